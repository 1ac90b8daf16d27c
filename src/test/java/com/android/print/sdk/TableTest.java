package com.android.print.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TableTest {

    @Test
    public void longItemNameWrapsWithinItsColumn() {
        // A Chinese character takes two printer columns; every column but the last keeps one free.
        Table table = new Table("品名;数量;小计", ";", new int[]{10, 5, 5});
        table.addRow("香辣鸡腿堡套餐加大;2;36.0");

        assertEquals("品名      数量 小计\n"
                + "香辣鸡腿  2    36.0\n"
                + "堡套餐加\n"
                + "大", table.getTableText());
    }
}
