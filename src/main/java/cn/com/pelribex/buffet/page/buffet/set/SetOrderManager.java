/*
 * Keeps the single process-wide list of chosen set-meal order beans for the current SetViewItem.
 * It mirrors each bean's quantity into that view item's groupCheckMap under the item's string key,
 * so the adapter's selected state follows cart changes. selectItem, decrementItem and removeItem
 * find a bean by item id, setmeal group id and size id. They then create, change or drop that bean
 * through OrderBeanBuilder and tell the registered SetCartListener and/or SetItemCallback.
 * setSetViewItem has to be called before those methods, because they write into the view item's
 * map, and it also empties the bean list.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SetViewItem;
import cn.com.pelribex.buffet.model.helper.OrderBeanBuilder;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;

import java.util.ArrayList;
import java.util.List;

public class SetOrderManager {

    private static SetOrderManager instance;
    private List<SetOrderBean> orderBeans;
    private OrderBeanBuilder beanFactory;
    private OrderModel helper;
    private SetViewItem setViewItem;

    /**
     * callback and changeListener are single slots: each setter replaces the previous one, and a
     * null slot simply skips that notification.
     */
    private SetItemCallback callback;
    private SetCartListener changeListener;

    private SetOrderManager(){
        orderBeans= new ArrayList<>();
        beanFactory = new OrderBeanBuilder();
        helper = new OrderModel();
    }

    public static SetOrderManager getInstance(){
        // Locking on the class object keeps two threads from both seeing null and building
        // separate managers; every later call returns the same instance.
        synchronized (SetOrderManager.class){
            if(instance==null){
                instance = new SetOrderManager();
            }
        }
        return instance;
    }

    public void setCallback(SetItemCallback callback) {
        this.callback = callback;
    }

    public void setChangeListener(SetCartListener changeListener) {
        this.changeListener = changeListener;
    }


    public void setSetViewItem(SetViewItem setViewItem) {
        this.setViewItem = setViewItem;
        // Beans chosen for an earlier set meal are dropped here, but the new view item's map is
        // left as it is.
        this.orderBeans.clear();
    }

    public SetViewItem getSetViewItem(){
        return this.setViewItem;
    }

    public List<SetOrderBean> getOrderBeans() {
        // This is the manager's own list, so a caller that changes it changes the cart.
        return orderBeans;
    }

    public SetOrderBean addOrderBean(SetMealGroup group, SetItemExtend item){
        SetOrderBean orderBean = beanFactory.createSetOrder(group, item);

        this.orderBeans.add(orderBean);

        return  orderBean;
    }

    public void selectItem(SetMealGroup group, SetItemExtend item) {
        SetOrderBean matchedBean = null;
        for(SetOrderBean bean:orderBeans){
            // The first bean with the same item id, setmeal group id and size id is taken as the
            // match.
            if(item.getItemBean().getId()==bean.getItemId() && item.getSetMealItem().getSetmealGroupId()==bean.getSetmealItemExtend().getSetMealItem().getSetmealGroupId() && item.getSetMealItem().getSizeId()==bean.getSizeId()){
                matchedBean = bean;
                break;
            }
        }

        if(null == matchedBean ){
            SetOrderBean setOrderBean = addOrderBean(group,item);
            // The map receives whatever quantity the builder gave the new bean, or the matched
            // bean's quantity after addSetNumber, so map and bean agree.
            setViewItem.getGroupCheckMap().put(item.getStringKey(),setOrderBean.getNumber());
        }else{
            beanFactory.addSetNumber(matchedBean,item);
            setViewItem.getGroupCheckMap().put(item.getStringKey(),matchedBean.getNumber());
        }

        if(null!=changeListener) changeListener.onItemAdded(item);
    }

    public void decrementItem(SetItemExtend item) {
        SetOrderBean matchedBean = null;
        for(SetOrderBean bean:orderBeans){
            if(item.getItemBean().getId()==bean.getItemId() && item.getSetMealItem().getSetmealGroupId()==bean.getSetmealItemExtend().getSetMealItem().getSetmealGroupId() && item.getSetMealItem().getSizeId()==bean.getSizeId()){
                matchedBean = bean;
                break;
            }
        }

        if(null != matchedBean){
            // At quantity 1, decrementing removes both the bean and the map key, not storing 0.
            if(matchedBean.getNumber()==1){
                setViewItem.getGroupCheckMap().remove(item.getStringKey());
                orderBeans.remove(matchedBean);

                if(null!=changeListener) changeListener.onItemRemoved(item);
            }else{
                // The new map value is computed from the quantity before removeSetNumber runs; for
                // example, a bean at 3 leaves 2 in the map. If no bean matches, nothing changes
                // and no listener is called.
                setViewItem.getGroupCheckMap().put(item.getStringKey(),matchedBean.getNumber()-1);
                beanFactory.removeSetNumber(matchedBean,item);

                if(null!=changeListener) changeListener.onItemUpdated(item);
            }
        }
    }

    public void removeItem(SetItemExtend item) {
        SetOrderBean matchedBean = null;
        for(SetOrderBean bean:orderBeans){
            if(item.getItemBean().getId()==bean.getItemId() && item.getSetMealItem().getSetmealGroupId()==bean.getSetmealItemExtend().getSetMealItem().getSetmealGroupId() && item.getSetMealItem().getSizeId()==bean.getSizeId()){
                matchedBean = bean;
                break;
            }
        }

        if(null != matchedBean){
            // Unlike decrementItem, this drops the bean whatever its quantity and notifies both
            // the cart listener and the item callback.
            orderBeans.remove(matchedBean);
            setViewItem.getGroupCheckMap().remove(item.getStringKey());

            if(null!=changeListener) changeListener.onItemRemoved(item);
            if(null!=callback) callback.onItemChanged(item);
        }
    }

    public void clearAll() {
        orderBeans.clear();
        if(null!=callback) callback.onCartChanged();
    }

    public void restoreItem(SetOrderBean setOrderBean) {
        // Only the map entry and the bean's prices are updated here; the bean is not added to
        // orderBeans.
        setViewItem.getGroupCheckMap().put(setOrderBean.getSetmealItemExtend().getStringKey(),setOrderBean.getNumber());

        // Prices are recomputed from the bean's own order method list and the item's set-meal
        // entry.
        beanFactory.calculatePrices(setOrderBean,beanFactory.extractMethods(setOrderBean.getOrderMethodList()),setOrderBean.getSetmealItemExtend().getSetMealItem());

        if(null!=callback) callback.onItemChanged(setOrderBean.getSetmealItemExtend());
        if(null!=changeListener) changeListener.onItemCountChanged(setOrderBean.getSetmealItemExtend());
    }

    /**
     * Both notifyPending and notifyRefresh forward the same onCartCleared event.
     */
    public void notifyPending(){
        if(null!=changeListener){
            changeListener.onCartCleared();
        }
    }

    public void notifyRefresh() {
        if(null!=changeListener){
            changeListener.onCartCleared();
        }
    }
}
