/*
 * Reply carrying a single integer count beyond the BaseHttpData members.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class QueueInfoResponse extends BaseHttpData {
    private int count;

    public int getCount() {
        return count;
    }
}
