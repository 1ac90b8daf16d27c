package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.Discount;
import cn.com.pelribex.buffet.model.room.entity.DiscountItem;

import java.util.List;

/**
 * 全场折扣: the rules (discount) and the items or classes they cover (discount_items).
 */
public interface DiscountDao {

    void insertDiscounts(List<Discount> discounts);

    void insertDiscountItems(List<DiscountItem> items);

    void clearTable();

    void clearDiscountItemTable();
}
