// Stand-in for the member CRM servers: CRM6 (Crm6Service under /crm/, bodies encrypted with SimpleStringCypher
// under the key the POS link hands out) and CRM7 (Crm7Service under /crm7tocy7api/, "content" carried as JSON
// text). Member cards with balances, levels, scores and coupons come from crm.json; consuming deducts from the
// card, an undo/revoke gives it back once, a charge adds the matching rule's amount and gift.
package cn.com.pelribex.standin;

import cn.com.pelribex.buffet.model.http.crm6.MD5Utils;
import cn.com.pelribex.buffet.model.http.crm6.SimpleStringCypher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmServer extends BaseServer {

    /** One consumption: what it took from the card, so that an undo can give it back once. */
    static class Trade {
        JsonObject card;
        double principal, gift, score;
        List<JsonObject> coupons = new ArrayList<>();
        boolean undone;
    }

    public final JsonObject data = load("crm.json");
    private final Map<String, Trade> trades = new HashMap<>();
    private final Map<String, JsonObject> recharges = new HashMap<>();
    private long serial = System.currentTimeMillis() / 1000;

    public JsonObject card(String noOrMobile) {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (noOrMobile != null && (noOrMobile.equals(s(card, "cardNo")) || noOrMobile.equals(s(card, "mobile")))) {
                return card;
            }
        }
        return null;
    }

    public double balance(String cardNo) {
        JsonObject card = card(cardNo);
        return money(d(card, "principal") + d(card, "gift"));
    }

    boolean memberPrice(String cardNo) {
        JsonObject card = card(cardNo);
        return card != null && card.get("memberPrice").getAsBoolean();
    }

    /** The CRM part of the POS link answer. */
    JsonObject link() {
        JsonObject link = obj("crmType", (long) d(data, "crmType"), "address6", url(), "address7", url());
        for (String key : new String[]{"aeskey6", "systype6", "terminalId6", "appId7", "companyId7", "shopId7", "terminalCode7", "publicKey7"}) {
            link.addProperty(key, s(data, key));
        }
        link.addProperty("pubilcKey7", s(data, "publicKey7"));
        return link;
    }

    @Override
    protected Object answer(String method, String path, String query, String body) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/crm/")) {
            SimpleStringCypher cypher = new SimpleStringCypher(s(data, "aeskey6"));
            JsonObject req = json(cypher.decrypt(form(body).get("data")));
            JsonObject reply;
            try {
                reply = crm6(name, req);
                reply.addProperty("errorCode", "200");
            } catch (Refusal r) {
                reply = obj("errorCode", String.valueOf(r.code), "errorText", r.getMessage());
            }
            return cypher.encrypt(reply.toString());
        }
        if (path.startsWith("/crm7tocy7api/")) {
            JsonObject req = json(body);
            JsonElement payload = req.has("data") ? req.get("data") : req.get("content");
            if (payload != null && payload.isJsonPrimitive()) {
                payload = json(payload.getAsString());
            }
            try {
                JsonElement content = crm7(name, payload == null ? new JsonObject() : payload.getAsJsonObject());
                // "content" is always text (the app's Crm7ResponseConverter reads it as a string); empty when there is none
                return obj("code", "200", "msg", "success", "content", content == null ? "" : content.toString());
            } catch (Refusal r) {
                return obj("code", String.valueOf(r.code), "msg", r.getMessage(), "content", "");
            }
        }
        return null;
    }

    private JsonObject find(String cardNo) throws Refusal {
        JsonObject card = card(cardNo);
        if (card == null) {
            throw new Refusal(404, "会员卡" + cardNo + "不存在");
        }
        return card;
    }

    private JsonObject crm6(String name, JsonObject req) throws Refusal {
        switch (name) {
            case "QueryCardInfoForConsume.htm":
                JsonObject card = find(s(req, "cardno"));
                if ("NEED".equals(s(req, "needpwd")) && !MD5Utils.MD5Encode(s(card, "password")).equalsIgnoreCase(String.valueOf(s(req, "cardpwd")))) {
                    throw new Refusal(402, "密码错误");
                }
                JsonArray cards = new JsonArray();
                cards.add(cardDetail6(card));
                return obj("cardInfoList", cards);
            case "CardConsumeAction.htm":
                card = find(s(req, "cardNo"));
                List<String> codes = new ArrayList<>();
                for (String code : String.valueOf(s(req, "ticketNoLst")).split("[,;]")) {
                    if (!code.trim().isEmpty() && !"null".equals(code)) {
                        codes.add(code.trim());
                    }
                }
                double points = d(req, "moneyforscore") * d(card, "scoreToMoney");
                Trade trade = consume(card, d(req, "money"), points, codes);
                String operationId = String.valueOf(++serial);
                remember(trade, operationId, s(req, "paySerialNo"), s(req, "businessNo"));
                return obj("operationId", operationId, "serialNo", s(req, "paySerialNo"), "leftMoney", str(balance(s(card, "cardNo"))),
                        "leftScore", str(d(card, "score")), "consumeMoney", str(trade.principal), "consumeGiftMoney", str(trade.gift),
                        "consumeCathMoney", str(trade.principal + trade.gift), "score", str(points), "buyTicketMoney", "0");
            case "CrmUndoOperation.htm":
                trade = undo(s(req, "paySerialNo"), s(req, "businessNo"));
                return obj("leftMoney", str(balance(s(trade.card, "cardNo"))));
            default:
                throw new Refusal(404, "no such CRM6 call " + name);
        }
    }

    private JsonElement crm7(String name, JsonObject p) throws Refusal {
        switch (name) {
            case "readMemberCardRSA.do":
                JsonObject card = find(s(p, "paramValue"));
                int coupons = 0;
                for (JsonElement c : card.getAsJsonArray("coupons")) {
                    coupons += c.getAsJsonObject().has("used") ? 0 : 1;
                }
                return obj("cardInfoBean", obj("memberId", (long) d(card, "memberId"), "number", Long.parseLong(s(card, "cardNo")),
                                "cardType", s(card, "levelName"), "cardTypeId", (long) d(card, "levelId"), "cardBalance", balance(s(card, "cardNo")),
                                "hasPasswdStatus", s(card, "password").isEmpty() ? 0 : 1, "cardStatus", 1, "cardScore", d(card, "score"),
                                "scoreAmount", d(card, "score"), "validateType", 0, "validateEndTime", "2099-12-31"),
                        "memberInfoBean", obj("id", (long) d(card, "memberId"), "name", s(card, "name"), "mobile", (long) d(card, "mobile"), "status", 1),
                        "otherInfoBean", obj("couponCnt", coupons));
            case "doConsumeRSA.do":
            case "doConsumeV1.do":
                card = find(s(p, "cardNo"));
                String password = s(card, "password");
                String given = String.valueOf(s(p, "password"));
                if (!password.isEmpty() && !given.equals(password) && !given.equalsIgnoreCase(MD5Utils.MD5Encode(password))) {
                    throw new Refusal(402, "密码错误");
                }
                List<String> codes = new ArrayList<>();
                try {
                    for (JsonElement c : json("{\"c\":" + s(p, "couponUsedJson") + "}").getAsJsonArray("c")) {
                        codes.add(c.isJsonObject() ? s(c.getAsJsonObject(), c.getAsJsonObject().has("couponCode") ? "couponCode" : "code") : c.getAsString());
                    }
                } catch (RuntimeException noCoupons) {
                    // couponUsedJson absent or not a list: no coupon used
                }
                Trade trade = consume(card, d(p, "consumeMoney"), d(p, "consumeScore"), codes);
                long tsCode = ++serial;
                remember(trade, String.valueOf(tsCode), s(p, "thirdTsCode"));
                return obj("crmTsCode", tsCode, "thirdTsCode", s(p, "thirdTsCode"), "cardNo", Long.parseLong(s(card, "cardNo")),
                        "memberId", (long) d(card, "memberId"), "memberName", s(card, "name"), "mobile", (long) d(card, "mobile"),
                        "cardTypeId", (long) d(card, "levelId"), "cardTypeName", s(card, "levelName"), "consumePrincipleMoney", trade.principal,
                        "consumeDenotedMoney", trade.gift, "billRealMoney", d(p, "billRealMoney"), "consumeScore", trade.score,
                        "scoreConverMoney", d(p, "scoreConverMoney"), "voucherConverMoney", d(p, "voucherConverMoney"),
                        "cardAllMoney", money(trade.principal + trade.gift), "balanceMoney", balance(s(card, "cardNo")),
                        "balanceScore", str(d(card, "score")), "coupons", new JsonArray());
            case "revokeTrade.do":
                undo(s(p, "crmTsCode"), s(p, "thirdTsCode"));
                return null;
            case "listSuitableSavingMoneyRSA.do":
                return data.getAsJsonArray("chargeRules");
            case "validataThirdRechargeRSA.do":
                find(s(p, "cardNo"));
                long ts = ++serial;
                recharges.put(String.valueOf(ts), p);
                return obj("tsCode", ts, "archRelOtoShop", obj("shopId", (long) d(data, "shopId7"), "thirdShopId", (long) d(data, "shopId7")));
            case "doThirdRechargeRSA.do":
                return charge(p);
            default:
                throw new Refusal(404, "no such CRM7 call " + name);
        }
    }

    private JsonObject charge(JsonObject p) throws Refusal {
        JsonObject pending = recharges.get(s(p, "tsCode"));
        if (pending == null || !String.valueOf(s(pending, "cardNo")).equals(s(p, "cardNo"))) {
            throw new Refusal(404, "充值流水不存在");
        }
        if (pending.has("done")) {
            throw new Refusal(405, "该充值已完成");
        }
        double value = d(p, "value");
        JsonObject rule = null;
        for (JsonElement e : data.getAsJsonArray("chargeRules")) {
            rule = d(e.getAsJsonObject(), "limitMoney") == value ? e.getAsJsonObject() : rule;
        }
        if (rule == null) {
            throw new Refusal(403, "没有充值" + value + "元的规则");
        }
        double gift = money(d(rule, "givingType") == 0 ? d(rule, "givingMoney") : value * d(rule, "givingProportion") / 100);
        JsonObject card = find(s(p, "cardNo"));
        card.addProperty("principal", money(d(card, "principal") + value));
        card.addProperty("gift", money(d(card, "gift") + gift));
        pending.addProperty("done", true);
        return obj("cardNo", s(card, "cardNo"), "cardType", s(card, "levelName"), "tsTypeName", s(p, "tsTypeName"),
                "payMoney", value, "giftMoney", gift, "balanceMoney", balance(s(card, "cardNo")),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "tsCode", s(p, "tsCode"));
    }

    /** Takes money (principal first, then gift), points and coupons from the card, or refuses without change. */
    private Trade consume(JsonObject card, double amount, double points, List<String> couponCodes) throws Refusal {
        if (amount < 0 || points < 0) {
            throw new Refusal(403, "消费金额不正确");
        }
        if (amount > balance(s(card, "cardNo"))) {
            throw new Refusal(403, "会员卡余额不足");
        }
        if (points > d(card, "score")) {
            throw new Refusal(403, "会员卡积分不足");
        }
        Trade trade = new Trade();
        for (String code : couponCodes) {
            JsonObject coupon = null;
            for (JsonElement c : card.getAsJsonArray("coupons")) {
                coupon = code.equals(s(c.getAsJsonObject(), "code")) && !c.getAsJsonObject().has("used") ? c.getAsJsonObject() : coupon;
            }
            if (coupon == null) {
                throw new Refusal(403, "券" + code + "不可用");
            }
            trade.coupons.add(coupon);
        }
        trade.card = card;
        trade.principal = money(Math.min(amount, d(card, "principal")));
        trade.gift = money(amount - trade.principal);
        trade.score = points;
        card.addProperty("principal", money(d(card, "principal") - trade.principal));
        card.addProperty("gift", money(d(card, "gift") - trade.gift));
        card.addProperty("score", d(card, "score") - points);
        for (JsonObject coupon : trade.coupons) {
            coupon.addProperty("used", true);
        }
        return trade;
    }

    private void remember(Trade trade, String... keys) {
        for (String key : keys) {
            if (key != null) {
                trades.put(key, trade);
            }
        }
    }

    private Trade undo(String key, String otherKey) throws Refusal {
        Trade trade = trades.get(key);
        trade = trade == null ? trades.get(otherKey) : trade;
        if (trade == null) {
            throw new Refusal(404, "交易不存在");
        }
        if (trade.undone) {
            throw new Refusal(405, "该交易已撤销");
        }
        trade.undone = true;
        JsonObject card = trade.card;
        card.addProperty("principal", money(d(card, "principal") + trade.principal));
        card.addProperty("gift", money(d(card, "gift") + trade.gift));
        card.addProperty("score", d(card, "score") + trade.score);
        for (JsonObject coupon : trade.coupons) {
            coupon.remove("used");
        }
        return trade;
    }

    private JsonObject cardDetail6(JsonObject card) {
        JsonArray valid = new JsonArray(), used = new JsonArray();
        for (JsonElement e : card.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            (c.has("used") ? used : valid).add(obj("ticketNo", s(c, "code"), "ticketName", s(c, "name"), "ticketMoney", str(d(c, "money")),
                    "ticketBeginTime", s(c, "begin"), "ticketEndTime", s(c, "end"), "iUseFlg", c.has("used") ? "1" : "0",
                    "limitMoney", str(d(c, "limitMoney")), "buyPrice", "0", "isitemFlag", "0", "isSelectable", !c.has("used")));
        }
        return obj("cardNo", s(card, "cardNo"), "kindName", s(card, "levelName"), "cardKindId", s(card, "levelId"),
                "balanceMoney", str(balance(s(card, "cardNo"))), "enableBalanceMoney", str(balance(s(card, "cardNo"))),
                "leftCapital", str(d(card, "principal")), "cardScore", str(d(card, "score")), "totalCardScore", str(d(card, "score")),
                "scoreMoneyFlg", "1", "scoreToMoney", str(d(card, "scoreToMoney")), "unableConsumeMoney", "0",
                "ticketValidNums", String.valueOf(valid.size()), "ticketInvalidNums", String.valueOf(used.size()),
                "ticketValidInfo", valid, "ticketInvalidInfo", used, "maxTicketCount", "0", "ismemberFlg", "1",
                "wuuxiangDiscountFlg", memberPrice(s(card, "cardNo")) ? "1" : "0", "validBegin", "2024-01-01", "validEnd", "2099-12-31");
    }

    private static String str(double value) {
        double rounded = money(value);
        return rounded == (long) rounded ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
