/*
 * Pos id plus a list of long custom ids; the getter returns the held list, so edits to it change
 * the request.
 */
package cn.com.pelribex.buffet.model.bean.request;

import java.util.List;

public class KvsRequest extends BaseRequest {
    private List<Long> customIdList;

    public List<Long> getCustomIdList() {
        return customIdList;
    }

    public void setCustomIdList(List<Long> customIdList) {
        this.customIdList = customIdList;
    }
}
