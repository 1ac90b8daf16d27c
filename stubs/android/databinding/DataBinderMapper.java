// Stand-in for the data-binding runtime's DataBinderMapper (com.android.databinding:library is not served):
// the base of the generated mappers, and the lookup of the app's own <package>.DataBinderMapperImpl with
// the mappers it depends on.
package android.databinding;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataBinderMapper {
    private static final Map<String, List<DataBinderMapper>> APP_MAPPERS = new HashMap<>();

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /** The mapper generated for the app of context, followed by all mappers it depends on. */
    static List<DataBinderMapper> forApp(Context context) {
        String packageName = context.getPackageName();
        synchronized (APP_MAPPERS) {
            List<DataBinderMapper> mappers = APP_MAPPERS.get(packageName);
            if (mappers == null) {
                mappers = new ArrayList<>();
                try {
                    Class<?> type = Class.forName(packageName + ".DataBinderMapperImpl");
                    addWithDependencies((DataBinderMapper) type.newInstance(), mappers);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("no data binder mapper for " + packageName, e);
                }
                APP_MAPPERS.put(packageName, mappers);
            }
            return mappers;
        }
    }

    private static void addWithDependencies(DataBinderMapper mapper, List<DataBinderMapper> into) {
        for (DataBinderMapper known : into) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        into.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addWithDependencies(dependency, into);
        }
    }
}
