/*
 * Pairs an ItemBeanExtend with a ready-made method text string; both are plain references set by
 * callers and are null until set.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

public class RecommendProxy {
    private ItemBeanExtend bean;
    private String methodText;

    public ItemBeanExtend getBean() {
        return bean;
    }

    public void setBean(ItemBeanExtend bean) {
        this.bean = bean;
    }

    public String getMethodText() {
        return methodText;
    }

    public void setMethodText(String methodText) {
        this.methodText = methodText;
    }
}
