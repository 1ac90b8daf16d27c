// Stand-in for the data-binding runtime's ViewDataBinding (com.android.databinding:library is not served):
// finds a processed layout's views by their layout/binding_N tags and ids, binds includes through the
// app's mapper, listens to the Observables a binding registers and reruns its bindings on the next frame.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import com.android.databinding.library.R;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final FieldListener[] mFieldListeners;
    private final Choreographer mChoreographer;
    private final Handler mHandler;
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mExecuting;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Views that are not shown yet get their values once they are attached.
                mRoot.removeOnAttachStateChangeListener(REBIND_ON_ATTACH);
                mRoot.addOnAttachStateChangeListener(REBIND_ON_ATTACH);
                return;
            }
            executePendingBindings();
        }
    };

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            mRebindRunnable.run();
        }
    };

    private static final View.OnAttachStateChangeListener REBIND_ON_ATTACH = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = getBinding(v);
            if (binding != null) {
                binding.mRebindRunnable.run();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mFieldListeners = new FieldListener[localFieldCount];
        // Off the main thread this stub posts reruns to a Handler on the main looper, and it does
        // not keep bindingComponent. The library takes Choreographer.getInstance() on the calling
        // thread from API 16 up and stores the component in mBindingComponent.
        boolean mainThread = Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
        mChoreographer = mainThread ? Choreographer.getInstance() : null;
        mHandler = mainThread ? null : new Handler(Looper.getMainLooper());
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Schedules executePendingBindings for the next frame (an included binding asks its container). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        if (mChoreographer != null) {
            mChoreographer.postFrameCallback(mFrameCallback);
        } else {
            mHandler.post(mRebindRunnable);
        }
    }

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mExecuting) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Listens to observable in local field slot localFieldId; null drops the slot's listener. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mFieldListeners[localFieldId];
        if (observable == null) {
            if (listener != null) {
                listener.detach();
                mFieldListeners[localFieldId] = null;
            }
            // Dropping a listener returns false in this stub, while the library returns true when
            // it unregisters one.
            return false;
        }
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.detach();
        }
        listener = new FieldListener(this, localFieldId, observable);
        mFieldListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Fills one slot per bound view of the layout under root (slot 0 is the root itself). */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent component, View view, boolean isRoot, Object[] bindings,
                                IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int slot = -1;
        // Only a root tag starting with layout/ counts here, and findInclude has the same rule, so
        // tags from qualified layout folders such as layout-land/ are not read. The library
        // accepts any layout folder.
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            slot = slotNumber(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            slot = slotNumber(tag, BINDING_TAG_PREFIX.length());
        }
        if (slot >= 0) {
            if (bindings[slot] == null) {
                bindings[slot] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedNames = includes != null && slot >= 0 ? includes.layouts[slot] : null;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includedNames == null ? -1 : findInclude(child, includedNames, nextInclude);
            if (include >= 0) {
                nextInclude = include + 1;
                // An include is bound through this one child only, while the library also binds
                // includes whose layout has a merge root spread over several children.
                bindings[includes.indexes[slot][include]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[slot][include]);
            } else {
                mapView(component, child, false, bindings, includes, viewsWithIds);
            }
        }
    }

    /** Index in names of the included layout whose root is child ("layout/NAME_0"), from index from on. */
    private static int findInclude(View child, String[] names, int from) {
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX) || !((String) tag).endsWith("_0")) {
            return -1;
        }
        String tagText = (String) tag;
        String name = tagText.substring(LAYOUT_TAG_PREFIX.length(), tagText.length() - 2);
        for (int i = from; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static int slotNumber(String tag, int start) {
        int value = 0;
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /** Which included layouts sit directly under which bound view, and the slots they fill. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        void detach() {
            if (target != null) {
                target.removeOnPropertyChangedCallback(this);
                target = null;
            }
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                // A listener whose binding was collected removes itself at the next change in this
                // stub, while the library clears such listeners through a reference queue.
                sender.removeOnPropertyChangedCallback(this);
            } else if (sender == target) {
                owner.handleFieldChange(localFieldId, sender, propertyId);
            }
        }
    }
}
