// Stand-in for the shop's POS back end that BuffetService and SettleService call at http://ip:port/BuffetServer/
// (plus POST /buffet/buffet, which names that path, and the pictures under /img/). It serves one shop from
// shop.json, prices each order from that menu and keeps it as a bill, checks tickets once, and answers the
// outside-payment calls unpaid unless test code has set PayGateway.paid. It keeps the logs the kiosk uploads
// (uploadlog, LogUploader's multipart post) in logUploads.
package cn.com.pelribex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosServer extends BaseServer {

    public static final String PATH = "/BuffetServer";
    /** Calls whose token makes them happen once: a repeat with the same token gets the first reply. */
    private static final List<String> ONCE = Arrays.asList("addorder", "presettle", "pay", "settle", "settlev2");

    public static class Bill {
        public String bsId, bsNo, posId, cardNo, state = "open";
        public boolean vip, tableCleared;
        /** The wallet of the pay code scanned for the bill (paybarcode): 1 Alipay, 2 WeChat. */
        public int wallet;
        public Long discId;
        public JsonArray items, mtParams, payments = new JsonArray();
        public JsonObject order;
    }

    /** A log the kiosk uploaded (LogUploader): the query fields (title, shopName, deviceId) and the zip it sent. */
    public static class LogUpload {
        public final Map<String, String> fields;
        public final byte[] zip;

        LogUpload(Map<String, String> fields, byte[] multipart) {
            this.fields = fields;
            String text = new String(multipart, java.nio.charset.StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\"")) + 4;
            this.zip = Arrays.copyOfRange(multipart, start, text.lastIndexOf("\r\n--"));
        }
    }

    public final JsonObject shop = load("shop.json");
    public final List<LogUpload> logUploads = new ArrayList<>();
    private final JsonObject archives = shop.getAsJsonObject("archives");
    public final Map<String, Bill> bills = new LinkedHashMap<>();
    public final Set<String> usedTickets = new HashSet<>();
    public final List<JsonObject> messages = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> onceReplies = new HashMap<>();
    private final Map<String, JsonObject> charges = new HashMap<>();
    /** The aggregate ticket last queried on each bill; a verify that names no code means it (the kiosk sends none). */
    private final Map<String, String> queriedTickets = new HashMap<>();
    private long serial = 1000;
    CrmServer crm;
    String payUrl;

    @Override
    protected Object answer(String method, String path, String query, String body) throws Exception {
        if (path.equals("/buffet/buffet")) {
            return obj("url", PATH);
        }
        if (path.startsWith("/img/")) {
            return png(path);
        }
        if (path.endsWith(".apk")) {
            return UpdateServer.apk();
        }
        if (!path.startsWith(PATH + "/")) {
            return null;
        }
        String name = path.substring(PATH.length() + 1);
        if (name.equals("uploadlog")) {
            logUploads.add(new LogUpload(form(query), rawBody));
            return "";
        }
        JsonObject req = json(body);
        String token = s(req, "tokenId");
        if (token == null || !ONCE.contains(name)) {
            return reply(name, req);
        }
        if (!tokens.contains(token)) {
            return fail(0, "token无效，请重新下单");
        }
        String key = token + "/" + name;
        if (!onceReplies.containsKey(key)) {
            onceReplies.put(key, reply(name, req));
        }
        return onceReplies.get(key);
    }

    private String reply(String name, JsonObject req) {
        try {
            Object data = handle(name, req);
            return data == NOT_FOUND ? null : ok(data);
        } catch (Refusal r) {
            return fail(r.code, r.getMessage());
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object handle(String name, JsonObject req) throws Refusal {
        Bill bill;
        switch (name) {
            case "gettoken":
                String token = String.valueOf(++serial);
                tokens.add(token);
                return obj("tokenId", token);
            case "link":
                return link();
            case "crmlogin":
                return obj("url", crm.url() + "member/login");
            case "itemupdate":
                return itemUpdate();
            case "docversion":
                JsonObject doc = shop.getAsJsonObject("docversion").deepCopy();
                for (String key : new String[]{"version", "recommendItem", "international", "buffetpeopletype", "itemBarcode"}) {
                    doc.addProperty(key, s(shop, "version"));
                }
                return doc;
            case "appupdate":
                return obj("url", PATH + "/download/buffet.apk", "version", s(shop.getAsJsonObject("app"), "version"));
            case "addorder":
                JsonObject params = req.getAsJsonObject("params");
                bill = new Bill();
                bill.items = params == null ? null : params.getAsJsonArray("itemList");
                if (bill.items == null || bill.items.size() == 0) {
                    throw new Refusal(0, "订单中没有品项");
                }
                bill.discId = s(params, "discId") == null ? null : (long) d(params, "discId");
                bill.mtParams = req.has("mtParams") && req.get("mtParams").isJsonArray() ? req.getAsJsonArray("mtParams") : null;
                bill.posId = s(req, "posId");
                bill.cardNo = s(req, "cardNo");
                bill.vip = crm != null && crm.memberPrice(bill.cardNo);
                bill.bsId = String.valueOf(++serial);
                bill.bsNo = "ZZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + bill.bsId;
                bill.order = price(bill);
                bills.put(bill.bsId, bill);
                return bill.order;
            case "memberprice":
                bill = open(req);
                if (crm == null || crm.card(s(req, "cardNo")) == null) {
                    throw new Refusal(0, "会员卡不存在");
                }
                bill.cardNo = s(req, "cardNo");
                bill.vip = d(req, "isMemberprice") == 1 && crm.memberPrice(bill.cardNo);
                bill.order = price(bill);
                return bill.order;
            case "verifycrm":
                if (crm == null || crm.card(s(req, "cardNo")) == null) {
                    throw new Refusal(0, "会员卡不存在");
                }
                return obj("isExecMemberPrice", crm.memberPrice(s(req, "cardNo")));
            case "checkorder":
                return checkOrder(req);
            case "clearbill":
                bill = bill(req);
                if ("settled".equals(bill.state)) {
                    bill.tableCleared = true;
                } else {
                    bill.state = "cleared";
                }
                return null;
            case "presettle":
                bill = open(req);
                bill.state = "presettled";
                return null;
            case "pay":
                bill = open(req);
                if (d(req, "onlineMoney") > 0 && !"0".equals(s(req, "payWay")) && !PayGateway.paid) {
                    throw new Refusal(0, "在线支付未完成，账单未结");
                }
                return settle(bill, req);
            case "settle":
            case "settlev2":
                return settle(open(req), req);
            case "paybarcode":
                bill = open(req);
                String code = s(req, "barCode");
                // WeChat pay codes are 18 digits from 10 to 15, Alipay's 16 to 24 digits from 25 to 30
                if (code == null || !code.matches("1[0-5]\\d{16}|(2[5-9]|30)\\d{14,22}")) {
                    throw new Refusal(0, "无法判断输入的付款码类型");
                }
                bill.wallet = code.startsWith("1") ? 2 : 1;
                if (PayGateway.paid) {
                    settle(bill, obj("payWay", "7", "onlineMoney", d(req, "payMoney")));
                }
                return obj("bsId", bill.bsId);
            case "getbillsettlestate":
                bill = bill(req);
                if (!"settled".equals(bill.state)) {
                    return obj("isSettled", 0);
                }
                return obj("isSettled", 1, "queueNo", s(bill.order, "orderCode"), "payWay", bill.wallet,
                        "onlineMoney", d(bill.order, "receivePrice"), "paywayList", payWays(bill));
            case "yuanbaopay":
                bill = open(req);
                return PayGateway.paid ? obj("ifSuccess", true, "message", "支付成功", "orders", yuanbaoOrders(bill))
                        : obj("ifSuccess", true, "message", "等待用户支付", "orders", new JsonArray());
            case "queryyuanbaopay":
                bill = bill(req);
                return PayGateway.paid ? obj("ifSuccess", true, "returnCode", 1, "data", yuanbaoOrders(bill))
                        : obj("ifSuccess", false, "returnCode", 0, "message", "用户未支付");
            case "yuanbaopayrefund":
                bill(req);
                return null;
            case "checkmtticket":
                return ticket(s(req, "ticketCode"));
            case "queryticket":
                queriedTickets.put(s(req, "bsId"), s(req, "couponCode"));
                return aggregateTicket(s(req, "couponCode"));
            case "verifyticket":
                return verifyAggregateTicket(req);
            case "getchargets":
                String chargeTs = String.valueOf(++serial);
                charges.put(chargeTs, req);
                return obj("chargeTs", chargeTs, "chargeTsPk", chargeTs);
            case "checkcharge":
                JsonObject charge = charges.get(s(req, "chargeTs"));
                if (charge == null) {
                    throw new Refusal(0, "充值流水不存在");
                }
                charge.add("check", req);
                return null;
            case "sendexceptionmessage":
                messages.add(req);
                return null;
            case "getcountunservefinish":
                int count = 0;
                for (Bill b : bills.values()) {
                    count += "settled".equals(b.state) && !b.tableCleared ? 1 : 0;
                }
                return obj("count", count);
            default:
                return archives.has(name) ? archives.get(name) : NOT_FOUND;
        }
    }

    /**
     * Staff at the POS change the menu while the shop is open, e.g. change("itemlist", "itemList", 1002, "sellOut", 1);
     * itemupdate reports "sellOut"/"sellLimitMax" of items, "sellOut"/"sellLimit" of sizes, "sellOut" of allmethodlist methods.
     */
    public synchronized void change(String archive, String list, long id, String field, Number value) {
        find(archive, list, "id", String.valueOf(id), null, null).addProperty(field, value);
    }

    /** itemupdate: sold-out items and sizes, sale limits and sold-out methods of the menu as it stands, each list with its code. */
    private JsonObject itemUpdate() {
        JsonObject update = archives.getAsJsonObject("itemupdate").deepCopy();
        JsonArray clears = new JsonArray(), limits = new JsonArray(), methods = new JsonArray();
        for (JsonElement e : archives.getAsJsonObject("itemlist").getAsJsonArray("itemList")) {
            JsonObject item = e.getAsJsonObject();
            if (d(item, "sellOut") == 1) {
                clears.add(obj("id", (long) d(item, "id"), "sizeId", -1));
            }
            if (d(item, "sellLimitMax") != -1) {
                limits.add(obj("id", (long) d(item, "id"), "sizeId", -1, "limit", d(item, "sellLimitMax")));
            }
        }
        for (JsonElement e : archives.getAsJsonObject("itemsizelist").getAsJsonArray("itemSizeList")) {
            JsonObject size = e.getAsJsonObject();
            if (d(size, "sellOut") == 1) {
                clears.add(obj("id", (long) d(size, "itemId"), "sizeId", (long) d(size, "id")));
            }
            if (d(size, "sellLimit") != -1) {
                limits.add(obj("id", (long) d(size, "itemId"), "sizeId", (long) d(size, "id"), "limit", d(size, "sellLimit")));
            }
        }
        for (JsonElement e : archives.getAsJsonObject("allmethodlist").getAsJsonArray("allMethodList")) {
            if (d(e.getAsJsonObject(), "sellOut") == 1) {
                methods.add(obj("id", (long) d(e.getAsJsonObject(), "id")));
            }
        }
        update.add("clearUpdateList", clears);
        update.addProperty("clearCode", s(update, "clearCode") + clears);
        update.add("limitUpdateList", limits);
        update.addProperty("limitCode", s(update, "limitCode") + limits);
        update.add("selloutMethodList", methods);
        update.addProperty("selloutMethodCode", s(update, "selloutMethodCode") + methods);
        return update;
    }

    private JsonObject link() {
        JsonObject link = shop.getAsJsonObject("shop").deepCopy();
        link.addProperty("payUrl", payUrl);
        if (crm != null) {
            for (Map.Entry<String, JsonElement> e : crm.link().entrySet()) {
                link.add(e.getKey(), e.getValue());
            }
        }
        return link;
    }

    private Object checkOrder(JsonObject req) throws Refusal {
        if (s(req, "bsId") != null) {
            bill(req);
            return null;
        }
        // Without a bill: the terminal restarted, so its unpaid open bills are cancelled; one that took
        // money but was never settled is reported instead.
        List<Bill> open = new ArrayList<>();
        for (Bill b : bills.values()) {
            if ((b.state.equals("open") || b.state.equals("presettled")) && String.valueOf(b.posId).equals(s(req, "posId"))) {
                if (b.payments.size() > 0) {
                    throw new Refusal(0, "账单" + b.bsNo + "已付款未结账");
                }
                open.add(b);
            }
        }
        for (Bill b : open) {
            b.state = "cleared";
        }
        return null;
    }

    private Bill bill(JsonObject req) throws Refusal {
        Bill bill = bills.get(s(req, "bsId"));
        if (bill == null) {
            throw new Refusal(0, "账单不存在");
        }
        return bill;
    }

    /** A bill that can still take payments: not settled (418, as BuffetResponseFlatMap reads it) and not cancelled. */
    private Bill open(JsonObject req) throws Refusal {
        Bill bill = bill(req);
        if ("settled".equals(bill.state)) {
            throw new Refusal(418, "账单已结账");
        }
        if ("cleared".equals(bill.state)) {
            throw new Refusal(0, "账单已取消");
        }
        return bill;
    }

    private JsonObject settle(Bill bill, JsonObject req) throws Refusal {
        JsonArray tickets = new JsonArray();
        for (JsonArray list : new JsonArray[]{bill.mtParams, req.has("mtParams") && req.get("mtParams").isJsonArray() ? req.getAsJsonArray("mtParams") : null}) {
            if (list != null) {
                tickets.addAll(list);
            }
        }
        for (JsonElement t : tickets) {
            if (usedTickets.contains(s(t.getAsJsonObject(), "ticketCode"))) {
                throw new Refusal(0, "券码" + s(t.getAsJsonObject(), "ticketCode") + "已使用");
            }
        }
        for (JsonElement t : tickets) {
            usedTickets.add(s(t.getAsJsonObject(), "ticketCode"));
        }
        bill.payments.add(req);
        bill.state = "settled";
        String queueNo = s(req, "queueNo") == null || s(req, "queueNo").isEmpty() ? s(bill.order, "orderCode") : s(req, "queueNo");
        return obj("queueNo", queueNo, "ticketLastSubTotal", 0, "ticketInfos", payWays(bill));
    }

    private JsonArray payWays(Bill bill) {
        JsonArray list = new JsonArray();
        for (JsonElement p : bill.payments) {
            JsonArray ways = p.getAsJsonObject().getAsJsonArray("paywayList");
            for (JsonElement w : ways == null ? new JsonArray() : ways) {
                list.add(obj("paywayId", (long) d(w.getAsJsonObject(), "paywayId"), "payMoney", d(w.getAsJsonObject(), "payMoney"),
                        "paywayName", s(w.getAsJsonObject(), "paywayName")));
            }
        }
        return list;
    }

    private JsonArray yuanbaoOrders(Bill bill) {
        JsonArray orders = new JsonArray();
        orders.add(obj("orderid", bill.bsNo, "pay_type", "1", "money", d(bill.order, "receivePrice"), "yuanbaoPointAmount", 0));
        return orders;
    }

    private JsonObject ticket(String code) throws Refusal {
        for (JsonElement t : shop.getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get("ticketCode").getAsString().equals(code)) {
                if (usedTickets.contains(code)) {
                    throw new Refusal(0, "券码已使用");
                }
                return t.getAsJsonObject();
            }
        }
        throw new Refusal(0, "券码不存在");
    }

    private JsonObject aggregateTicket(String code) {
        for (JsonElement t : shop.getAsJsonArray("aggregateTickets")) {
            if (t.getAsJsonObject().get("code").getAsString().equals(code)) {
                return usedTickets.contains(code) ? obj("code", 0, "msg", "券码已使用") : obj("code", 1, "msg", "", "data", t);
            }
        }
        return obj("code", 0, "msg", "券码不存在");
    }

    private JsonObject verifyAggregateTicket(JsonObject req) throws Refusal {
        String code = s(req, "ticketCode") == null || s(req, "ticketCode").isEmpty() ? queriedTickets.get(s(req, "bsId")) : s(req, "ticketCode");
        JsonObject found = aggregateTicket(code);
        if (d(found, "code") != 1) {
            return found;
        }
        Bill bill = open(req);
        JsonArray ways = req.getAsJsonArray("paywayList");
        JsonObject way = ways == null || ways.size() == 0 ? new JsonObject() : ways.get(0).getAsJsonObject();
        double payMoney = Math.min(d(way, "payMoney"), d(bill.order, "receivePrice"));
        usedTickets.add(code);
        bill.payments.add(req);
        return obj("code", 1, "msg", "核销成功", "data", obj("payMoney", payMoney, "paywayName", s(way, "paywayName"), "paywayId", 839));
    }

    // ---- pricing from the menu ----

    private JsonObject find(String archive, String list, String key1, String value1, String key2, String value2) {
        for (JsonElement e : archives.getAsJsonObject(archive).getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (String.valueOf((long) d(o, key1)).equals(value1) && (key2 == null || String.valueOf((long) d(o, key2)).equals(value2))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject item(String id) throws Refusal {
        JsonObject item = find("itemlist", "itemList", "id", id, null, null);
        if (item == null) {
            throw new Refusal(0, "品项" + id + "不存在");
        }
        if (d(item, "sellOut") == 1) {
            throw new Refusal(0, s(item, "name") + "已沽清");
        }
        return item;
    }

    private static String id(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? "-1" : String.valueOf((long) Double.parseDouble(v));
    }

    /** Methods of one line: their fees (per unit when feeType is 1) go into fee[0]. */
    private JsonArray methods(JsonObject line, double count, double[] fee) throws Refusal {
        JsonArray out = new JsonArray();
        JsonArray methods = line.getAsJsonArray("methods");
        for (JsonElement m : methods == null ? new JsonArray() : methods) {
            String id = id(m.getAsJsonObject(), "id");
            JsonObject method = find("methodlist", "methodList", "id", id, null, null);
            if (method == null) {
                method = find("allmethodlist", "allMethodList", "id", id, null, null);
            }
            if (method == null) {
                throw new Refusal(0, "做法" + id + "不存在");
            }
            double add = d(method, "makeFee") * (d(method, "feeType") == 1 ? count : 1);
            fee[0] += add;
            out.add(obj("methodId", (long) d(method, "id"), "name", s(method, "name"), "addPrice", String.valueOf(money(add))));
        }
        return out;
    }

    private JsonObject price(Bill bill) throws Refusal {
        JsonArray lines = new JsonArray();
        double total = 0, pay = 0;
        Map<String, Double> qualifying = new HashMap<>();
        for (JsonElement e : bill.items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = item(id(in, "id"));
            String sizeId = id(in, "size");
            JsonObject size = "-1".equals(sizeId) ? null : find("itemsizelist", "itemSizeList", "itemId", id(in, "id"), "id", sizeId);
            if (!"-1".equals(sizeId) && size == null) {
                throw new Refusal(0, s(item, "name") + "没有规格" + sizeId);
            }
            double count = d(in, "count");
            if (count <= 0) {
                throw new Refusal(0, s(item, "name") + "数量不正确");
            }
            JsonObject priced = size == null ? item : size;
            double unit = d(priced, "price");
            double deal = bill.vip && d(priced, "priceVip") != -1 ? d(priced, "priceVip")
                    : d(priced, "promotePrice") != -1 ? d(priced, "promotePrice") : unit;
            double[] fee = {0};
            JsonObject line = obj("id", id(in, "id"), "code", s(item, "code"), "name", s(item, "name"), "itemSizeId", sizeId,
                    "size", size == null ? null : s(size, "name"), "count", String.valueOf(count), "price", unit, "memberPrice", deal,
                    "classId", id(item, "itemClassId"), "classCode", id(item, "itemClassId"), "className", className(item),
                    "wuuxiangItemId", id(in, "id"), "isdis", 1);
            line.add("methods", methods(in, count, fee));
            double setAdd = 0;
            JsonArray subs = in.getAsJsonArray("setmealList");
            if (subs != null && subs.size() > 0) {
                JsonArray setList = new JsonArray();
                for (JsonElement se : subs) {
                    JsonObject sub = se.getAsJsonObject();
                    JsonObject subItem = item(id(sub, "id"));
                    String subSize = id(sub, "size");
                    JsonObject member = null;
                    for (JsonElement me : archives.getAsJsonObject("setmeallist").getAsJsonArray("setmealItem")) {
                        JsonObject m = me.getAsJsonObject();
                        if (id(m, "setmealItemId").equals(id(in, "id")) && id(m, "itemId").equals(id(sub, "id")) && id(m, "sizeId").equals(subSize)) {
                            member = m;
                        }
                    }
                    if (member == null) {
                        throw new Refusal(0, s(item, "name") + "不含" + s(subItem, "name"));
                    }
                    double subCount = d(sub, "count");
                    double[] subFee = {d(member, "addPrice") * (d(member, "addPriceByQty") == 1 ? subCount : 1)};
                    double addPrice = subFee[0];
                    JsonObject subLine = obj("id", id(sub, "id"), "name", s(subItem, "name"), "itemSizeId", Long.parseLong(subSize),
                            "size", "-1".equals(subSize) ? null : s(find("itemsizelist", "itemSizeList", "itemId", id(sub, "id"), "id", subSize), "name"),
                            "count", String.valueOf(subCount), "price", 0, "addPrice", money(addPrice));
                    subLine.add("methods", methods(sub, subCount, subFee));
                    subLine.addProperty("totalPrice", money(subFee[0]));
                    setAdd += subFee[0];
                    setList.add(subLine);
                }
                line.add("setmealList", setList);
            }
            double lineTotal = money(count * (unit + setAdd) + fee[0]);
            line.addProperty("totalPrice", lineTotal);
            lines.add(line);
            total += lineTotal;
            pay += count * (deal + setAdd) + fee[0];
            String itemKey = id(in, "id") + "_" + sizeId, classKey = "c" + id(item, "itemSystemClassId");
            qualifying.put(itemKey, qualifying.getOrDefault(itemKey, 0d) + lineTotal);
            qualifying.put(classKey, qualifying.getOrDefault(classKey, 0d) + lineTotal);
        }
        double fullOff = fullOff(bill.discId, qualifying);
        double discount = money(total - pay + fullOff);
        double receive = money(total - discount);
        double ticketDeduct = 0;
        if (bill.mtParams != null) {
            for (JsonElement t : bill.mtParams) {
                JsonObject known = ticket(s(t.getAsJsonObject(), "ticketCode"));
                ticketDeduct += d(known, "ticketValue") * Math.max(1, d(t.getAsJsonObject(), "count"));
            }
        }
        ticketDeduct = money(Math.min(ticketDeduct, receive));
        String orderCode = bill.order != null ? s(bill.order, "orderCode") : String.format("A%03d", bills.size() % 1000 + 1);
        JsonObject order = obj("orderCode", orderCode, "bsId", bill.bsId, "bsNo", bill.bsNo, "totalPrice", money(total),
                "prePrice", discount, "dismoney", discount, "discMoney", money(fullOff), "receivePrice", receive, "deposit", 0,
                "crmTimeStamp", String.valueOf(System.currentTimeMillis()), "ticketDeductPrice", ticketDeduct,
                "afterTicketToPay", money(receive - ticketDeduct), "itemList", lines, "mtParams", bill.mtParams);
        return order;
    }

    private String className(JsonObject item) {
        JsonObject cls = find("itemclasslist", "itemClassList", "id", id(item, "itemClassId"), null, null);
        return cls == null ? null : s(cls, "name");
    }

    /** Full-off discount of the shop's rule (getfulloff) on the items or system classes it names. */
    private double fullOff(Long discId, Map<String, Double> qualifying) {
        JsonObject rule = archives.getAsJsonObject("getfulloff");
        if (discId == null || rule == null || d(rule, "id") != discId || d(shop.getAsJsonObject("shop"), "supportFullOff") != 1) {
            return 0;
        }
        double amount = 0;
        for (JsonElement e : rule.getAsJsonArray("fullOffDetailList")) {
            JsonObject detail = e.getAsJsonObject();
            String key = d(rule, "settingMode") == 1 ? "c" + id(detail, "detailId") : id(detail, "detailId") + "_" + id(detail, "itemSizeId");
            amount += qualifying.getOrDefault(key, 0d);
        }
        List<JsonObject> tiers = new ArrayList<>();
        for (JsonElement e : rule.getAsJsonArray("fullOffRuleList")) {
            if (d(e.getAsJsonObject(), "foId") == discId) {
                tiers.add(e.getAsJsonObject());
            }
        }
        tiers.sort((a, b) -> Double.compare(d(b, "fullSale"), d(a, "fullSale")));
        if (!tiers.isEmpty() && d(tiers.get(0), "ruleType") == 2) {
            return Math.floor(amount / d(tiers.get(0), "fullSale")) * d(tiers.get(0), "offSale");
        }
        for (JsonObject tier : tiers) {
            if (amount >= d(tier, "fullSale")) {
                return d(tier, "offSale");
            }
        }
        return 0;
    }

    static String ok(Object data) {
        // A call without data still gets an empty object, which every caller's flat map accepts.
        return obj("result", 1, "errorCode", 0, "msg", "成功", "data", data == null ? new JsonObject() : data).toString();
    }

    static String fail(int errorCode, String msg) {
        return obj("result", 0, "errorCode", errorCode, "msg", msg).toString();
    }
}
