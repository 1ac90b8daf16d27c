/*
 * Response wrapping itemBarcodeList, a list of ItemBarCodeBean entities. The getter returns the
 * list itself, and the list is null when the key is absent.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean;

import java.util.List;

public class ItemBarCodeResponse extends BaseHttpData {
    private List<ItemBarCodeBean> itemBarcodeList;

    public List<ItemBarCodeBean> getItemBarcodeList() {
        return itemBarcodeList;
    }

    public void setItemBarcodeList(List<ItemBarCodeBean> itemBarcodeList) {
        this.itemBarcodeList = itemBarcodeList;
    }
}
