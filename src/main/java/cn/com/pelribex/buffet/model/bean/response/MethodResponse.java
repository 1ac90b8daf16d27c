/*
 * Reply body wrapping the list of methods as MethodBean entries; the getter returns the stored
 * list itself.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;

import java.util.List;

public class MethodResponse extends BaseHttpData {
    private List<MethodBean> methodList;

    public List<MethodBean> getMethodList() {
        return methodList;
    }
}
