/*
 * Holds only an app name as text.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

public class AppUpdateRequestBean {
    private String appName;

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
