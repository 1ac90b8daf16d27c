/*
 * Fixed test values for the CRM6 service. init loads the test key and system type into KeyProvider
 * and must run before any request that encrypts with them.
 */
package cn.com.pelribex.buffet.model.http.crm6;

public class TestData {

    public static String TEST_CARD = "0014107291917488";   //测试卡号
    public static String TEST_LOGINID = "21359";           //操作员id
    public static String TEST_LOGINID2 = "3590";           //操作员id
    public static String TEST_MCID = "5708";                //商户号
    public static String TEST_aesCypher = "YOUR_AES_KEY";
    public static String TEST_systype = "YOUR_SYSTYPE";
    public static String TEST_address = "http://test.vendor.example:666/api/crm/";

    public static void init(){
        KeyProvider.getInstance().setAesKey(TEST_aesCypher);
        KeyProvider.getInstance().setSysType(TEST_systype);
    }


}
