/*
 * Serves the CRM7 page's JavaScript bridge. JsInterface methods log what the page sends and reply
 * by posting javascript: URLs on scriptEvent for the fragment to load. Card number, card type and
 * amount are set by the fragment before the page loads and are read when the page asks for data or
 * a price. notifyNeedPay drives the two visibility LiveData. The debug activity also uses the
 * static builders to preview the same scripts.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.js.ExtraMoneyBean;
import cn.com.pelribex.buffet.model.bean.js.NotifyConsumeBean;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.google.gson.Gson;

/**
 * CRM7网页刷卡业务
 */
public class DebugCrm7ViewModel extends BaseViewModel {

    /**
     * Strings from the fragment arguments; cardType and money are inserted into JSON without
     * quotes, so they must already be valid JSON numbers.
     */
    private String cardNo;
    private String cardType;
    private String money;

    /**
     * Last parsed notifyNeedPay payload, replaced on each call.
     */
    private ExtraMoneyBean extraMoneyBean;

    // 脚本调用事件
    public MutableLiveData<String> scriptEvent = new MutableLiveData<>();
    /**
     * Both hold View visibility constants and are always posted as a pair, one VISIBLE and one
     * INVISIBLE.
     */
    public MutableLiveData<Integer> needPayVisibility = new MutableLiveData<>();
    public MutableLiveData<Integer> noNeedPayVisibility = new MutableLiveData<>();

    public DebugCrm7ViewModel(Application application) {
        super(application);
    }

    public JsInterface createJsInterface() {
        return new JsInterface();
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Example: an extra money of 12.5 shows the pay group and hides the ok group; 0 or a negative
     * amount does the opposite. postValue is used because bridge methods run on a WebView
     * background thread, not the main thread.
     */
    private void updateNeedPayVisibility(double needPayMoney) {
        if (needPayMoney > 0) { // 还需要支付金额
            needPayVisibility.postValue(View.VISIBLE);
            noNeedPayVisibility.postValue(View.INVISIBLE);
        } else { // 无需再支付
            needPayVisibility.postValue(View.INVISIBLE);
            noNeedPayVisibility.postValue(View.VISIBLE);
        }
    }

    public class JsInterface {

        /**
         * CRM页面 调用子系统getData()方法
         * APP传递给CRM相关的数据
         */
        @JavascriptInterface
        public void getData() {
            // Replies with the card number and type stored on the view model, not with anything
            // from the page.
            String script = buildSetDataScript(cardNo, cardType);
            LogUtil.logError(script);
            scriptEvent.postValue(script);
        }

        /**
         * CRM页面 调用子系统计算价格接口calcPrice()方法
         */
        @JavascriptInterface
        public void calcPrice(String cardNo, String cardNum, String cardBalance) {
            // The three parameters are only logged; the reply uses the amount set from the
            // fragment arguments.
            LogUtil.logError("cardNo=" + cardNo + ", cardType=" + cardNum + ", cardBalance=" + cardBalance);

            String script = DebugCrm7ViewModel.buildSetPriceScript(money);
            LogUtil.logError(script);

            scriptEvent.postValue(script);
        }

        /**
         * CRM页面 调用子系统错误通知notifyError()
         */
        @JavascriptInterface
        public void notifyError(String data) {
            LogUtil.logError(data);
            // Errors are shown as a prefixed message through the inherited toastMessage and get no
            // script reply.
            toastMessage.postValue("notifyError: " + data);
        }

        /**
         * CRM页面 调用子系统支付接口 notifyNeedPay方法
         */
        @JavascriptInterface
        public void notifyNeedPay(String data) {
            LogUtil.logError(data);

            // data must be JSON matching ExtraMoneyBean; its extra money alone decides which group
            // is shown.
            extraMoneyBean = new Gson().fromJson(data, ExtraMoneyBean.class);
            updateNeedPayVisibility(extraMoneyBean.getExtraMoney());

        }

        /**
         * CRM页面 调用子系统消费的方法consumeScc()
         */
        @JavascriptInterface
        public void consumeScc(String data) {
            LogUtil.logError(data);
            toastMessage.postValue("consumeScc: " + data);
        }

        /**
         * 扫码支付的功能
         */
        @JavascriptInterface
        public void scan() {
            // 暂不实现
        }

        /**
         * 刷卡支付的功能
         */
        @JavascriptInterface
        public void swipeCard() {
            // 暂不实现
        }
    }

    /**
     * Wraps a JSON object literal in a javascript:setData(...) call. cardNo is quoted but cardType
     * is inserted raw, so it must be a JSON value such as 1 or 0. Example: ("15034", "1") yields
     * "cardNo":"15034" and "cyType":1 in the object.
     */
    public static String buildSetDataScript(String cardNo, String cardType) {
        // 大屏版mock
        String data = "{" +
                "\"accessToken\":\"\"," +
                "\"appId\":\"YOUR_APP_ID\"," +
                "\"baseUrl\":\"http://crm.example/crm7tocy7api\"," +
                "\"cardNo\":\"" + cardNo + "\"," +
                "\"companyId\":\"1000000876\"," +
                "\"cyVersion\":\"1.0.1\"," +
                "\"cyType\":" + cardType + "," +
                "\"device\":\"bigScreen\"," + // bigScreen表示大屏CRM7，其它表示小屏
                "\"product\":1,"+
                "\"shopId\":\"1000010725\"," +
                "\"terminalCode\":\"100001072501\"" +
                "}";
        return "javascript:setData(" + data + ");";
    }

    /**
     * Only billRealMoney and cardShouldPay follow the argument; the item and class lists are
     * fixed. money is inserted without quotes, so "70.01" becomes the number 70.01 and must be
     * numeric text.
     */
    public static String buildSetPriceScript(String money) {

        // 大屏版mock
        String itemList3 = "{\"billRealMoney\":" + money + ",\"cardShouldPay\":" + money + ",\"hasOtherReduction\":0,\"itemClassList\":[{\"classCode\":\"001\",\"className\":\"热菜\",\"code\":\"73500000000000002\",\"count\":3.0,\"money\":70.01}],\"itemList\":[{\"code\":\"004005\",\"count\":1.0,\"itemClassId\":\"73500000000000002\",\"money\":20.0,\"name\":\"地三鲜\"},{\"code\":\"100202\",\"count\":1.0,\"itemClassId\":\"73500000000000002\",\"money\":50.0,\"name\":\"茄汁虾\"},{\"code\":\"001007\",\"count\":1.0,\"itemClassId\":\"73500000000000002\",\"money\":0.01,\"name\":\"拌菜\"}]}";
        return "javascript:setPrice(" + itemList3 + ");";
    }

    /**
     * Turns off and disables balance use on a new NotifyConsumeBean and serialises it with Gson.
     * The result is posted as javascript:notifyPreConsume(...) for the fragment to run on the
     * page.
     */
    public void notifyPreConsume2() {
        NotifyConsumeBean notifyConsumeBean = new NotifyConsumeBean();

        notifyConsumeBean.setUseBalance(false); // 不使用余额
        notifyConsumeBean.setDisableUseBalance(true);

        String data = new Gson().toJson(notifyConsumeBean);
        String script = "javascript:notifyPreConsume(" + data + ");";
        LogUtil.logError(script);
        scriptEvent.postValue(script);
    }
}
