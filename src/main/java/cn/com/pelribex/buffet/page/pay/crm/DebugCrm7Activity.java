/*
 * Debug screen for loading the CRM7 web page. It collects a page URL, card number, card type and
 * amount, and shows live previews of the setData and setPrice scripts built from them. On load it
 * saves the URL to BuffetPrefs and swaps the form for a DebugCrm7Fragment that carries those
 * values.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.binding.CardFormBaseBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;

/**
 * CRM7联调
 */
public class DebugCrm7Activity extends MvvmActivity<CardFormBaseBinding, BaseViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm7_debug;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A previously saved URL wins; only an empty or missing one falls back to the built-in
        // default below.
        String debugCrm7url = BuffetPrefs.getDebugCrm7Url();

        if (!TextUtils.isEmpty(debugCrm7url)) {
            // 使用上次填写的地址
        } else {
            debugCrm7url = "http://192.168.12.155:8082/#/tv";
        }

        // Checking the new-type button first makes clearLocalData return "1" until the user picks
        // the other type.
        binding.newTypeButton.setChecked(true);
        binding.typeGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            onCardTypeChanged(group, checkedId);
        }));

        binding.cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the setData preview on every keystroke from the current text and card
                // type, so the label matches what onLoadClick will pass.
                binding.setDataLabel.setText(DebugCrm7ViewModel.buildSetDataScript(s.toString(), clearLocalData()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the preview follows the typed amount; the fragment receives the raw
                // moneyInput text when load is pressed.
                binding.setPriceLabel.setText(DebugCrm7ViewModel.buildSetPriceScript(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.urlInput.setText(debugCrm7url);

        // The watcher above is already registered, so this setText rewrites setDataLabel; the next
        // line then sets the same script again with card type "1".
        binding.cardNumberInput.setText("15034"); // 测试数据
        binding.setDataLabel.setText(DebugCrm7ViewModel.buildSetDataScript("15034", "1"));
        // This preview starts from a fixed amount and is replaced as soon as moneyInput changes.
        binding.setPriceLabel.setText(DebugCrm7ViewModel.buildSetPriceScript("70.01")); // 测试数据
        binding.loadButton.setOnClickListener(v -> onLoadClick(v));
    }

    /**
     * Only the card type changed, so the setData preview is rebuilt from the current card number
     * and the new type.
     */
    private void onCardTypeChanged(RadioGroup group, int checkedId) {
        binding.setDataLabel.setText(DebugCrm7ViewModel.buildSetDataScript(binding.cardNumberInput.getText().toString(), clearLocalData()));
    }

    /**
     * Saves the URL before switching views so the next launch starts from it; the form is hidden
     * rather than removed, and the fragment replaces whatever is in rl_content under the tag
     * Crm7PayFragment.
     */
    private void onLoadClick(View v) {
        BuffetPrefs.setDebugCrm7Url(binding.urlInput.getText().toString());

        binding.mainLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rl_content, DebugCrm7Fragment.newInstance(
                binding.urlInput.getText().toString(),
                binding.cardNumberInput.getText().toString(),
                clearLocalData(),
                binding.moneyInput.getText().toString()), "Crm7PayFragment");
        transaction.commit();
    }

    /**
     * Maps the type radio button to the cyType value used in setData: "1" when the new type is
     * checked, otherwise "0".
     */
    private String clearLocalData() {
        // 默认使用新版CRM7
        return binding.newTypeButton.isChecked() ? "1" : "0";
    }

    /**
     * The screen works only through its binding, so no view model is created.
     */
    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }
}
