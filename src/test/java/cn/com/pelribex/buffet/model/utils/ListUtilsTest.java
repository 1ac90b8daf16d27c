/*
 * Checks that ListUtils.isEmpty counts null and an empty list as empty, and a one-element list as
 * not empty.
 */
package cn.com.pelribex.buffet.model.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class ListUtilsTest {

    @Test
    public void nullCountsAsEmpty() {
        assertTrue(ListUtils.isEmpty(null));
        assertTrue(ListUtils.isEmpty(new ArrayList<String>()));
        assertFalse(ListUtils.isEmpty(Collections.singletonList("rice")));
    }
}
