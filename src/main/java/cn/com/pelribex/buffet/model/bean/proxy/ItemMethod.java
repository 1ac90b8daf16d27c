/*
 * Contract for a method option: its ID, name, extra fee and fee type.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

public interface ItemMethod {
    long getId();

    double getMakeFee();//做法价格

    String getName();

    int getFeeType();//收费类型
}
