/*
 * Builds order rows for plain items and set-meal components and keeps their totals current. Each
 * creation path ends in fillOrderBean, which copies item and size data, picks the single and
 * discounted unit prices, calls calculatePrices and attaches the chosen methods. The set-meal flag
 * is 0 for createNormalOrder, 1 for createNormalOrderFromExtend and 2 for set-meal components.
 * addSetNumber and removeSetNumber change a component's quantity and rerun calculatePrices so
 * totals follow the new count.
 */
package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetOrderBean;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;

import java.util.ArrayList;
import java.util.List;

public class OrderBeanBuilder {

    public NormalOrderBean createNormalOrder(ItemBean item,
                                             ItemSizeBean size,
                                             List<ItemMethod> methods, double number) {
        return buildNormalOrder(item, size, methods, 0, number);
    }

    public NormalOrderBean createNormalOrderFromExtend(ItemBeanExtend itemExtend) {
        // Rows built from an extend start at quantity 1 with flag 1.
        return buildNormalOrderFromExtend(itemExtend, 1, 1);
    }

    private NormalOrderBean buildNormalOrderFromExtend(ItemBeanExtend itemExtend,
                                                       int setmealType, double number) {
        ItemBean item = itemExtend.getItemBean();
        ItemSizeBean size = itemExtend.getSizeBean();
        List<ItemMethod> selectedMethodList = itemExtend.getSelectedMethodList();
        return buildNormalOrder(item, size, selectedMethodList, setmealType, number);
    }

    private NormalOrderBean buildNormalOrder(ItemBean item, ItemSizeBean size,
                                             List<ItemMethod> methods, int setmealType, double number) {
        NormalOrderBean orderBean = new NormalOrderBean();
        fillOrderBean(orderBean, item, size, methods, setmealType, null, number);

        return orderBean;
    }

    public SetOrderBean createSetOrder(SetMealGroup group, SetItemExtend setMealItemExtend) {
        SetOrderBean orderBean = new SetOrderBean();
        orderBean.setSetmealItemExtend(setMealItemExtend);
        // The pending add count is passed as the number, but fillOrderBean replaces it with the
        // component's default quantity when that is positive.
        fillSetOrder(orderBean, setMealItemExtend, 2, setMealItemExtend.getSetMealItem(),setMealItemExtend.getToAddNumber());
        orderBean.setGroup(group);
        return orderBean;
    }

    private void fillSetOrder(NormalOrderBean orderBean,
                              ItemBeanExtend itemExtend,
                              int setmealType, SetMealItem setMealItem, double number) {
        ItemBean item = itemExtend.getItemBean();
        ItemSizeBean size = itemExtend.getSizeBean();
        List<ItemMethod> methods = itemExtend.getSelectedMethodList();
        fillOrderBean(orderBean, item, size, methods, setmealType, setMealItem, number);
    }

    private void fillOrderBean(NormalOrderBean orderBean,
                               ItemBean item,
                               ItemSizeBean size,
                               List<ItemMethod> methods,
                               int setMealFlg,
                               SetMealItem setMealItem, double number) {
        orderBean.setSetMealFlg(setMealFlg);
        orderBean.setName(item.getName());
        orderBean.setItemId(item.getId());
        orderBean.setMinOrderCount(item.getMinAddQty());
        // For set-meal components, this number may be overridden below.
        orderBean.setNumber(number);

        // parentId is set to 0 only for plain rows; components leave it as it was.
        if (setMealItem == null) {
            //普通单品
            orderBean.setParentId(0);
        } else {
            //设置默认数量
            if (setMealItem.getDefaultQty() > 0) {
                orderBean.setNumber(setMealItem.getDefaultQty());
            }
            //设置 单品加购价
            orderBean.setAddPrice(setMealItem.getAddPrice());
            //设置 所属套餐组id
            orderBean.setPkgClassId(setMealItem.getSetmealGroupId());
        }

        // Discounted unit price: the member price when member pricing is active and one exists,
        // otherwise the promotion price, where -1 means none. Rows without a size apply the same
        // rule to the item's prices.
        if (size != null) {
            orderBean.setSinglePrice(size.getPrice());
            if (MemberHolder.getInstance().isVipActive()
                    && size.getPriceVip() != -1) {
                orderBean.setDisCountSinglePrice(size.getPriceVip()); //有规格 会员价
            } else if (size.getPromotePrice() == -1) {
                orderBean.setDisCountSinglePrice(-1);//有规格 促销价
            } else {
                orderBean.setDisCountSinglePrice(size.getPromotePrice());//有规格 促销价
            }

            orderBean.setSizeName(size.getName());//规格名称
            orderBean.setSizeId(size.getId());//设置 规格id
        } else {
            // Size id -1 marks a row without a size.
            orderBean.setSizeId(-1);
            orderBean.setSinglePrice(item.getPrice());// 无规格 基础价
            if (MemberHolder.getInstance().isVipActive()
                    && item.getPriceVip() != -1) {
                orderBean.setDisCountSinglePrice(item.getPriceVip()); //无 规格 会员价
            } else if (item.getPromotePrice() == -1) {
                orderBean.setDisCountSinglePrice(-1);//无 规格 促销价
            } else {
                orderBean.setDisCountSinglePrice(item.getPromotePrice());//无 规格 促销价
            }
        }
        // Prices must be set first, since calculatePrices reads the number, single price and
        // discounted price from the bean.
        calculatePrices(orderBean, methods, setMealItem);

        //add methods
        if (methods != null) {
            List<OrderMethodBean> orderMethodBeans = new ArrayList<>();
            for (ItemMethod itemMethod : methods) {
                OrderMethodBean orderMethodBean = new OrderMethodBean();
                orderMethodBean.setMethodId(itemMethod.getId());
                orderMethodBean.setMethod(itemMethod);
                orderMethodBean.setItemId(item.getId());
                orderMethodBeans.add(orderMethodBean);
            }
            orderBean.setOrderMethodList(orderMethodBeans);
        }
    }


