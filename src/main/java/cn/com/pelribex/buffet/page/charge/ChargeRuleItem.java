/*
 * Pairs a charge rule with the display text that ChargeViewMode.fillRules builds for it.
 */
package cn.com.pelribex.buffet.page.charge;

import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeRule;

public class ChargeRuleItem {
    private ChargeRule rule;
    private String label;

    public ChargeRule getRule() {
        return rule;
    }

    public void setRule(ChargeRule rule) {
        this.rule = rule;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
