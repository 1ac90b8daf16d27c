package cn.com.pelribex.buffet.page.pay.crm;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;

/**
 * Base of the member-card pay pages (CRM6 and CRM7). The host activity must implement CrmPayView.
 * The pay buttons hand over to the page's CrmBaseViewModel: card balance, WeChat, Alipay and
 * Bihe. Back cancels the member price; the view model then restores the order, and the page
 * asks the host to refresh it, which leaves the page.
 */
public abstract class BaseCrmPayFragment extends MvvmFragment<ViewDataBinding, BaseViewModel> {

    protected CrmPayView host;

    @Override
    protected void attachHost(AttachHost attachHost) {
        host = (CrmPayView) attachHost;
    }

    @Override
    protected void initView(View view) {
        getClickTarget(view).setOnClickListener(v -> handleBack());
        loadData();
    }

    /**
     * The back button of the page.
     */
    protected abstract View getClickTarget(View root);

    protected abstract void loadData();

    /**
     * Always consumes the back press.
     */
    public boolean handleBack() {
        getCrmViewModel().onCancelMemberPrice();
        return true;
    }

    protected void onMemberClick() {
        getCrmViewModel().prepareData();
    }

    protected void onWechatClick() {
        getCrmViewModel().refreshData();
    }

    protected void onAlipayClick() {
        getCrmViewModel().resetData();
    }

    protected void onBhClicked() {
        getCrmViewModel().clearData();
    }

    private CrmBaseViewModel getCrmViewModel() {
        return (CrmBaseViewModel) viewModel;
    }
}
