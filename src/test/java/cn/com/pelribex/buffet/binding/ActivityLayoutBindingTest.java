/*
 * Runs one test case for each layout whose R.layout field name starts with "activity_". The
 * parameters method reads each such name and resource id by reflection. Each case inflates its
 * layout twice: once directly through DataBinderMapperImpl and once through DataBindingUtil. Both
 * must give the same binding class, the binding must be the one registered on its root view, and
 * every public final instance field of View or ViewDataBinding type must be non-null.
 */
package cn.com.pelribex.buffet.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import cn.com.pelribex.buffet.DataBinderMapperImpl;
import cn.com.pelribex.buffet.R;

/** Every activity_* layout binds through DataBindingUtil to the mapper's class with all its slots filled. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActivityLayoutBindingTest {

    /**
     * Naming each case by its layout field name makes a failure report which layout broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> layouts() throws IllegalAccessException {
        List<Object[]> layouts = new ArrayList<>();
        // getFields returns only public fields, so the generated static int ids are all found.
        // getInt(null) reads a static field's value without an instance.
        for (Field field : R.layout.class.getFields()) {
            if (field.getName().startsWith("activity_")) {
                layouts.add(new Object[]{field.getName(), field.getInt(null)});
            }
        }
        return layouts;
    }

    private final String name;
    private final int layoutId;

    public ActivityLayoutBindingTest(String name, int layoutId) {
        this.name = name;
        this.layoutId = layoutId;
    }

    @Test
    public void bindsWithEverySlotFilled() throws IllegalAccessException {
        // A real set-up activity gives the inflater a themed context, which the layouts' views
        // need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The mapper returns null when it has no binding class for the id. The assertion that
        // follows turns that into a failure named after the layout.
        ViewDataBinding expected = new DataBinderMapperImpl()
                .getDataBinder(null, inflater.inflate(layoutId, null, false), layoutId);
        assertNotNull(name + " has no binding in the mapper", expected);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);

        assertSame(name, expected.getClass(), binding.getClass());
        assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        // Only final instance fields of view or nested-binding type are checked, which covers
        // views and included-layout bindings. Static fields and other types are skipped.
        for (Field field : binding.getClass().getFields()) {
            boolean slot = View.class.isAssignableFrom(field.getType())
                    || ViewDataBinding.class.isAssignableFrom(field.getType());
            if (slot && Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                assertNotNull(name + "." + field.getName(), field.get(binding));
            }
        }
    }
}
