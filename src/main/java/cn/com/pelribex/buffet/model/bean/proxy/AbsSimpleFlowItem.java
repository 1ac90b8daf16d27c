/*
 * Base for list entries that expose only a display name and a long ID.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

public abstract class AbsSimpleFlowItem {
    public abstract String getName();

    public abstract long getId();
}
