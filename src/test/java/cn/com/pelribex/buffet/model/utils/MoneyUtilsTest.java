package cn.com.pelribex.buffet.model.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilsTest {

    @Test
    public void orderSumsAreExactDecimals() {
        // in doubles these give 16.200000000000003, 16.699999999999996 and 6.6000000000000005
        assertEquals(16.2, MoneyUtils.add(12.8, 3.3, 0.1), 0);
        assertEquals(16.7, MoneyUtils.subtract(36.8, 20.1), 0);
        assertEquals(6.6, MoneyUtils.multiply(2.2, 3), 0);
    }

    @Test
    public void amountsRoundHalfUpAndDropTrailingZerosUnlessFixed() {
        // 1.005 is 1.00499999... as a double: rounding its binary value would give 1.00
        assertEquals("1.01", MoneyUtils.formatMoney(1.005));
        assertEquals(1.01, MoneyUtils.roundMoney(1.005, 2), 0);
        assertEquals("12.5", MoneyUtils.formatPrice(12.50));
        assertEquals("3", MoneyUtils.formatNumber(3.0));
        assertEquals("0", MoneyUtils.format(0));
        // the amounts a printed ticket lines up
        assertEquals("20.00", MoneyUtils.format(20, true));
        assertEquals("8.1", MoneyUtils.formatMoney("8.10"));
    }
}
