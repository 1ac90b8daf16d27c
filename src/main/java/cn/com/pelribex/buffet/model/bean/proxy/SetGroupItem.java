/*
 * Pairs a SetMealGroup with the text shown for it in its header row.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;

/**
 * The header row of a set-meal group.
 */
public class SetGroupItem {
    private SetMealGroup bean;
    private String text;

    public SetMealGroup getBean() {
        return bean;
    }

    public void setBean(SetMealGroup bean) {
        this.bean = bean;
    }

    public String getText() {
        return text;
    }

    /**
     * text is set apart from bean, so nothing here keeps it in step with the group.
     */
    public void setText(String text) {
        this.text = text;
    }
}
