/*
 * Host view that supplies a list of KvsResponse items and is told when that list changes.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;

import java.util.ArrayList;

public interface SetKvsView extends AttachHost {
    ArrayList<KvsResponse.Item> getKvsItems();

    void onKvsChanged();
}
