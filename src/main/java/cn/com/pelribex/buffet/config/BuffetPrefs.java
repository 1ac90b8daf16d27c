/*
 * Stores the app's settings and cached server data in one private Android SharedPreferences file
 * named "Buffet", and exposes them through static getter and setter pairs. Most accessors delegate
 * to a few typed helpers, which open the file through the application instance and either read
 * with a fixed default or write one key and commit. Simple values are kept as strings, ints,
 * longs, floats or booleans. Structured objects such as setting parameters and lists are stored as
 * Gson JSON and read back with a fallback when missing or malformed. A few derived getters combine
 * stored values, for example building server URLs from the IP, port and base path.
 */
package cn.com.pelribex.buffet.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.model.bean.data.ClassShowStatus;
import cn.com.pelribex.buffet.model.bean.data.DiscountRule;
import cn.com.pelribex.buffet.model.bean.data.ItemLimitBean;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;
import cn.com.pelribex.buffet.model.bean.data.PrintControl;
import cn.com.pelribex.buffet.model.bean.pref.Crm6Bean;
import cn.com.pelribex.buffet.model.bean.pref.Crm7Bean;
import cn.com.pelribex.buffet.model.bean.response.DocVersionBean;
import cn.com.pelribex.buffet.model.bean.setting.LanguageParams;
import cn.com.pelribex.buffet.model.bean.setting.Md5Params;
import cn.com.pelribex.buffet.model.bean.setting.SettingParams;
import cn.com.pelribex.buffet.model.print.PrintMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and reach the file through the application instance, so no instance or
 * Context is needed. resetPreferences is the exception: it uses the Context it is given, but only
 * for its package name.
 */
public class BuffetPrefs {
    /**
     * The key strings are the stored identity of each value. Changing one makes previously saved
     * data unreachable, and two accessors sharing a key would read and overwrite each other's
     * value.
     */
    private static final String PREF_AUTHORIZE_CODE = "authorization_code";
    private static final String PREF_BASE_URL = "pref_base_url";
    private static final String PREF_BILL_INFO = "bill_info";
    private static final String PREF_CHECK_CHARGE_SUCCESS = "check_charge_success";
    private static final String PREF_CHECK_ORDER_SUCCESS = "check_order_success";
    private static final String PREF_CLASS_STATUS = "class_status";
    private static final String PREF_CRM6 = "pref_crm6";
    private static final String PREF_CRM7 = "pref_crm7";
    private static final String PREF_CY_SETTLE = "cy_settle";
    private static final String PREF_CY_SHOP_ID = "pref_cy_shop_id";
    private static final String PREF_DEBUG_CRM7_URL = "pref_debug_crm7_url";
    private static final String PREF_DEV_CODE = "pref_dev_code";
    private static final String PREF_DEVICE_ID = "pref_device_id";
    private static final String PREF_DEVICE_TYPE = "pref_device_type";
    private static final String PREF_ENABLE_BANK = "enable_bank";
    private static final String PREF_ENABLE_BUFFET_HEAD = "pref_enable_buffet_head";
    private static final String PREF_ENABLE_CHARGE = "pref_enable_charge";
    private static final String PREF_ENABLE_CRM = "enable_crm";
    private static final String PREF_ENABLE_KVS = "pref_enable_kvs";
    private static final String PREF_ENABLE_METHOD_GROUP = "enable_method_group";
    private static final String PREF_ENABLE_PRINT_SINGLE = "pref_enable_print_single";
    private static final String PREF_ENABLE_PRINT_TOTAL = "pref_enable_print_total";
    private static final String PREF_ENABLE_SETTING_BIHE = "enable_setting_bihe";
    private static final String PREF_ENABLE_TX_X5 = "pref_enable_tx_x5";
    private static final String PREF_ENABLE_WECHAT = "enable_wechat";
    private static final String PREF_ENABLE_WECHAT_FACE = "enable_wechat_face";
    private static final String PREF_ENABLE_YUAN_BAO = "enable_yuan_bao";
    private static final String PREF_GOATEE_DOWN_DESCRIBE1 = "down_describe1";
    private static final String PREF_GOATEE_DOWN_DESCRIBE2 = "down_describe2";
    private static final String PREF_GOATEE_DOWN_IMAGE1 = "down_image1";
    private static final String PREF_GOATEE_DOWN_IMAGE2 = "down_image2";
    private static final String PREF_GOATEE_UP_IMAGE = "up_image";
    private static final String PREF_KEY_BG_URL = "pref_bg_url";
    private static final String PREF_KEY_BSID_TO_CLEAR = "bs_id_to_clear";
    private static final String PREF_KEY_CHARGE_SUPPORT = "pref_support_charge";
    private static final String PREF_KEY_CLASS_ITEM_TYPE = "arc_item_class_type";
    private static final String PREF_KEY_CRM_TYPE = "pref_crm_type";
    private static final String PREF_KEY_CUSTOM_PRINT_HEAD = "custom_print_head";
    private static final String PREF_KEY_CUSTOM_PRINT_TAIL = "custom_print_tail";
    private static final String PREF_KEY_DISCOUNT_RULE = "discount_rule";
    private static final String PREF_KEY_DISCOUNT_SUPPORT = "pref_support_discount";
    private static final String PREF_KEY_DISPLAY_LIMIT_NUM = "pref_display_limit_num";
    private static final String PREF_KEY_DISPLAY_LIMIT_NUM_ENABLE = "pref_enable_display_limit_num";
    private static final String PREF_KEY_ENABLE_PRINT_TAIL = "enable_print_tail";
    private static final String PREF_KEY_HAIDILAO_RETURN_ORDER = "haidilao_return_order";
    private static final String PREF_KEY_HIDE_ALI_PAY = "hide_ali_pay";
    private static final String PREF_KEY_INPUT_NUMBER = "pref_input_number";
    private static final String PREF_KEY_IP = "ip";
    private static final String PREF_KEY_KVS_SUPPORT = "pref_support_kvs_info";
    private static final String PREF_KEY_LANGUAGE_PARAMS = "language_params";
    private static final String PREF_KEY_LIMIT_LIST = "limit_list";
    private static final String PREF_KEY_MD5_PARAM = "md5_params";
    private static final String PREF_KEY_METHOD_CLEAR_LIST = "method_clear_list";
    private static final String PREF_KEY_PAY_URL = "pref_pay_url";
    private static final String PREF_KEY_POS_NAME = "pos_name";
    private static final String PREF_KEY_PRINT_QR_CODE = "pref_print_qrcode";
    private static final String PREF_KEY_PROMOTE_URL = "pref_promote_url";
    private static final String PREF_KEY_PUSH_MSG_SUPPORT = "pref_support_push_msg";
    private static final String PREF_KEY_PUSH_URL = "pref_push_url";
    private static final String PREF_KEY_SHOP_ID = "pref_shop_id";
    private static final String PREF_KEY_SHOP_NAME = "pref_shop_name";
    private static final String PREF_KEY_YB_SKIP_PRINT = "pref_yb_skip_print";
    /**
     * Public so other classes can use the same key name; here it is read and written as an int
     * through getMealType and setMealType.
     */
    public static final String PREF_MEAL_TYPE = "pref_meal_type";
    private static final String PREF_PAY_SUCCESS_INFO = "pay_success_info";
    private static final String PREF_POS_CODE = "pos_code";
    private static final String PREF_POS_ID = "pos_id";
    private static final String PREF_PRINTER_TZH_MS = "printer_tzh_ms";
    private static final String PREF_PRINT_ITEM_FONT = "print_item_font";
    private static final String PREF_PRINT_NO_ADDR = "pref_print_no_addr";
    private static final String PREF_PRINT_TYPE = "pref_type";
    private static final String PREF_RECOMMEND = "support_recommend";

