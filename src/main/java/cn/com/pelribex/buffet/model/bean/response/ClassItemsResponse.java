/*
 * Response wrapping the list of ClassItem entities under the key relations. The list is null when
 * that key is absent, so callers must check before iterating.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.ClassItem;

import java.util.List;

public class ClassItemsResponse extends BaseHttpData {
    private List<ClassItem> relations;

    public List<ClassItem> getRelations() {
        return relations;
    }

    public void setRelations(List<ClassItem> relations) {
        this.relations = relations;
    }
}
