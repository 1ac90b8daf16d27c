package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.adapter.MapListAdapter;
import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;
import java.util.Map;

/**
 * Paid when ifSuccess and data holds the orders; returnCode 3 ends the polling. The orders keep
 * their values as JsonElement, as YuanBaoPayResponse reads them.
 */
public class YuanBaoQueryResponse extends BaseHttpData {
    private boolean ifSuccess;
    private String message;
    private int returnCode;
    @JsonAdapter(MapListAdapter.class)
    private List<Map<String, Object>> data;

    public boolean isIfSuccess() {
        return ifSuccess;
    }

    public String getMessage() {
        return message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }
}
