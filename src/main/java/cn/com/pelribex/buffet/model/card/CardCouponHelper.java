package cn.com.pelribex.buffet.model.card;

import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.CouponBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Coupon and score rules of a crm6 card, from the values of its card query.
 */
public class CardCouponHelper {

    /**
     * The card's valid coupons, each marked selectable when the bill meets its condition: the
     * amount reaches the coupon's limitMoney, and an item-level coupon (isitemFlag "1") names one
     * of itemCodes among its comma-separated itemCode. With itemCodes null no item-level coupon is
     * selectable.
     */
    public List<CouponBean> getSelectableCoupons(CardDetailBean card, double amount, List<String> itemCodes) {
        List<CouponBean> coupons = new ArrayList<>();
        if (card.getTicketValidInfo() == null) {
            return coupons;
        }
        for (CouponBean coupon : card.getTicketValidInfo()) {
            boolean selectable = amount >= toDouble(coupon.getLimitMoney());
            if ("1".equals(coupon.getIsitemFlag())) {
                selectable = selectable && itemCodes != null && coupon.getItemCode() != null
                        && !Collections.disjoint(itemCodes, Arrays.asList(coupon.getItemCode().split(",")));
            }
            coupon.setSelectable(selectable);
            coupons.add(coupon);
        }
        return coupons;
    }

    /**
     * Score may pay when the card allows it (scoreMoneyFlg "1") and has score and a positive
     * scoreToMoney, the score that pays one yuan.
     */
    public boolean isScoreRedeemable(CardDetailBean card) {
        return card != null && "1".equals(card.getScoreMoneyFlg())
                && toDouble(card.getScoreToMoney()) > 0 && toDouble(card.getCardScore()) > 0;
    }

    /**
     * {score used, money it pays} for a bill of money: whole yuan only, at most the bill and at
     * most what the card's score covers. With 1000 score, 100 score per yuan and a bill of 25.5,
     * 1000 score pays 10.
     */
    public double[] calcScoreDeduction(CardDetailBean card, double money) {
        double scorePerYuan = toDouble(card.getScoreToMoney());
        double yuan = Math.min(Math.floor(money), Math.floor(toDouble(card.getCardScore()) / scorePerYuan));
        if (yuan < 0) {
            yuan = 0;
        }
        return new double[]{yuan * scorePerYuan, yuan};
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
