package cn.com.pelribex.buffet.model.http.crm6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SimpleStringCypherTest {
    // 16 bytes in Base32 hex: an AES-128 key as the CRM6 server hands it out
    private static final String KEY = "0123456789ABCDEFGHIJKLMNOP";

    @Test
    public void crm6BodyReadsBackWithTheSameKeyOnly() throws Exception {
        String body = "{\"cardNo\":\"8800123\",\"money\":12.5,\"name\":\"会员\"}";
        String sent = new SimpleStringCypher(KEY).encrypt(body);
        assertNotEquals(body, sent);
        assertEquals(body, new SimpleStringCypher(KEY).decrypt(sent));
        try {
            assertNotEquals(body, new SimpleStringCypher("ABCDEFGHIJKLMNOP0123456789").decrypt(sent));
        } catch (Exception refused) {
            // a wrong key most often fails the padding check
        }
    }
}
