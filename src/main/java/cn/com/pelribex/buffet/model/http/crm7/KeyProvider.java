/*
 * Lazily created single instance shared by all callers; the three values start null and stay null
 * until their setters run.
 */
package cn.com.pelribex.buffet.model.http.crm7;

/**
 * Holds the CRM7 product id, version and public key that TestData sets up.
 */
public class KeyProvider {

    private static KeyProvider instance;
    private String version;
    private String productId;
    private String putKey;

    private KeyProvider() {
    }

    /**
     * synchronized so that two threads calling at the same first moment cannot each create an
     * instance.
     */
    public static synchronized KeyProvider getInstance() {
        if (instance == null) {
            instance = new KeyProvider();
        }
        return instance;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPutKey(String putKey) {
        this.putKey = putKey;
    }
}
