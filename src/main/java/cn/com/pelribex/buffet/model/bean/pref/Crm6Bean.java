/*
 * Holds four string settings whose names end in 6: an address, a system type, an AES key and a
 * terminal ID. Every field is null until set, and each setter stores its argument as given.
 */
package cn.com.pelribex.buffet.model.bean.pref;

public class Crm6Bean {
    private String address6;
    private String systype6;
    /**
     * The key is held as a plain String and returned unchanged; nothing here checks its length or
     * encoding.
     */
    private String aeskey6;
    private String terminalId6;

    public String getAddress6() {
        return address6;
    }

    public void setAddress6(String address6) {
        this.address6 = address6;
    }

    public String getSystype6() {
        return systype6;
    }

    public void setSystype6(String systype6) {
        this.systype6 = systype6;
    }

    public String getAeskey6() {
        return aeskey6;
    }

    public void setAeskey6(String aeskey6) {
        this.aeskey6 = aeskey6;
    }

    public String getTerminalId6() {
        return terminalId6;
    }

    public void setTerminalId6(String terminalId6) {
        this.terminalId6 = terminalId6;
    }
}
