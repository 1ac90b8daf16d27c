package cn.com.pelribex.buffet.model.bean.request;

/**
 * An item a queried ticket can be used on.
 */
public class AggregateCanUseItem {
    private double lastSubtotal;

    public double getLastSubtotal() {
        return lastSubtotal;
    }
}
