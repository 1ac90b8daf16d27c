/*
 * Holds a list of RxJava Observables of BuffetResponse, next to a flag saying whether the dish
 * archive changed; both are only set and read through accessors.
 */
package cn.com.pelribex.buffet.model.bean.data;

import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;

import io.reactivex.Observable;

import java.util.List;

public class ArchiveBean {
    /**
     * The element type is wildcarded so responses with different payload types can share one list.
     */
    private List<Observable<? extends BuffetResponse<?>>> list;
    private boolean isItemChanged;//菜品档案是否有修改

    public boolean isItemChanged() {
        return isItemChanged;
    }

    public void setItemChanged(boolean itemChanged) {
        isItemChanged = itemChanged;
    }

    public List<Observable<? extends BuffetResponse<?>>> getList() {
        return list;
    }

    public void setList(List<Observable<? extends BuffetResponse<?>>> list) {
        this.list = list;
    }
}
