/*
 * Process-wide holder for the AES key and system type that Crm6RequestConverter reads on every
 * request. Both stay null until set, for example by TestData.init.
 */
package cn.com.pelribex.buffet.model.http.crm6;

public class KeyProvider {

    private  static KeyProvider instance;
    private   String aesKey;
    private   String sysType;

    private KeyProvider() {

    }

    /**
     * Created lazily on first call; the second null check inside the synchronized block stops two
     * first callers from each making an instance.
     */
    public static KeyProvider getInstance(){
        if(null == instance){
            synchronized (KeyProvider.class){
                if(null == instance){
                    instance = new KeyProvider();

                }
            }

        }
        return instance;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }
}
