/*
 * Base for the charge screens: on view setup it fetches the ChargeMainViewModel scoped to the host
 * activity and exposes it, so every subclass shares one instance with ChargeActivity.
 */
package cn.com.pelribex.buffet.page.charge;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;

public abstract class AbsChargeFragment<T extends ViewDataBinding, VM extends BaseViewModel> extends MvvmFragment<T, VM> {
    
    private ChargeMainViewModel chargeViewModel;
    
    @Override
    protected void initView(View rootView) {
        // Scoping to getActivity() rather than this returns the same instance ChargeActivity gets
        // from ViewModelProviders.of(this).
        chargeViewModel = ViewModelProviders.of(getActivity()).get(ChargeMainViewModel.class);
        
    }
    
    @Override
    protected void attachHost(AttachHost args) {
    
    }
    
    public ChargeMainViewModel getChargeViewModel() {
        return chargeViewModel;
    }
    
    
}
