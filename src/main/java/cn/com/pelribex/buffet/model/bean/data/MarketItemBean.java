/*
 * Holds the display and pricing state for one cart line. Preformatted text sits beside numeric
 * values: prices are CharSequence, which accepts styled text as well as String, and the count is
 * held as text too. Numeric count and price sit next to them, along with links to the item entity,
 * the chosen size and an order id. No field is derived from another, so whoever fills an instance
 * must keep the text and numeric values in step.
 */
package cn.com.pelribex.buffet.model.bean.data;

import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;

//超市内部购物车里的bean
public class MarketItemBean {
    private String imageUrl;
    private String name;
    private CharSequence singlePrice;
    private CharSequence totalPrice;
    private ItemBean bean;
    private String countText;
    /**
     * A double, so fractional quantities fit; setCount leaves countText unchanged.
     */
    private double count;
    /**
     * Numeric price, held apart from the singlePrice and totalPrice text; updating one does not
     * update the others.
     */
    private double price;
    private CharSequence originPrice; // 原始价格
    /**
     * Null until setSizeBean is called.
     */
    private ItemSizeBean sizeBean;
    /**
     * A primitive long that reads 0 until set.
     */
    private long orderId;
    /**
     * Primitive boolean, false until set.
     */
    private boolean hasMethod; // 是否需要加工

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CharSequence getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(CharSequence singlePrice) {
        this.singlePrice = singlePrice;
    }

    public CharSequence getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(CharSequence totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ItemBean getBean() {
        return bean;
    }

    public void setBean(ItemBean bean) {
        this.bean = bean;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public CharSequence getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(CharSequence originPrice) {
        this.originPrice = originPrice;
    }

    public ItemSizeBean getSizeBean() {
        return sizeBean;
    }

    public void setSizeBean(ItemSizeBean sizeBean) {
        this.sizeBean = sizeBean;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isHasMethod() {
        return hasMethod;
    }

    public void setHasMethod(boolean hasMethod) {
        this.hasMethod = hasMethod;
    }
}
