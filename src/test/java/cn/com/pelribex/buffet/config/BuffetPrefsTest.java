/*
 * Walks BuffetPrefs' public methods by reflection and pairs each one-argument setX with a getX or
 * isX. For each pair, it writes two values of the parameter type through the setter and reads each
 * back through the getter. Both methods are invoked with a null target, so only static pairs can
 * pass. Pairs with an unsupported parameter type, or with no getter, are skipped and not counted.
 */
package cn.com.pelribex.buffet.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BuffetPrefsTest {

    /**
     * Each setting the pages store with a setter reads back through its getter: two values in turn, so a
     * getter that reads another key (and so returns its default) fails whatever that default is.
     */
    @Test
    public void everyGetterReadsWhatItsSetterStored() throws Exception {
        int checked = 0;
        for (Method setter : BuffetPrefs.class.getMethods()) {
            Method getter = getterOf(setter);
            // Values are looked up only when a getter exists. A null from either step skips this
            // setter.
            Object[] values = getter == null ? null : valuesOf(setter.getParameterTypes()[0]);
            if (values == null) {
                continue;
            }
            for (Object value : values) {
                setter.invoke(null, value);
                // Both sides are compared as strings, so a boxed getter result matches the plain
                // value passed in. For example, 7 and Integer 7 both give "7", and 2.5f gives
                // "2.5" on both sides.
                assertEquals(setter.getName(), String.valueOf(value), String.valueOf(getter.invoke(null)));
            }
            checked++;
        }
        // Requiring more than 60 checked pairs catches the loop silently skipping most settings.
        // The failure message shows the actual count.
        assertTrue(String.valueOf(checked), checked > 60);
    }

    /**
     * "setShopName" becomes "ShopName", then getShopName is tried before isShopName, and the first
     * public method found is returned. It returns null for non-set methods, for setters without
     * exactly one parameter, and when neither getter exists.
     */
    private static Method getterOf(Method setter) {
        if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1) {
            return null;
        }
        String name = setter.getName().substring(3);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return BuffetPrefs.class.getMethod(prefix + name);
            } catch (NoSuchMethodException e) {
                // try the other prefix
            }
        }
        return null;
    }

    /**
     * Two distinct values per type. For booleans these are the only two values, so a getter stuck
     * at either default fails one of them. Boolean accepts both the primitive and the boxed type,
     * while int, long and float accept only primitives. Any other type returns null.
     */
    private static Object[] valuesOf(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return new Object[]{true, false};
        } else if (type == int.class) {
            return new Object[]{7, 8};
        } else if (type == long.class) {
            return new Object[]{7L, 8L};
        } else if (type == float.class) {
            return new Object[]{2.5f, 3.5f};
        } else if (type == String.class) {
            return new Object[]{"first", "second"};
        }
        return null;
    }
}
