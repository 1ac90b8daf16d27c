// Stand-in for the payment gateway that BuffetRsaService calls at the shop's pay URL (tcsl/CommPayBarCode.htm,
// CommPayOrderQuery.htm, CommPayCancel.htm, CommPayGetFaceAuthinfo.htm): each body is the form field "data",
// AES/Base64 as AESUtils makes it, and each reply an HttpResult encrypted the same way. It is a billing
// service: an order it takes stays unpaid (trade_state "1") unless test code sets the paid flag.
package cn.com.pelribex.standin;

import cn.com.pelribex.buffet.model.http.rsa.AESUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PayGateway extends BaseServer {

    /**
     * Whether customers pay: false (unpaid) for every run. Only test code sets it to true, for the gateway
     * and for the POS stand-in's own payment calls (paybarcode, getbillsettlestate, yuanbaopay, pay).
     */
    public static volatile boolean paid;

    public final Map<String, JsonObject> orders = new HashMap<>();

    @Override
    protected Object answer(String method, String path, String query, String body) throws Exception {
        if (!path.startsWith("/tcsl/")) {
            return null;
        }
        String data = form("GET".equals(method) ? query : body).get("data");
        JsonObject req = json(data == null ? null : AESUtils.getStr(data));
        JsonObject result;
        try {
            result = obj("returnCode", 1, "errorCode", 0, "errorText", "", "data", handle(path, req));
        } catch (Refusal r) {
            result = obj("returnCode", 0, "errorCode", r.code, "errorText", r.getMessage());
        }
        return AESUtils.getAesStr(result.toString());
    }

    private JsonElement handle(String path, JsonObject req) throws Refusal {
        String orderId = s(req, "orderid");
        JsonObject order = orders.get(orderId);
        switch (path) {
            case "/tcsl/CommPayBarCode.htm":
                if (s(req, "barcode") == null && s(req, "facecode") == null) {
                    throw new Refusal(433, "无法判断输入的付款码类型");
                }
                if (order != null && "0".equals(s(order, "trade_state"))) {
                    throw new Refusal(436, "订单已支付");
                }
                order = obj("orderid", orderId, "orderpayid", "P" + System.nanoTime(), "ordmoney", d(req, "money"),
                        "paytypeid", (long) d(req, "paytypeid"), "storeid", s(req, "storeid"), "trade_state", "1");
                orders.put(orderId, order);
                return obj("orderid", orderId);
            case "/tcsl/CommPayOrderQuery.htm":
                if (order == null) {
                    throw new Refusal(436, "订单不存在");
                }
                if (paid && "1".equals(s(order, "trade_state"))) {
                    order.addProperty("trade_state", "0");
                }
                String state = s(order, "trade_state");
                return obj("trade_state", state, "ret_code", 1, "ret_msg", "0".equals(state) ? "支付成功" : "1".equals(state) ? "等待用户支付" : "已撤销",
                        "payorderInfo", obj("orderid", orderId, "orderpayid", s(order, "orderpayid"), "ordmoney", d(order, "ordmoney"),
                                "paytypeid", d(order, "paytypeid"), "orderpaystate", "0".equals(state) ? 1 : 0));
            case "/tcsl/CommPayCancel.htm":
                if (order == null) {
                    throw new Refusal(436, "订单不存在");
                }
                order.addProperty("trade_state", "2");
                return obj("total_money", d(order, "ordmoney"));
            case "/tcsl/CommPayGetFaceAuthinfo.htm":
                return obj("authinfo", "standin-" + System.nanoTime(), "appid", "wx-standin", "mch_id", s(req, "storeid"),
                        "sub_appid", "", "sub_mch_id", "");
            default:
                throw new Refusal(404, "no such gateway call " + path);
        }
    }
}
