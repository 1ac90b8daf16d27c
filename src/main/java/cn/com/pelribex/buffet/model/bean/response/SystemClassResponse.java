/*
 * Wraps the list of SystemClassBean entries that Gson reads from the JSON key itemClassList.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.SystemClassBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemClassResponse extends BaseHttpData {
    /**
     * The explicit name equals the field name, so renaming the Java field will not change the JSON
     * key Gson expects.
     */
    @SerializedName("itemClassList")
    private List<SystemClassBean> itemClassList;

    public List<SystemClassBean> getItemClassList() {
        return itemClassList;
    }

    public void setItemClassList(List<SystemClassBean> itemClassList) {
        this.itemClassList = itemClassList;
    }
}
