/*
 * Shows the payment settings page: initView copies each stored payment flag from BuffetPrefs into
 * its switch and decides which switch groups are visible, and onClick writes a switch's new state
 * back to BuffetPrefs as soon as it is tapped. Visibility follows three exclusive modes: Bihe
 * support shows only the Bihe group, self or connected Canyin shows only the cy-settle group, and
 * otherwise CRM, WeChat, Alipay and, when supported, Yuanbao are shown. The bank and aggregate
 * groups are decided separately, by printer device type and by a setting parameter.
 */
package cn.com.pelribex.buffet.page.setting;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.FragmentSettingPayBinding;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.print.PrinterHelper;

public class SettingPayFragment extends AbsSettingChildFragment<FragmentSettingPayBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    protected void initView(View view) {
        // Gives the content area a click listener that does nothing, which makes it clickable so
        // taps on it are consumed rather than passing to the page underneath;
        // SystemSettingActivity adds these pages over the main page with add, not replace.
        binding.layoutContent.setOnClickListener(SettingPayFragment::onNoOpClick);

        binding.switchPayWechatFace.setChecked(BuffetPrefs.isEnableWechatFace());
        binding.switchPayCrm.setChecked(BuffetPrefs.isEnableCrm());
        binding.switchPayWechat.setChecked(BuffetPrefs.isEnableWechat());
        // The Alipay switch shows the inverse of the stored hide flag: it is checked when
        // isHideAliPay() is false.
        binding.switchPayAli.setChecked(!BuffetPrefs.isHideAliPay());
        binding.switchPayBh.setChecked(BuffetPrefs.isEnableSettingBihe());

        // Hidden up front and shown only in the cy branch below, so the Bihe and general branches
        // leave it gone.
        binding.groupCySettle.setVisibility(View.GONE);
        // The Bihe check comes first: when getSupportBihe() is 1, the Canyin check is not reached
        // even if it would be true.
        if (BuffetPrefs.getSupportBihe() == 1) {
            binding.groupPayBh.setVisibility(View.VISIBLE);
            binding.groupPayCrm.setVisibility(View.GONE);
            binding.groupPayWechat.setVisibility(View.GONE);
            binding.groupPayAli.setVisibility(View.GONE);
            binding.groupPayYb.setVisibility(View.GONE);
        } else if (AppConstants.isSelfOrConnectedCanyin()) {
            binding.groupPayBh.setVisibility(View.GONE);
            binding.groupPayCrm.setVisibility(View.GONE);
            binding.groupPayWechat.setVisibility(View.GONE);
            binding.groupPayAli.setVisibility(View.GONE);
            binding.groupPayYb.setVisibility(View.GONE);
            binding.switchCySettle.setChecked(BuffetPrefs.isCySettle());
            binding.groupCySettle.setVisibility(View.VISIBLE);
        } else {
            binding.groupPayBh.setVisibility(View.GONE);
            binding.groupPayCrm.setVisibility(View.VISIBLE);
            binding.groupPayWechat.setVisibility(View.VISIBLE);
            binding.groupPayAli.setVisibility(View.VISIBLE);
            if (BuffetPrefs.getSupportYuanbao() == 1) {
                binding.groupPayYb.setVisibility(View.VISIBLE);
                // The Yuanbao switch is loaded from prefs only when its group is shown; otherwise
                // it keeps its layout state.
                binding.switchPayYb.setChecked(BuffetPrefs.isEnableYuanBao());
            } else {
                binding.groupPayYb.setVisibility(View.GONE);
            }
        }

        // Bank payment depends only on the printer device type, independently of which mode was
        // chosen above.
        if (PrinterHelper.isP2()) {
            binding.groupPayBank.setVisibility(View.VISIBLE);
            binding.switchPayBank.setChecked(BuffetPrefs.isEnableBank());
        } else {
            binding.groupPayBank.setVisibility(View.GONE);
        }


        // 聚合结算
        if (BuffetPrefs.getSettingParams().getStartSettleConnectedCanyin() == 1) {
            // Shown only when the setting parameter's startSettleConnectedCanyin is 1.
            binding.groupAggregate.setVisibility(View.VISIBLE);
            binding.switchAggregate.setChecked(BuffetPrefs.isAggregateSettle());
        } else {
            binding.groupAggregate.setVisibility(View.GONE);
        }

        // Every switch gets this listener, including those in groups set to GONE; a GONE view
        // receives no taps, so only the visible switches ever reach onClick.
        binding.switchPayWechatFace.setOnClickListener(this);
        binding.switchPayAli.setOnClickListener(this);
        binding.switchPayWechat.setOnClickListener(this);
        binding.switchPayCrm.setOnClickListener(this);
        binding.switchPayYb.setOnClickListener(this);
        binding.switchPayBh.setOnClickListener(this);
        binding.switchPayBank.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.switchCySettle.setOnClickListener(this);
        binding.switchAggregate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each switch case reads the switch's state after the tap and stores it at once, so the
        // page has no separate save step.
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;
            case R.id.switch_pay_crm:
                BuffetPrefs.setEnableCrm(binding.switchPayCrm.isChecked());
                break;
            case R.id.switch_pay_wechat:
                // Turning WeChat off also unchecks, stores false for and disables the face-pay
                // switch, so face pay is not left on without WeChat; turning WeChat on only
                // re-enables the face switch and leaves it unchecked.
                if (binding.switchPayWechat.isChecked()) {
                    binding.switchPayWechatFace.setEnabled(true);
                } else {
                    binding.switchPayWechatFace.setChecked(false);
                    BuffetPrefs.setEnableWechatFace(false);
                    binding.switchPayWechatFace.setEnabled(false);
                }
                BuffetPrefs.setEnableWechat(binding.switchPayWechat.isChecked());
                break;
            case R.id.switch_pay_wechat_face:
                BuffetPrefs.setEnableWechatFace(binding.switchPayWechatFace.isChecked());
                break;
            case R.id.switch_pay_ali:
                // Stored inverted: a checked switch saves hide = false, an unchecked one saves
                // hide = true.
                BuffetPrefs.setHideAliPay(!binding.switchPayAli.isChecked());
                break;
            case R.id.switch_pay_yb:
                BuffetPrefs.setEnableYuanBao(binding.switchPayYb.isChecked());
                break;
            case R.id.switch_pay_bh:
                BuffetPrefs.setEnableSettingBihe(binding.switchPayBh.isChecked());
                break;
            case R.id.switch_pay_bank:
                BuffetPrefs.setEnableBank(binding.switchPayBank.isChecked());
                break;
            case R.id.switch_aggregate:
                BuffetPrefs.setAggregateSettle(binding.switchAggregate.isChecked());
                break;
            case R.id.switch_cy_settle:
                BuffetPrefs.setCySettle(binding.switchCySettle.isChecked());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_pay;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // No view model is needed; the page reads and writes BuffetPrefs directly.
        return null;
    }

    /**
     * Does nothing; it exists only so the content area has a click listener (see initView).
     */
    private static void onNoOpClick(View v) {
        // do nothing
    }

}
