/*
 * Response wrapping allMethodList, a list of CommonMethod entities. The getter returns the list
 * itself, and a missing key leaves it null.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.CommonMethod;

import java.util.List;

public class CommonMethodResponse extends BaseHttpData {
    private List<CommonMethod> allMethodList;
    public List<CommonMethod> getAllMethodList() {
        return allMethodList;
    }

    public void setAllMethodList(List<CommonMethod> allMethodList) {
        this.allMethodList = allMethodList;
    }
}
