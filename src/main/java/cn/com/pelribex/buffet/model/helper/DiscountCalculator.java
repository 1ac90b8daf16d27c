/*
 * Works out the money off for the current order from the discount rule stored in BuffetPrefs. It
 * sums the price of qualifying order rows, selected by class or by item according to the rule's
 * setting mode. It then checks that sum against the rule's thresholds, either repeating the first
 * tier per multiple or taking the first tier that is reached.
 */
package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.DiscountRule;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.model.room.entity.Discount;
import cn.com.pelribex.buffet.model.utils.ListUtils;

public class DiscountCalculator {

    public double discountAmount() {
        DiscountRule discountRule = BuffetPrefs.getDiscountRule();

        if (discountRule == null || ListUtils.isEmpty(discountRule.getDiscountList())) {
            // No rule or an empty tier list means no discount.
            return 0;
        }

        OrderDao orderDao = BuffetApplication.getInstance().getDatabase().getOrderDao();
        double discountItemsPrice;
        // Mode 1 picks qualifying rows by class; any other mode picks them by item.
        if (discountRule.getSettingMode() == 1) {
            discountItemsPrice = orderDao.queryDisItemPriceByClass(discountRule.getId());
        } else {
            discountItemsPrice = orderDao.queryDisItemPriceByItems(discountRule.getId());
        }

        //按满额的倍数计算优惠
        Discount maxDiscount = discountRule.getDiscountList().get(0);
        if (maxDiscount.getRuleType() == 2) {
            // Whole multiples only: 250 qualifying with fullSale 100 and offSale 20 gives (int)
            // 2.5 = 2, so 40 off.
            return (int) (discountItemsPrice / maxDiscount.getFullSale()) * maxDiscount.getOffSale();
        }

        //其他优惠
        for (Discount discount : discountRule.getDiscountList()) {
            if (discountItemsPrice >= discount.getFullSale()) {
                return discount.getOffSale();
            }
        }
        return 0;
    }


}
