package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.CommonMethod;

import java.util.List;

/**
 * 通用做法, tied to method groups through the method_group_item table.
 */
public interface CommonMethodDao {

    void insertMethods(List<CommonMethod> methods);

    void clearTable();

    CommonMethod queryMethod(long id);

    // 查询做法组内的做法
    List<CommonMethod> getMethodsByGroup(long groupId);

    // 查询做法组内不加价的做法
    List<CommonMethod> getNoMakeFeeMethodsByGroup(long groupId);
}
