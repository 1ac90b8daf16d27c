/*
 * Update answer: a url and a version, both as text; nothing here compares the version.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class AppUpdateResponse extends BaseHttpData {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
