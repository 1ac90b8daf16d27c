/*
 * Fixed card, company, terminal and product identifiers, a version and a public key for testing.
 * init copies the version, product id and key into the KeyProvider singleton.
 */
package cn.com.pelribex.buffet.model.http.crm7;

public class TestData {
    public static String cardNo = "100002";
    public static long companyId = 1000000606L;
    public static long mcId =1000000247L;
    public static String productId = "1000000606";
    public static String pubKey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSUnJe/y0OnmXkXVUWfvIcPxFx6PO/QYByDB39XeFmIoldscl9LSHGjsuOhnfofwt1ZzQ8QUiNI7cEObHbgm2STZbVd6LZlinjXe1k/RIukDzzFz4Jjk4UByWtz3uBUqYTxUwUBZtjngb1qSkkTEJqtZr+hqJfrKV4rl03p4elpQIDAQAB";
    public static long terminoId =1000000718L;
    public static String version="1.0.0";



    /**
     * Only version, productId and pubKey are pushed into KeyProvider here; the other fields are
     * not.
     */
    public static void init(){
            KeyProvider.getInstance().setVersion(version);
            KeyProvider.getInstance().setProductId(productId);
            KeyProvider.getInstance().setPutKey(pubKey);

    }
}
