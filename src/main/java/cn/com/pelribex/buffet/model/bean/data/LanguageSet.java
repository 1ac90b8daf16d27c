package cn.com.pelribex.buffet.model.bean.data;

/**
 * A language the shop offers. displayName is set by the kiosk for the selection page.
 */
public class LanguageSet {
    private String id;
    private String code;
    private String name;
    private String displayName;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