    private static final String PREF_SHOW_CLEAR_ITEM = "show_clear_item";
    private static final String PREF_SHOW_CLEAR_METHOD = "show_clear_method";

    private static final String PREF_SUPPORT_BIHE = "pref_support_bihe";

    /**
     * Whatever the constant's name, its value is the key behind setSupportYuanbao and
     * getSupportYuanbao, which store an int.
     */
    private static final String PREF_WECHAT_SUPPORT = "pref_support_yuanbao";

    /**
     * Takes the data directory as the cache directory's parent and appends the XML file Android
     * uses for preferences named "Buffet", the name every helper passes. For example, a cache dir
     * of "/data/user/0/pkg/cache" gives "/data/user/0/pkg/shared_prefs/Buffet.xml".
     */
    public static String getPrefsFilePath() {
        return BuffetApplication.getInstance().getCacheDir().getParent() + "/shared_prefs/Buffet.xml";
    }

    /**
     * Clears the connection and authorization values, resets the stored parameter objects
     * and then deletes every shared preferences file of the app.
     */
    public static void resetPreferences(Context context) {
        // Each setter opens its own editor and commits, so these eleven writes are separate
        // commits rather than one atomic change; all of them finish before any file is deleted.
        setAuthShopId("");
        setAuthorizationCode("");
        setPosCode("");
        setPosName("");
        setPosId("");
        setBaseUrl("");
        setPort("");
        setIp("");
        setMd5Params(new Md5Params());
        setSettingParams(new SettingParams());
        setLanguageParams(new LanguageParams());
        // The directory is located by a path built from the package name, not through
        // getPrefsFilePath. The loop only runs when that path exists and is a directory.
        File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        if (file.exists() && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                file2.delete();
            }
        }
    }

    /**
     * Returns "" for a missing key. Mode 0 is Context.MODE_PRIVATE, and every helper opens the
     * same "Buffet" file through the application instance, so the caller's Context does not
     * matter.
     */
    private static final String prefGetString(String key) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getString(key, "");
    }

    /**
     * Like prefGetString but with a default chosen by the caller; getBsIdToClear passes null, so
     * that getter can return null when the key is absent.
     */
    private static final String prefGetStringOr(String key, String defaultValue) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getString(key, defaultValue);
    }

    /**
     * Each call creates its own editor, and commit writes the single key synchronously before
     * returning, so the value is stored by the time a setter returns.
     */
    private static final void prefPutString(String key, String value) {
        SharedPreferences.Editor editor = BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Missing int keys read as -1, so getters such as getMealType, getCrmType or getSupportCharge
     * return -1 until a value is stored, which lets a caller tell an unset key from 0.
     */
    private static final int prefGetInt(String key) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getInt(key, -1);
    }

    /**
     * Used where -1 is not a suitable default; for example, getPrintItemFont defaults to 1.
     */
    private static final int prefGetIntOr(String key, int defaultValue) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getInt(key, defaultValue);
    }

    /**
     * Android's SharedPreferences throws ClassCastException when a key stored with one type is
     * read as another, so each key must keep the same type in its getter and setter.
     */
    private static final void prefPutInt(String key, int value) {
        SharedPreferences.Editor editor = BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Float storage serves only the display limit number, whose getter defaults to 10.0f.
     */
    private static final float prefGetFloatOr(String key, float defaultValue) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getFloat(key, defaultValue);
    }

    private static final void prefPutFloat(String key, float value) {
        SharedPreferences.Editor editor = BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Missing long keys read as 0L, unlike the -1 int default; getCyShopId is the only user and
     * returns 0 when unset.
     */
    private static final long prefGetLong(String key) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getLong(key, 0L);
    }

    private static final void prefPutLong(String key, long value) {
        SharedPreferences.Editor editor = BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Missing boolean keys read as false; getters that must default to true use prefGetBooleanOr
     * instead.
     */
    private static final boolean prefGetBoolean(String key) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getBoolean(key, false);
    }

    private static final boolean prefGetBooleanOr(String key, boolean defaultValue) {
        return BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).getBoolean(key, defaultValue);
    }

    private static final void prefPutBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = BuffetApplication.getInstance().getSharedPreferences("Buffet", 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static final String getDeviceId() {
        return prefGetString(PREF_DEVICE_ID);
    }

    public static final void setDeviceId(String deviceId) {
        prefPutString(PREF_DEVICE_ID, deviceId);
    }

    public static final String getDeviceType() {
        return prefGetString(PREF_DEVICE_TYPE);
    }

    public static final void setDeviceType(String deviceType) {
        prefPutString(PREF_DEVICE_TYPE, deviceType);
    }

    public static final boolean isPrinterTzhMs() {
        return prefGetBoolean(PREF_PRINTER_TZH_MS);
    }

    public static final void setPrinterTzhMs(boolean tZhMs) {
        prefPutBoolean(PREF_PRINTER_TZH_MS, tZhMs);
    }

    /**
     * resetPreferences blanks this to "", and a key that was never set also reads as "", so
     * callers cannot tell the two apart.
     */
    public static final String getAuthorizationCode() {
        return prefGetString(PREF_AUTHORIZE_CODE);
    }

    public static final void setAuthorizationCode(String authorizationCode) {
        prefPutString(PREF_AUTHORIZE_CODE, authorizationCode);
    }

    public static final String getBaseUrl() {
        return prefGetString(PREF_BASE_URL);
    }

    public static final void setBaseUrl(String baseUrl) {
        prefPutString(PREF_BASE_URL, baseUrl);
    }

    /**
     * Returns the number as text. setType(2) stores "2" and an unset key returns "", so callers
     * must parse the result and handle the empty case.
     */
    public static final String getType() {
        return prefGetString(PREF_PRINT_TYPE);
    }

    public static final void setType(int type) {
        prefPutString(PREF_PRINT_TYPE, String.valueOf(type));
    }

    /**
     * The key is an inline literal rather than a constant, so the same literal must be kept in
     * both methods.
     */
    public static final String getVersion() {
        return prefGetString("pref_version");
    }

    public static final void setVersion(String version) {
        prefPutString("pref_version", version);
    }

    public static final void setDevCode(String devCode) {
        prefPutString(PREF_DEV_CODE, devCode);
    }

    public static final String getPayUrl() {
        return prefGetString(PREF_KEY_PAY_URL);
    }

    public static final void setPayUrl(String payUrl) {
        prefPutString(PREF_KEY_PAY_URL, payUrl);
    }

    /**
     * WebSocket address of the push server, e.g. "ws://host:port/websocket" (the port is required).
     */
    public static final String getPushUrl() {
        return prefGetString(PREF_KEY_PUSH_URL);
    }

    public static final void setPushUrl(String pushUrl) {
        prefPutString(PREF_KEY_PUSH_URL, pushUrl);
    }

    public static final String getShopId() {
        return prefGetString(PREF_KEY_SHOP_ID);
    }

    public static final void setShopId(String shopId) {
        prefPutString(PREF_KEY_SHOP_ID, shopId);
    }

    /**
     * Stored as a long; returns 0 when never set.
     */
    public static final long getCyShopId() {
        return prefGetLong(PREF_CY_SHOP_ID);
    }

    public static final void setCyShopId(long cyShopId) {
        prefPutLong(PREF_CY_SHOP_ID, cyShopId);
    }

    /**
     * This key is separate from the one behind getShopId; resetPreferences blanks this one to ""
     * but makes no call for that one.
     */
    public static final String getAuthShopId() {
        return prefGetString("pref_auth_shop_id");
    }

    public static final void setAuthShopId(String shopId) {
        prefPutString("pref_auth_shop_id", shopId);
    }

    public static final String getShopName() {
        return prefGetString(PREF_KEY_SHOP_NAME);
    }

    public static final void setShopName(String shopName) {
        prefPutString(PREF_KEY_SHOP_NAME, shopName);
    }

    public static final String getShopAddress() {
        return prefGetString("pref_shop_address");
    }

    public static final void setShopAddress(String shopName) {
        prefPutString("pref_shop_address", shopName);
    }

    public static final String getShopTel() {
        return prefGetString("pref_shop_tel");
    }

    public static final void setShopTel(String tel) {
        prefPutString("pref_shop_tel", tel);
    }

    /**
     * Returns -1 when no meal type has been stored.
     */
    public static int getMealType() {
        return prefGetInt(PREF_MEAL_TYPE);
    }

    public static void setMealType(int type) {
        prefPutInt(PREF_MEAL_TYPE, type);
    }

    public static String getIp() {
        return prefGetString(PREF_KEY_IP);
    }

    public static void setIp(String ip) {
        prefPutString(PREF_KEY_IP, ip);
    }

    /**
     * The port is kept as a String so it can be concatenated directly into the URLs built by
     * getFullBaseUrl and getServerRootUrl.
     */
    public static String getPort() {
        return prefGetString("port");
    }

    public static void setPort(String port) {
        prefPutString("port", port);
    }

    public static String getPosName() {
        return prefGetString(PREF_KEY_POS_NAME);
    }

    public static void setPosName(String posName) {
        prefPutString(PREF_KEY_POS_NAME, posName);
    }

    public static String getPosId() {
        return prefGetString(PREF_POS_ID);
    }

    public static void setPosId(String posId) {
        prefPutString(PREF_POS_ID, posId);
    }

    public static void setPosCode(String posCode) {
        prefPutString(PREF_POS_CODE, posCode);
    }

    public static void setBillInfo(String billInfo) {
        prefPutString(PREF_BILL_INFO, billInfo);
    }

    public static String getBillInfo() {
        return prefGetString(PREF_BILL_INFO);
    }

    public static String getFullBaseUrl() {
        return "http://".concat(getIp()).concat(":").concat(getPort()).concat(getBaseUrl());
    }

    public static String getServerRootUrl() {
        return "http://".concat(getIp()).concat(":").concat(getPort()).concat("/");
    }

    public static final boolean isCheckOrderSuccess() {
        return prefGetBoolean(PREF_CHECK_ORDER_SUCCESS);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException. The same holds for
     * setCheckChargeSuccess, setShowClearItem and setContainsSettleV2.
     */
    public static final void setCheckOrderSuccess(Boolean isSuccess) {
        prefPutBoolean(PREF_CHECK_ORDER_SUCCESS, isSuccess.booleanValue());
    }

    public static final void setCheckChargeSuccess(Boolean isSuccess) {
        prefPutBoolean(PREF_CHECK_CHARGE_SUCCESS, isSuccess.booleanValue());
    }

    public static void setPromoteUrl(String url) {
        prefPutString(PREF_KEY_PROMOTE_URL, url);
    }

    public static String getPromoteUrl() {
        return prefGetString(PREF_KEY_PROMOTE_URL);
    }

    public static void setBgUrl(String url) {
        prefPutString(PREF_KEY_BG_URL, url);
    }

    public static String getBgUrl() {
        return prefGetString(PREF_KEY_BG_URL);
    }

    public static void setInputNumber(boolean flag) {
        prefPutBoolean(PREF_KEY_INPUT_NUMBER, flag);
    }

    public static boolean isInputNumber() {
        return prefGetBoolean(PREF_KEY_INPUT_NUMBER);
    }

    public static void setEnableMethodGroup(boolean enable) {
        prefPutBoolean(PREF_ENABLE_METHOD_GROUP, enable);
    }

    public static boolean isEnableMethodGroup() {
        return prefGetBoolean(PREF_ENABLE_METHOD_GROUP);
    }

    public static void setEnableBuffetHead(boolean enable) {
        prefPutBoolean(PREF_ENABLE_BUFFET_HEAD, enable);
    }

    /**
     * Returns true until a value is stored, unlike most switches here.
     */
    public static boolean isEnableBuffetHead() {
        return prefGetBooleanOr(PREF_ENABLE_BUFFET_HEAD, true);
    }

    public static void setEnableDiscernCode(boolean enable) {
        prefPutBoolean("pref_enable_discern_code", enable);
    }

    public static boolean isEnableDiscernCode() {
        return prefGetBooleanOr("pref_enable_discern_code", false);
    }

    public static void setEnableTxX5(boolean enable) {
        prefPutBoolean(PREF_ENABLE_TX_X5, enable);
    }

    public static boolean isEnableTxX5() {
        return prefGetBooleanOr(PREF_ENABLE_TX_X5, false);
    }

    public static void setInitX5(boolean init) {
        prefPutBoolean("pref_init_x5", init);
    }

    public static boolean isInitX5() {
        return prefGetBooleanOr("pref_init_x5", false);
    }

    public static void setEnableSaleType(boolean enable) {
        prefPutBoolean("pref_enable_sale_type", enable);
    }

    public static boolean isEnableSaleType() {
        // Returns true until a value is stored.
        return prefGetBooleanOr("pref_enable_sale_type", true);
    }

    public static void setDefSaleType(int type) {
        prefPutInt("pref_def_sale_type", type);
    }

    /**
     * The default is chosen from PrintMode.isCanteen() at read time: 0 in canteen mode, 1
     * otherwise. Once a value is stored, the mode no longer matters.
     */
    public static int getDefSaleType() {
        return prefGetIntOr("pref_def_sale_type", !PrintMode.isCanteen() ? 1 : 0);
    }

    public static void setEnablePlaza(boolean enable) {
        prefPutBoolean("pref_enable_plaza", enable);
    }

    public static boolean isEnablePlaza() {
        return prefGetBooleanOr("pref_enable_plaza", false);
    }

    public static void setSupportAir(int type) {
        prefPutInt("pref_support_air", type);
    }

    /**
     * Like the other getSupport methods, returns -1 until a value is stored, so a caller comparing
     * against 0 or 1 matches neither when the key is unset.
     */
    public static int getSupportAir() {
        return prefGetInt("pref_support_air");
    }

    public static void setSupportYuanbao(int type) {
        prefPutInt(PREF_WECHAT_SUPPORT, type);
    }

    public static int getSupportYuanbao() {
        return prefGetInt(PREF_WECHAT_SUPPORT);
    }

    public static void setSupportBihe(int type) {
        prefPutInt(PREF_SUPPORT_BIHE, type);
    }

    public static int getSupportBihe() {
        return prefGetInt(PREF_SUPPORT_BIHE);
    }

    public static void setSupportCharge(int type) {
        prefPutInt(PREF_KEY_CHARGE_SUPPORT, type);
    }

    public static int getSupportCharge() {
        return prefGetInt(PREF_KEY_CHARGE_SUPPORT);
    }

    public static void setSupportDiscount(int type) {
        prefPutInt(PREF_KEY_DISCOUNT_SUPPORT, type);
    }

    public static int getSupportDiscount() {
        return prefGetInt(PREF_KEY_DISCOUNT_SUPPORT);
    }

    public static void setEnableCharge(boolean enable) {
        prefPutBoolean(PREF_ENABLE_CHARGE, enable);
    }

    /**
     * Reads with the plain false default, while the KVS and print switches nearby pass an explicit
     * default to prefGetBooleanOr.
     */
    public static boolean isEnableCharge() {
        return prefGetBoolean(PREF_ENABLE_CHARGE);
    }

    public static void setCrmType(int type) {
        prefPutInt(PREF_KEY_CRM_TYPE, type);
    }

    /**
     * Returns -1 when no type is stored.
     */
    public static int getCrmType() {
        return prefGetInt(PREF_KEY_CRM_TYPE);
    }

    public static void setSupportPushMsg(int type) {
        prefPutInt(PREF_KEY_PUSH_MSG_SUPPORT, type);
    }

    public static int getSupportPushMsg() {
        return prefGetInt(PREF_KEY_PUSH_MSG_SUPPORT);
    }

    public static void setSupportKvsInfo(int type) {
        prefPutInt(PREF_KEY_KVS_SUPPORT, type);
    }

    public static int getSupportKvsInfo() {
        return prefGetInt(PREF_KEY_KVS_SUPPORT);
    }

    public static void setEnableKvs(boolean enable) {
        prefPutBoolean(PREF_ENABLE_KVS, enable);
    }

    public static boolean isEnableKvs() {
        // Passing false here gives the same result as prefGetBoolean.
        return prefGetBooleanOr(PREF_ENABLE_KVS, false);
    }

    public static void setEnablePrintSingle(boolean enable) {
        prefPutBoolean(PREF_ENABLE_PRINT_SINGLE, enable);
    }

    public static boolean isEnablePrintSingle() {
        return prefGetBooleanOr(PREF_ENABLE_PRINT_SINGLE, false);
    }

    public static void setEnablePrintTotal(boolean enable) {
        prefPutBoolean(PREF_ENABLE_PRINT_TOTAL, enable);
    }

    /**
     * Returns true until a value is stored.
     */
    public static boolean isEnablePrintTotal() {
        return prefGetBooleanOr(PREF_ENABLE_PRINT_TOTAL, true);
    }

    public static void setPrintNoAddr(boolean enable) {
        prefPutBoolean(PREF_PRINT_NO_ADDR, enable);
    }

    public static boolean isPrintNoAddr() {
        return prefGetBooleanOr(PREF_PRINT_NO_ADDR, false);
    }

    public static void setEnableScanCode(boolean enable) {
        prefPutBoolean("pref_enable_scan_code", enable);
    }

    public static boolean isEnableScanCode() {
        return prefGetBooleanOr("pref_enable_scan_code", false);
    }

    /**
     * Gson maps the bean's fields by name, so renaming a field of Crm6Bean changes the stored
     * JSON, and data saved earlier no longer fills that field when getCrm6 parses it.
     */
    public static void setCrm6(Crm6Bean crm6) {
        prefPutString(PREF_CRM6, new Gson().toJson(crm6));
    }

    public static void setEnablePortrait(boolean enable) {
        prefPutBoolean("pref_enable_portrait", enable);
    }

    public static boolean isEnablePortrait() {
        return prefGetBooleanOr("pref_enable_portrait", false);
    }

    public static void setSupportRecommend(int recommend) {
        prefPutInt(PREF_RECOMMEND, recommend);
    }

    public static int getSupportRecommend() {
        // Returns -1 until a value is stored.
        return prefGetInt(PREF_RECOMMEND);
    }

    public static boolean isSupportHaidilao() {
        return prefGetBoolean("support_haidilao");
    }

    public static void setSupportHaidilao(boolean support) {
        prefPutBoolean("support_haidilao", support);
    }

    public static boolean isHaidilaoReturnOrder() {
        return prefGetBoolean(PREF_KEY_HAIDILAO_RETURN_ORDER);
    }

    public static void setHaidilaoReturnOrder(boolean enable) {
        prefPutBoolean(PREF_KEY_HAIDILAO_RETURN_ORDER, enable);
    }

    /**
     * Unlike the parameter getters further down, this can return null. Gson yields null for the ""
     * returned when the key is missing, and a parse failure is caught, printed and mapped to null.
     */
    public static Crm6Bean getCrm6() {
        try {
            String data = prefGetString(PREF_CRM6);
            return new Gson().fromJson(data, Crm6Bean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setCrm7(Crm7Bean crm7) {
        prefPutString(PREF_CRM7, new Gson().toJson(crm7));
    }

    /**
     * Behaves like getCrm6: it returns null when the key is unset or unparsable, so callers must
     * check before use.
     */
    public static Crm7Bean getCrm7() {
        try {
            String data = prefGetString(PREF_CRM7);
            return new Gson().fromJson(data, Crm7Bean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setDebugCrm7Url(String url) {
        prefPutString(PREF_DEBUG_CRM7_URL, url);
    }

    public static String getDebugCrm7Url() {
        return prefGetString(PREF_DEBUG_CRM7_URL);
    }

    /**
     * Returns -1 before any database version has been stored.
     */
    public static int getDbVersion() {
        return prefGetInt("db_version");
    }

    public static void setDbVersion(int version) {
        prefPutInt("db_version", version);
    }

    public static String getH5Version() {
        return prefGetString("h5_version");
    }

    public static void setH5Version(String version) {
        prefPutString("h5_version", version);
    }

    public static void setEnableWechatFace(boolean enable) {
        prefPutBoolean(PREF_ENABLE_WECHAT_FACE, enable);
    }

    public static boolean isEnableWechatFace() {
        return prefGetBooleanOr(PREF_ENABLE_WECHAT_FACE, false);
    }

    /**
     * Stores the rule as Gson JSON; passing null stores the text "null", which getDiscountRule
     * parses back to null.
     */
    public static void setDiscountRule(DiscountRule rule) {
        prefPutString(PREF_KEY_DISCOUNT_RULE, new Gson().toJson(rule));
    }

    /**
     * Returns null when the key is unset or the stored JSON cannot be parsed into a DiscountRule.
     */
    public static DiscountRule getDiscountRule() {
        try {
            String data = prefGetString(PREF_KEY_DISCOUNT_RULE);
            return new Gson().fromJson(data, DiscountRule.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setHideAliPay(boolean hide) {
        prefPutBoolean(PREF_KEY_HIDE_ALI_PAY, hide);
    }

    public static boolean isHideAliPay() {
        return prefGetBooleanOr(PREF_KEY_HIDE_ALI_PAY, false);
    }

    public static void setCustomPrintHead(String custom) {
        prefPutString(PREF_KEY_CUSTOM_PRINT_HEAD, custom);
    }

    /**
     * Returns "" when no custom head is stored, in every mode, unlike the tail getter below.
     */
    public static String getCustomPrintHead() {
        return prefGetString(PREF_KEY_CUSTOM_PRINT_HEAD);
    }

    public static void setEnablePrintTail(boolean enable) {
        prefPutBoolean(PREF_KEY_ENABLE_PRINT_TAIL, enable);
    }

    public static boolean isEnablePrintTail() {
        return prefGetBooleanOr(PREF_KEY_ENABLE_PRINT_TAIL, false);
    }

    public static void setCustomPrintTail(String custom) {
        prefPutString(PREF_KEY_CUSTOM_PRINT_TAIL, custom);
    }

    /**
     * In canteen mode a missing key yields a fixed Chinese notice; in other modes it yields "". A
     * stored value, even an empty string, is returned as is in both modes.
     */
    public static String getCustomPrintTail() {
        if (PrintMode.isCanteen()) {
            return prefGetStringOr(PREF_KEY_CUSTOM_PRINT_TAIL, "如需取消订单/退款，请联系饭堂工作人员");
        }
        return prefGetString(PREF_KEY_CUSTOM_PRINT_TAIL);
    }

    public static void setEnableWechat(boolean enable) {
        prefPutBoolean(PREF_ENABLE_WECHAT, enable);
    }

    public static boolean isEnableWechat() {
        // Returns true until a value is stored. The same true default applies to isCySettle,
        // isEnableCrm, isEnableSettingBihe and isEnableYuanBao.
        return prefGetBooleanOr(PREF_ENABLE_WECHAT, true);
    }

    public static void setCySettle(boolean cySettle) {
        prefPutBoolean(PREF_CY_SETTLE, cySettle);
    }

    public static boolean isCySettle() {
        return prefGetBooleanOr(PREF_CY_SETTLE, true);
    }

    public static void setEnableCrm(boolean enable) {
        prefPutBoolean(PREF_ENABLE_CRM, enable);
    }

    public static boolean isEnableCrm() {
        return prefGetBooleanOr(PREF_ENABLE_CRM, true);
    }

    public static void setEnableSettingBihe(boolean enable) {
        prefPutBoolean(PREF_ENABLE_SETTING_BIHE, enable);
    }

    public static boolean isEnableSettingBihe() {
        return prefGetBooleanOr(PREF_ENABLE_SETTING_BIHE, true);
    }

    public static void setDisableRefund(boolean disableRefund) {
        prefPutBoolean("pref_disable_refund", disableRefund);
    }

    public static boolean isDisableRefund() {
        return prefGetBooleanOr("pref_disable_refund", false);
    }

    public static void setEnableYuanBao(boolean enableYuanBao) {
        prefPutBoolean(PREF_ENABLE_YUAN_BAO, enableYuanBao);
    }

    public static boolean isEnableYuanBao() {
        return prefGetBooleanOr(PREF_ENABLE_YUAN_BAO, true);
    }

    public static boolean isEnableBank() {
        return prefGetBooleanOr(PREF_ENABLE_BANK, false);
    }

    public static void setEnableBank(boolean enableBank) {
        prefPutBoolean(PREF_ENABLE_BANK, enableBank);
    }

    /**
     * Also read by isMtdpTicketWriteOff, where a true value makes that check false.
     */
    public static boolean isAggregateSettle() {
        return prefGetBooleanOr("aggregate_settle", false);
    }

    public static void setAggregateSettle(boolean aggregateSettle) {
        prefPutBoolean("aggregate_settle", aggregateSettle);
    }

    public static void setPrintQrcode(boolean printQrcode) {
        prefPutBoolean(PREF_KEY_PRINT_QR_CODE, printQrcode);
    }

    public static boolean isPrintQrcode() {
        return prefGetBooleanOr(PREF_KEY_PRINT_QR_CODE, false);
    }

    public static void setYbSkipPrint(boolean ybSkipPrint) {
        prefPutBoolean(PREF_KEY_YB_SKIP_PRINT, ybSkipPrint);
    }

    public static boolean isYbSkipPrint() {
        return prefGetBooleanOr(PREF_KEY_YB_SKIP_PRINT, false);
    }

    public static void setShowQueue(boolean showQueue) {
        prefPutBoolean("pref_show_queue", showQueue);
    }

    public static boolean isShowQueue() {
        return prefGetBooleanOr("pref_show_queue", false);
    }

    public static void setSkipConfirm(boolean skipConfirm) {
        prefPutBoolean("pref_skip_confirm", skipConfirm);
    }

    public static boolean isSkipConfirm() {
        return prefGetBooleanOr("pref_skip_confirm", false);
    }

    public static void setRapidSettle(boolean rapidSettle) {
        prefPutBoolean("pref_rapid_settle", rapidSettle);
    }

    public static boolean isRapidSettle() {
        return prefGetBooleanOr("pref_rapid_settle", false);
    }

    /**
     * No page of the app writes this key or the next; both read false until it is stored.
     */
    public static boolean isAutoClearBill() {
        return prefGetBooleanOr("pref_auto_clear_bill", false);
    }

    public static boolean isStayAfterPrint() {
        return prefGetBooleanOr("pref_stay_after_print", false);
    }

    /**
     * Reads false until setBuffetAfterPay stores a value.
     */
    public static boolean isBuffetAfterPay() {
        return prefGetBooleanOr("pref_buffet_after_pay", false);
    }

    public static void setBuffetAfterPay(boolean buffet) {
        prefPutBoolean("pref_buffet_after_pay", buffet);
    }

    public static void setOrderPageShowOperate(boolean show) {
        prefPutBoolean("order_page_show_operate", show);
    }

    public static boolean isOrderPageShowOperate() {
        return prefGetBooleanOr("order_page_show_operate", false);
    }

    public static void setEnableDisplayLimitNum(boolean enable) {
        prefPutBoolean(PREF_KEY_DISPLAY_LIMIT_NUM_ENABLE, enable);
    }

    public static boolean isEnableDisplayLimitNum() {
        return prefGetBooleanOr(PREF_KEY_DISPLAY_LIMIT_NUM_ENABLE, false);
    }

    public static void setDisplayLimitNum(float num) {
        prefPutFloat(PREF_KEY_DISPLAY_LIMIT_NUM, num);
    }

    /**
     * Returns 10.0f when the limit has never been stored; the separate enable flag above defaults
     * to false.
     */
    public static float getDisplayLimitNum() {
        return prefGetFloatOr(PREF_KEY_DISPLAY_LIMIT_NUM, 10.0f);
    }

    public static void setPaySuccessInfo(String info) {
        prefPutString(PREF_PAY_SUCCESS_INFO, info);
    }

    /**
     * Falls back to a fixed Chinese message only when the key is absent; a stored empty string is
     * returned as is.
     */
    public static String getPaySuccessInfo() {
        return prefGetStringOr(PREF_PAY_SUCCESS_INFO, "请凭小票到指定区域取餐");
    }

    public static int getArcItemClassType() {
        // Returns -1 until a class type is stored.
        return prefGetInt(PREF_KEY_CLASS_ITEM_TYPE);
    }

    public static void setArcItemClassType(int itemClassType) {
        prefPutInt(PREF_KEY_CLASS_ITEM_TYPE, itemClassType);
    }

    /**
     * The only string getter here with a null default, so callers get null, not "", when no id is
     * stored.
     */
    public static String getBsIdToClear() {
        return prefGetStringOr(PREF_KEY_BSID_TO_CLEAR, null);
    }

    /**
     * Android removes the key when putString receives null, so setBsIdToClear(null) makes the
     * getter return null again.
     */
    public static void setBsIdToClear(String id) {
        prefPutString(PREF_KEY_BSID_TO_CLEAR, id);
    }

    /**
     * getSettingParams never returns null, and "1".equals is null-safe, so this returns true only
     * when the setting holds the string "1".
     */
    public static boolean isMemberPriceEnabled() {
        return "1".equals(getSettingParams().isExecMemberPrice());
    }

    /**
     * True only when all three conditions hold: the write-off flag equals 1, aggregate settle is
     * off and the connected settle flag equals 0. Flag 1, aggregate false and connected 0 give
     * true; storing aggregate true turns the result false. Each call parses the setting JSON
     * twice.
     */
    public static boolean isMtdpTicketWriteOff() {
        return getSettingParams().getIsWriteOffMTDPTicket() == 1 && !isAggregateSettle() && getSettingParams().getStartSettleConnectedCanyin() == 0;
    }

    public static void setClassStatus(ClassShowStatus status) {
        prefPutString(PREF_CLASS_STATUS, new Gson().toJson(status));
    }

    public static void setMemberQrCode(String memberQrCode) {
        prefPutString("member_qr_code", memberQrCode);
    }

    public static String getMemberQrCode() {
        return prefGetStringOr("member_qr_code", "");
    }

    /**
     * Never returns null: a missing key, stored "null" or malformed JSON all fall back to a new
     * ClassShowStatus, which is not written back.
     */
    public static ClassShowStatus getClassStatus() {
        ClassShowStatus status;
        try {
            String data = prefGetString(PREF_CLASS_STATUS);
            status = new Gson().fromJson(data, ClassShowStatus.class);
        } catch (Exception e) {
            e.printStackTrace();
            status = null;
        }
        return status == null ? new ClassShowStatus() : status;
    }

    public static void setMethodClearList(List<MethodClearBean> list) {
        // A null list is stored as the text "null", which getMethodClearList then reads back as an
        // empty list.
        prefPutString(PREF_KEY_METHOD_CLEAR_LIST, new Gson().toJson(list));
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * MethodClearBean objects rather than maps. Changes to the returned list are saved only by
     * passing it to setMethodClearList.
     */
    public static List<MethodClearBean> getMethodClearList() {
        List<MethodClearBean> list;
        try {
            String data = prefGetString(PREF_KEY_METHOD_CLEAR_LIST);
            list = (List) new Gson().fromJson(data, new TypeToken<List<MethodClearBean>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        // Falls back to a new empty ArrayList when nothing usable is stored, so callers can
        // iterate without a null check.
        return list == null ? new ArrayList() : list;
    }

    public static void setLanguageParams(LanguageParams params) {
        prefPutString(PREF_KEY_LANGUAGE_PARAMS, new Gson().toJson(params));
    }

    /**
     * Uses the same fallback rule as getClassStatus: a default LanguageParams instead of null.
     */
    public static LanguageParams getLanguageParams() {
        LanguageParams params;
        try {
            String data = prefGetString(PREF_KEY_LANGUAGE_PARAMS);
            params = new Gson().fromJson(data, LanguageParams.class);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params == null ? new LanguageParams() : params;
    }

    public static void setLimitList(List<ItemLimitBean> list) {
        // Serialized the same way as the method clear list, as one Gson JSON array under its own
        // key.
        prefPutString(PREF_KEY_LIMIT_LIST, new Gson().toJson(list));
    }

    /**
     * Like isMemberPriceEnabled, compares against the string "1" with a null-safe equals on
     * parameters that are never null.
     */
    public static boolean isMemberOrdering() {
        return "1".equals(getSettingParams().getMemberOrdering());
    }

    /**
     * Stored under the inline key "self_params". setSettingParams writes the whole object, so
     * updating one field means reading, changing and writing back the full object.
     */
    public static SettingParams getSettingParams() {
        SettingParams params;
        try {
            String data = prefGetString("self_params");
            params = new Gson().fromJson(data, SettingParams.class);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params == null ? new SettingParams() : params;
    }

    public static void setSettingParams(SettingParams params) {
        prefPutString("self_params", new Gson().toJson(params));
    }

    /**
     * Returns a new Md5Params when the key is missing or unparsable.
     */
    public static Md5Params getMd5Params() {
        Md5Params params;
        try {
            String data = prefGetString(PREF_KEY_MD5_PARAM);
            params = new Gson().fromJson(data, Md5Params.class);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params == null ? new Md5Params() : params;
    }

    public static void setMd5Params(Md5Params params) {
        prefPutString(PREF_KEY_MD5_PARAM, new Gson().toJson(params));
    }

    public static void setPrintItemFont(int font) {
        prefPutInt(PREF_PRINT_ITEM_FONT, font);
    }

    /**
     * Defaults to 1 rather than -1 when unset.
     */
    public static int getPrintItemFont() {
        return prefGetIntOr(PREF_PRINT_ITEM_FONT, 1);
    }

    /**
     * Never null: falls back to a new PrintControl when nothing usable is stored under the inline
     * key "print_control".
     */
    public static PrintControl getPrintControl() {
        PrintControl control;
        try {
            String data = prefGetString("print_control");
            control = new Gson().fromJson(data, PrintControl.class);
        } catch (Exception e) {
            e.printStackTrace();
            control = null;
        }
        return control == null ? new PrintControl() : control;
    }

    public static void setPrintControl(PrintControl printControl) {
        prefPutString("print_control", new Gson().toJson(printControl));
    }

    public static final boolean isShowClearItem() {
        return prefGetBoolean(PREF_SHOW_CLEAR_ITEM);
    }

    public static final void setShowClearItem(Boolean isSuccess) {
        prefPutBoolean(PREF_SHOW_CLEAR_ITEM, isSuccess.booleanValue());
    }

    /**
     * Returns true until a value is stored, while isShowClearItem returns false in that case.
     */
    public static boolean isShowClearMethod() {
        return prefGetBooleanOr(PREF_SHOW_CLEAR_METHOD, true);
    }

    public static void setShowClearMethod(boolean showClearMethod) {
        prefPutBoolean(PREF_SHOW_CLEAR_METHOD, showClearMethod);
    }

    /**
     * Never null: a new DocVersionBean is returned when nothing usable is stored.
     */
    public static DocVersionBean getDocVersion() {
        DocVersionBean bean;
        try {
            String data = prefGetString("doc_version");
            bean = new Gson().fromJson(data, DocVersionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean == null ? new DocVersionBean() : bean;
    }

    public static void setDocVersion(DocVersionBean docVersionBean) {
        prefPutString("doc_version", new Gson().toJson(docVersionBean));
    }

    public static void setUpImage(String content) {
        prefPutString(PREF_GOATEE_UP_IMAGE, content);
    }

    /**
     * These image and description getters pass "" explicitly, which matches the plain
     * prefGetString default.
     */
    public static String getUpImage() {
        return prefGetStringOr(PREF_GOATEE_UP_IMAGE, "");
    }

    public static void setDownImage1(String content) {
        prefPutString(PREF_GOATEE_DOWN_IMAGE1, content);
    }

    public static String getDownImage1() {
        return prefGetStringOr(PREF_GOATEE_DOWN_IMAGE1, "");
    }

    public static void setDownImage2(String content) {
        prefPutString(PREF_GOATEE_DOWN_IMAGE2, content);
    }

    public static String getDownImage2() {
        return prefGetStringOr(PREF_GOATEE_DOWN_IMAGE2, "");
    }

    public static void setDownDescribe1(String content) {
        prefPutString(PREF_GOATEE_DOWN_DESCRIBE1, content);
    }

    public static String getDownDescribe1() {
        return prefGetStringOr(PREF_GOATEE_DOWN_DESCRIBE1, "");
    }

    public static void setDownDescribe2(String content) {
        prefPutString(PREF_GOATEE_DOWN_DESCRIBE2, content);
    }

    public static String getDownDescribe2() {
        return prefGetStringOr(PREF_GOATEE_DOWN_DESCRIBE2, "");
    }

    public static void setContainsSettleV2(Boolean isSuccess) {
        prefPutBoolean("contains_settlev2", isSuccess.booleanValue());
    }

    /**
     * Autoboxes the primitive read into a Boolean, so the result is never null and is false when
     * the key is unset.
     */
    public static Boolean getContainsSettleV2() {
        return prefGetBooleanOr("contains_settlev2", false);
    }
}
