/*
 * Constants for the authorization server: a default address, a timeout value and the numeric
 * result codes that ResponseFlatResult switches on. The codes must stay static final int
 * compile-time constants because they are used as case labels, and they must be distinct within
 * that switch.
 */
package cn.com.pelribex.buffet.model.http.authorize;

public final class NetworkConfig {

    /**
     * Same value as AuthorizeClient's default baseUrl field, though neither class reads the other.
     */
    public static final String BASE_URL = "https://auth.vendor.example/cloud/";
    public static final int    REQUEST_TIME_OUT_DURATION = 15;
    /**
     * The only code that lets ResponseFlatResult emit data; every other value ends in an error.
     */
    public static final int    SUCCESS_CODE              = 0;//成功
    /**
     * 系统错误
     */
    public static final int    STYTEM_ERROR              = -10001;
    /**
     * 请登录
     */
    public static final int    STYTEM_LOGOFF              = -10006;
    /**
     * 缺少参数
     */
    public static final int    PARAME_EMPTY              = -10010;
    /**
     * 商户ID为空
     */
    public static final int    SHOP_ID_EMPTY             = -40024;
    /**
     * 门店商户不存在
     */
    public static final int    SHOP_ID_NON               = -40030;
    /**
     * 机器码为空
     */
    public static final int    MACHINE_CODE_EMPTY        = -40029;
    /**
     * 授权编码为空
     */
    public static final int    AUTHORIZATION_CODE_EMPTY  = -40028;
    /**
     * 没有授权码
     */
    public static final int    AUTHORIZATION_CODE_NO     = -40031;
    /**
     * 设备已被加入到黑名单
     */
    public static final int         DEVICE_BLACKLIST          = -40032;
    /**
     * 授权号超时或非法使用
     */
    public static final int    AUTHORIZATION_CODE_INVALID= -40033;
    /**
     * 授权设备超过限制
     */
    public static final int    AUTHORIZATION_OVER_LIMIT  = -40034;
    /**
     * 填写的授权店铺ID不同，商家登录后请刷新页面
     */
    public static final int    STOREID_NOT_MATCH         = -40035;

}
