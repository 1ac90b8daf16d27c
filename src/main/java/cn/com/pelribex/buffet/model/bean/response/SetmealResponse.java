/*
 * Reply with two separate lists, the set meal groups and the set meal items; nothing here links an
 * item to its group, and both getters return the stored lists.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;

import java.util.List;

public class SetmealResponse extends BaseHttpData {
    private List<SetMealGroup> setmealGroup;
    private List<SetMealItem> setmealItem;

    public List<SetMealGroup> getSetmealGroup() {
        return setmealGroup;
    }

    public List<SetMealItem> getSetmealItem() {
        return setmealItem;
    }
}
