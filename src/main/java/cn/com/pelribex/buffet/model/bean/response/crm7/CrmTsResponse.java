/*
 * Mutable holder pairing a numeric code with a nested ShopInfo that carries two long shop
 * identifiers; all accessors only store and return fields.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

public class CrmTsResponse {
    private long tsCode;
    private ShopInfo archRelOtoShop;

    /**
     * Non-static inner class, so each instance is tied to an enclosing CrmTsResponse and is
     * created through one, as in response.new ShopInfo().
     */
    public class ShopInfo {
        private long shopId;
        private long thirdShopId;

        public long getThirdShopId() {
            return thirdShopId;
        }

        public void setThirdShopId(long thirdShopId) {
            this.thirdShopId = thirdShopId;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }
    }

    public long getTsCode() {
        return tsCode;
    }

    public void setTsCode(long tsCode) {
        this.tsCode = tsCode;
    }

    public ShopInfo getArchRelOtoShop() {
        return archRelOtoShop;
    }

    public void setArchRelOtoShop(ShopInfo archRelOtoShop) {
        this.archRelOtoShop = archRelOtoShop;
    }
}
