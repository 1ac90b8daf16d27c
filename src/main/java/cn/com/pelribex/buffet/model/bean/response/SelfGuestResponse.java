/*
 * Wraps the list of SelfGuestBean entries held as peopleTypeList. The getter returns the stored
 * list itself, which is null until set.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.SelfGuestBean;

import java.util.List;

public class SelfGuestResponse extends BaseHttpData {
    private List<SelfGuestBean> peopleTypeList;

    public List<SelfGuestBean> getPeopleTypeList() {
        return peopleTypeList;
    }

    public void setPeopleTypeList(List<SelfGuestBean> peopleTypeList) {
        this.peopleTypeList = peopleTypeList;
    }
}