    /**
     * Unwraps order method rows back to their methods; a null list gives an empty list.
     */
    public List<ItemMethod> extractMethods(List<OrderMethodBean> orderMethodList) {
        List<ItemMethod> list = new ArrayList<>();
        if (orderMethodList != null) {
            for (OrderMethodBean orderMethodBean : orderMethodList) {
                list.add(orderMethodBean.getMethod());
            }
        }
        return list;
    }


    /**
     * Total is number × single price, and the discounted total uses the discounted unit price or,
     * when that is -1, the single price; method fees are added to both. Example: number 2, single
     * 10, discount -1, one per-portion fee 1.5 gives 20 + 3 = 23 for both.
     */
    public void calculatePrices(BaseOrderBean orderBean, List<ItemMethod> methods, SetMealItem setMealItem) {
        // total price
        double totalMoney = orderBean.getNumber() * orderBean.getSinglePrice();
        // total discount price
        double totalDisCountMoney;
        if (orderBean.getDisCountSinglePrice() == -1) {
            totalDisCountMoney = orderBean.getNumber() * orderBean.getSinglePrice();
        } else {
            totalDisCountMoney = orderBean.getNumber() * orderBean.getDisCountSinglePrice();
        }

        // Set-meal components ignore the item price and are charged only their add-on amounts.
        if (setMealItem != null) {
            totalMoney = 0;
            totalDisCountMoney = 0;
        }

        if (setMealItem != null) {

            // addPriceByQty 1 multiplies the add price by the number, e.g. 3 portions × 2 = 6;
            // otherwise 2 is added once.
            if (1 == setMealItem.getAddPriceByQty()) {
                // 按份数加价
                totalMoney += setMealItem.getAddPrice() * orderBean.getNumber();
                totalDisCountMoney += setMealItem.getAddPrice() * orderBean.getNumber();
            } else {
                totalMoney += setMealItem.getAddPrice();
                totalDisCountMoney += setMealItem.getAddPrice();
            }
        }
        //add method price
        double methodPrice = 0;
        if (methods != null) {
            for (ItemMethod method : methods) {
                // feeType 1 charges the fee per portion; any other value charges it once per row.
                if (1 == method.getFeeType()) {
                    // 按份数收费
                    methodPrice += method.getMakeFee() * orderBean.getNumber();
                } else {
                    methodPrice += method.getMakeFee();
                }
            }
        }
        totalMoney = totalMoney + methodPrice;
        totalDisCountMoney = totalDisCountMoney + methodPrice;
        // For plain rows, addPrice records the method fees; components keep the set meal's add
        // price set in fillOrderBean.
        if (setMealItem == null) {
            orderBean.setAddPrice(methodPrice);
        }
        orderBean.setTotalPrice(totalMoney);
        orderBean.setDisCountTotalPrice(totalDisCountMoney);
    }


    public void addSetNumber(SetOrderBean setOrderBean, SetItemExtend itemExtend) {
        // Adds the extend's pending count and then recomputes totals for the new number.
        setOrderBean.setNumber(setOrderBean.getNumber() + itemExtend.getToAddNumber());
        calculatePrices(setOrderBean, itemExtend.getSelectedMethodList(), itemExtend.getSetMealItem());
    }

    public void removeSetNumber(SetOrderBean setOrderBean, SetItemExtend itemExtend) {
        // Removes exactly one portion, whatever the pending add count, then recomputes totals; no
        // lower bound is applied here.
        setOrderBean.setNumber(setOrderBean.getNumber() - 1);
        calculatePrices(setOrderBean, itemExtend.getSelectedMethodList(), itemExtend.getSetMealItem());
    }

}
