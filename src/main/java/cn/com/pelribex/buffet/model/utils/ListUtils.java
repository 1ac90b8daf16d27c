package cn.com.pelribex.buffet.model.utils;

import java.util.Collection;

public class ListUtils {

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
