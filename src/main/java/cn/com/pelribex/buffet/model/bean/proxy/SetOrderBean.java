/*
 * Extends NormalOrderBean with the set-meal group an order line belongs to and the SetItemExtend
 * it came from; both are references set by callers and are null until set.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;

public class SetOrderBean extends NormalOrderBean {
    /**
     * 所属分组
     */
    private SetMealGroup group;
    private SetItemExtend setmealItemExtend;
    public SetItemExtend getSetmealItemExtend() {
        return setmealItemExtend;
    }

    public void setSetmealItemExtend(SetItemExtend setmealItemExtend) {
        this.setmealItemExtend = setmealItemExtend;
    }
    public SetMealGroup getGroup() {
        return group;
    }

    public void setGroup(SetMealGroup group) {
        this.group = group;
    }
}
