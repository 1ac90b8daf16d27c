/*
 * Answer with advert images: a text code, unlike the int code of AggregateTicketResponse, and a
 * list of AdvImageBean entities; getImageList may return null, so check it before use.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;

import java.util.List;

public class AdvImageResponse extends BaseHttpData {
    private String code;
    private List<AdvImageBean> imageList;

    public String getCode() {
        return code;
    }

    public List<AdvImageBean> getImageList() {
        return imageList;
    }
}
