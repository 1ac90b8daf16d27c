/*
 * Applies plus and minus to an order bean: it recalculates the bean's price and persists it
 * through OrderModel, then tells the view what changed through LiveData. pos carries the row to
 * refresh after a count change, and opp carries a bean that was deleted instead of decremented.
 */
package cn.com.pelribex.buffet.page.buffet.item.popup;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.item.OrderModel;

public class MinusViewModel extends BaseViewModel {

    public MutableLiveData<Integer> pos = new MutableLiveData<>();
    public MutableLiveData<NormalOrderBean> opp = new MutableLiveData<>();

    private OrderModel orderManager;

    public MinusViewModel(Application application) {
        super(application);
        orderManager = new OrderModel();
    }

    public void increase(int position, NormalOrderBean orderBean) {
        orderBean.setNumber(orderBean.getNumber() + 1);
        orderManager.calculateOrderPrice(orderBean);
        orderManager.updateOrder(orderBean);
        pos.setValue(position);
    }

    public void decrease(int position, NormalOrderBean orderBean) {

        // Once the count is at or below the minimum order count, a minus deletes the order instead
        // of decrementing it; for example, with a minimum of 2 and a count of 2, the order is
        // removed rather than left at 1.
        if (orderBean.getNumber() > orderBean.getMinOrderCount()) {
            orderBean.setNumber(orderBean.getNumber() - 1);
            orderManager.calculateOrderPrice(orderBean);
            orderManager.updateOrder(orderBean);
            pos.setValue(position);
        } else {
            orderManager.deleteOrder(orderBean);
            opp.setValue(orderBean);
        }
    }
}
