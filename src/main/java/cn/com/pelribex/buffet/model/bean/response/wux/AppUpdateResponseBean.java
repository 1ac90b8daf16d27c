/*
 * Carries an app update check result on top of the fields inherited from BaseWXCommonResponse.
 * Each @SerializedName repeats its field name, so the Gson JSON keys stay the same even if a field
 * is renamed.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

import com.google.gson.annotations.SerializedName;

public class AppUpdateResponseBean extends BaseWXCommonResponse {

    @SerializedName("appDownUrl")
    private String appDownUrl;
    @SerializedName("appForceUpdate")
    private String appForceUpdate;
    @SerializedName("appNewVersion")
    private String appNewVersion;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getAppForceUpdate() {
        return appForceUpdate;
    }

    public void setAppForceUpdate(String appForceUpdate) {
        this.appForceUpdate = appForceUpdate;
    }

    public String getAppNewVersion() {
        return appNewVersion;
    }

    public void setAppNewVersion(String appNewVersion) {
        this.appNewVersion = appNewVersion;
    }
}
