/*
 * Holds one app-wide map of unit prices keyed by "itemId_sizeId", with size -1 used for items
 * without a size. Lookups return -1 when no price is stored.
 */
package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.model.room.entity.ItemBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 价格缓存
 */
public class ItemPriceCache {

    private static ItemPriceCache instance;

    private Map<String, Double> prices;

    private ItemPriceCache() {
        prices = new HashMap<>();
    }

    public static ItemPriceCache getInstance() {
        synchronized (ItemPriceCache.class) {
            if (instance == null) {
                instance = new ItemPriceCache();
            }
        }
        return instance;
    }

    public void clearPrices() {
        prices.clear();
    }

    public void reset() {
        clearPrices();
        // Also drops the singleton, so the next getInstance creates a fresh, empty cache.
        instance = null;
    }

    public double getPrice(ItemBean itemBean) {
        Double price = prices.get(itemBean.getId() + "_" + "-1");
        if (price == null) {
            // -1 signals no cached price, e.g. when key "12_-1" is absent.
            return -1;
        }
        return price;
    }

    public double getPriceBySizeId(long itemId, long sizeId) {
        Double price = prices.get(itemId + "_" + sizeId);
        if (price == null) {
            return -1;
        }
        return price;

    }

    /**
     * Returns the live map, so caller changes show in later lookups.
     */
    public Map<String, Double> getPriceMap() {
        return prices;
    }

    public void setPriceMap(Map<String, Double> priceMap) {
        // Replaces the map wholesale; later lookups read the given map.
        this.prices = priceMap;
    }
}
