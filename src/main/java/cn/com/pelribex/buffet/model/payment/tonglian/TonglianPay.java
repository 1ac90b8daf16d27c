/*
 * Starts an external payment app through an explicit Intent and turns the JSON it returns into
 * callbacks. pay stores the callback and then launches the app, sending the amount as a 12-digit
 * cent string under request code 28415. The hosting Activity must forward its onActivityResult
 * here, and only that request code is handled. pay must run first so that the callback is set.
 */
package cn.com.pelribex.buffet.model.payment.tonglian;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Description: 通联支付
 */

public class TonglianPay {
    /**
     * The payment result is delivered to this Activity, not to this class.
     */
    protected Activity activity;
    protected PayCallback callback;

    protected String orderTime;

    public TonglianPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 调起通联支付
     * @param amount 支付金额
     */
    public void pay(double amount, PayCallback callback) {
        this.callback = callback;
        orderTime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        launchTonglianApp(amount);
    }

    /**
     * 启动通联支付
     * @param amount 支付金额
     */
    protected void launchTonglianApp(double amount) {
        try {
            Intent intent = new Intent();
            // This targets one fixed app. If that app is absent, startActivityForResult throws
            // ActivityNotFoundException, which the outer catch reports through onLaunchFailed.
            intent.setComponent(new ComponentName("com.allinpay.usdk", "com.allinpay.usdk.MainActivity"));
            Bundle bundle = new Bundle();
            // A JSON error is only logged, and the Intent is still sent without the REQUEST extra.
            try {
                JSONObject j = new JSONObject();
                j.put("BUSINESS_ID", "100100001");
                j.put("AMOUNT", formatAmount(amount));
                bundle.putSerializable("REQUEST", j.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 28415);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLaunchFailed();
        }
    }

    // 金额格式化
    private String formatAmount(double amount) {
        // The amount is rounded to the nearest cent. For example, 12.5 becomes 1250, which is padded to
        // "000000001250". An amount over 12 digits gives a negative substring end and throws.
        String amountStr = String.valueOf(Math.round(amount * 100));
        final String ori = "000000000000";
        //从前面开始，截取"000000000000"的长度-当前金额字符串的长度。  金额补足12位
        amountStr = ori.substring(0, ori.length() - amountStr.length()) + amountStr;
        return amountStr;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logError("resultCode=" + resultCode);
        // Returns true when the result belongs to this payment, so the Activity can stop
        // dispatching it. Any other request code is left untouched and returns false.
        if (requestCode == 28415) {
            AppLog.logBuffetPay("[P2-Tonglian]resultCode=" + resultCode);
            try {
                /*
                    * 返回信息说明
                    * CARDNO   卡号
                    * REJCODE   交易请求返回码 00-交易成功
                    * REJCODE_CN 返回码中文说明
                  */
                String payResMsg =  (String) data.getExtras().getSerializable("RESPONSE");
                Log.e("PayTonglian", " PAY-RESPONSE:" + payResMsg);
                AppLog.logBuffetPay("[P2-Tonglian]PAY-RESPONSE:" + payResMsg);
                if (TextUtils.isEmpty(payResMsg)) {
                    this.callback.onFailure("调用失败");
                    return true;
                }

                // getString throws if REJCODE or REJCODE_CN is missing, and that case also lands
                // in the catch block.
                JSONObject jsonObject = new JSONObject(payResMsg);
                // 00-成功
                String retCode = jsonObject.getString("REJCODE");
                String retCodeCn = jsonObject.getString("REJCODE_CN");

                // Only "00" counts as success. CARDNO is read only in that case, so a failed reply
                // without a card number still reaches onFailure.
                if (retCode.equals("00")) { //成功
                    String tonglianCardNo = jsonObject.getString("CARDNO");

                    callback.onSuccess(retCodeCn, tonglianCardNo);

                } else { // 失败
                    callback.onFailure(retCodeCn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logBuffetPay("[P2-Tonglian]调用异常：:" + e.getMessage());
                callback.onFailure("调用异常：" + e.getMessage());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * onLaunchFailed covers a failed start, while onSuccess and onFailure come from the returned
     * result.
     */
    public interface PayCallback {
        void onLaunchFailed();

        void onSuccess(String message, String tonglianCardNo);
        void onFailure(String errMsg);
    }
}
