package cn.com.pelribex.buffet.page.setting;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.FragmentSettingPayBinding;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.print.PrinterHelper;

/**
 * Payment settings page. Every switch writes its preference as soon as it is clicked, so there is
 * no separate save step.
 */
public class SettingPayFragment extends AbsSettingChildFragment<FragmentSettingPayBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    protected void initView(View view) {
        // Swallows clicks on the content area so they do not reach the page underneath. Sub-pages
        // are added on top of one another, not swapped in.
        mBinding.layoutContent.setOnClickListener(SettingPayFragment::onNoOpClick);

        mBinding.switchPayWechatFace.setChecked(BuffetPrefs.isEnableWechatFace());
        mBinding.switchPayCrm.setChecked(BuffetPrefs.isEnableCrm());
        mBinding.switchPayWechat.setChecked(BuffetPrefs.isEnableWechat());
        // The Ali switch shows the inverse of the stored hide flag, so checked means not hidden.
        mBinding.switchPayAli.setChecked(!BuffetPrefs.isHideAliPay());
        mBinding.switchPayBh.setChecked(BuffetPrefs.isEnableSettingBihe());

        // Hidden by default; only the second branch below shows it.
        mBinding.groupCySettle.setVisibility(View.GONE);
        // The branches exclude each other. Bihe support wins over the Canyin mode, and only the
        // last branch shows CRM, WeChat, Ali and the Yuanbao check.
        if (BuffetPrefs.getSupportBihe() == 1) {
            mBinding.groupPayBh.setVisibility(View.VISIBLE);
            mBinding.groupPayCrm.setVisibility(View.GONE);
            mBinding.groupPayWechat.setVisibility(View.GONE);
            mBinding.groupPayAli.setVisibility(View.GONE);
            mBinding.groupPayYb.setVisibility(View.GONE);
        } else if (AppConstants.isSelfOrConnectedCanyin()) {
            mBinding.groupPayBh.setVisibility(View.GONE);
            mBinding.groupPayCrm.setVisibility(View.GONE);
            mBinding.groupPayWechat.setVisibility(View.GONE);
            mBinding.groupPayAli.setVisibility(View.GONE);
            mBinding.groupPayYb.setVisibility(View.GONE);
            mBinding.switchCySettle.setChecked(BuffetPrefs.isCySettle());
            mBinding.groupCySettle.setVisibility(View.VISIBLE);
        } else {
            mBinding.groupPayBh.setVisibility(View.GONE);
            mBinding.groupPayCrm.setVisibility(View.VISIBLE);
            mBinding.groupPayWechat.setVisibility(View.VISIBLE);
            mBinding.groupPayAli.setVisibility(View.VISIBLE);
            if (BuffetPrefs.getSupportYuanbao() == 1) {
                mBinding.groupPayYb.setVisibility(View.VISIBLE);
                // switchPayYb is loaded from prefs only when its group is visible.
                mBinding.switchPayYb.setChecked(BuffetPrefs.isEnableYuanBao());
            } else {
                mBinding.groupPayYb.setVisibility(View.GONE);
            }
        }

        // The bank option depends only on the printer device, whatever branch ran above.
        if (PrinterHelper.isP2()) {
            mBinding.groupPayBank.setVisibility(View.VISIBLE);
            mBinding.switchPayBank.setChecked(BuffetPrefs.isEnableBank());
        } else {
            mBinding.groupPayBank.setVisibility(View.GONE);
        }


        // 聚合结算
        if (BuffetPrefs.getSettingParams().getStartSettleConnectedCanyin() == 1) {
            mBinding.groupAggregate.setVisibility(View.VISIBLE);
            mBinding.switchAggregate.setChecked(BuffetPrefs.isAggregateSettle());
        } else {
            mBinding.groupAggregate.setVisibility(View.GONE);
        }

        // These are click listeners, so the setChecked calls above never write back to prefs.
        mBinding.switchPayWechatFace.setOnClickListener(this);
        mBinding.switchPayAli.setOnClickListener(this);
        mBinding.switchPayWechat.setOnClickListener(this);
        mBinding.switchPayCrm.setOnClickListener(this);
        mBinding.switchPayYb.setOnClickListener(this);
        mBinding.switchPayBh.setOnClickListener(this);
        mBinding.switchPayBank.setOnClickListener(this);
        mBinding.btnBack.setOnClickListener(this);
        mBinding.switchCySettle.setOnClickListener(this);
        mBinding.switchAggregate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;
            case R.id.switch_pay_crm:
                BuffetPrefs.setEnableCrm(mBinding.switchPayCrm.isChecked());
                break;
            case R.id.switch_pay_wechat:
                // Turning WeChat off also unchecks, stores and locks the face switch, so face pay
                // is never left on without WeChat.
                if (mBinding.switchPayWechat.isChecked()) {
                    mBinding.switchPayWechatFace.setEnabled(true);
                } else {
                    mBinding.switchPayWechatFace.setChecked(false);
                    BuffetPrefs.setEnableWechatFace(false);
                    mBinding.switchPayWechatFace.setEnabled(false);
                }
                BuffetPrefs.setEnableWechat(mBinding.switchPayWechat.isChecked());
                break;
            case R.id.switch_pay_wechat_face:
                BuffetPrefs.setEnableWechatFace(mBinding.switchPayWechatFace.isChecked());
                break;
            case R.id.switch_pay_ali:
                // Stored inverted: unchecked sets the hide flag.
                BuffetPrefs.setHideAliPay(!mBinding.switchPayAli.isChecked());
                break;
            case R.id.switch_pay_yb:
                BuffetPrefs.setEnableYuanBao(mBinding.switchPayYb.isChecked());
                break;
            case R.id.switch_pay_bh:
                BuffetPrefs.setEnableSettingBihe(mBinding.switchPayBh.isChecked());
                break;
            case R.id.switch_pay_bank:
                BuffetPrefs.setEnableBank(mBinding.switchPayBank.isChecked());
                break;
            case R.id.switch_aggregate:
                BuffetPrefs.setAggregateSettle(mBinding.switchAggregate.isChecked());
                break;
            case R.id.switch_cy_settle:
                BuffetPrefs.setCySettle(mBinding.switchCySettle.isChecked());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_pay;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // There is no view model; this page reads and writes BuffetPrefs directly.
        return null;
    }

    private static void onNoOpClick(View v) {
        // do nothing
    }

}
