/*
 * Holds a name, an addPrice kept as text, and a long methodId.
 */
package cn.com.pelribex.buffet.model.bean.response.addorder;

public class MethodsBean {

    /**
     * name : string
     * addPrice : string
     */


    private String name;
    private String addPrice;
    /**
     * methodId starts at -1, not 0, so a check against -1 can tell an instance whose id was never
     * set from one set to 0.
     */
    private long methodId  = -1;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public long getMethodId() {
        return methodId;
    }

    public void setMethodId(long methodId) {
        this.methodId = methodId;
    }
}
