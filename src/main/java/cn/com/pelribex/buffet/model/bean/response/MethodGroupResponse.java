/*
 * Response carrying three lists of method-group data: MethodGroup records, ItemMethodGroup links
 * and MethodGroupItem entries. They arrive together in one reply, but this class does not join
 * them or check that their ids match. Each list is null when its key is missing, and the getters
 * return the lists themselves.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;
import cn.com.pelribex.buffet.model.room.entity.MethodGroup;
import cn.com.pelribex.buffet.model.room.entity.MethodGroupItem;

import java.util.List;

public class MethodGroupResponse extends BaseHttpData {
    private List<MethodGroup> groups;
    private List<ItemMethodGroup> itemMethodGroup;
    private List<MethodGroupItem> groupItems;

    public List<MethodGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<MethodGroup> groups) {
        this.groups = groups;
    }

    public List<ItemMethodGroup> getItemMethodGroup() {
        return itemMethodGroup;
    }

    public void setItemMethodGroup(List<ItemMethodGroup> itemMethodGroup) {
        this.itemMethodGroup = itemMethodGroup;
    }

    public List<MethodGroupItem> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<MethodGroupItem> groupItems) {
        this.groupItems = groupItems;
    }
}
