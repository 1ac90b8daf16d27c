/*
 * Adapts a MethodBean to AbsSimpleFlowItem and adds the extra fee to the label when that fee is
 * above zero.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

public class MethodViewItem extends AbsSimpleFlowItem {
    private MethodBean methodBean;

    @Override
    public String getName() {
        if (methodBean != null) {
            String methodName = methodBean.getName();
            // Only a fee above zero is shown. For example, name Spicy with fee 2 gives Spicy, a
            // plus sign, the currency symbol and then MoneyUtils.format(2), while a fee of 0 gives
            // just Spicy.
            if (methodBean.getMakeFee() > 0) {
                return methodName.concat("+").concat(PriceUnits.getCurrencySymbol()).concat(MoneyUtils.format(methodBean.getMakeFee()));
            } else {
                return methodName;
            }
        }
        // When no bean is set, the name is null and getId returns 0, as in ItemSizeViewItem.
        return null;
    }

    @Override
    public long getId() {
        return methodBean == null ? 0 : methodBean.getId();
    }

    public MethodBean getMethodBean() {
        return methodBean;
    }

    public void setMethodBean(MethodBean methodBean) {
        this.methodBean = methodBean;
    }
}
