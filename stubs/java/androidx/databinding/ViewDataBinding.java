// Stand-in for the data-binding runtime's androidx.databinding.ViewDataBinding (the runtime
// library is served by no registry reachable here): the base of the generated binding classes.
// It finds the views of a tagged layout (mapBindings), runs the pending bindings one frame after
// they were requested, and notifies property callbacks. Observable and CallbackRegistry come from
// databinding-common.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements Observable {

    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Root view -> its binding, so a view is never bound twice. */
    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> PROPERTY_NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void arg) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Choreographer mChoreographer;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private CallbackRegistry<OnPropertyChangedCallback, Observable, Void> mCallbacks;
    private LifecycleOwner mLifecycleOwner;

    /** Runs the pending bindings, or waits for the root to be attached to a window first. */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                mRoot.removeOnAttachStateChangeListener(mRootAttachedListener);
                mRoot.addOnAttachStateChangeListener(mRootAttachedListener);
                return;
            }
            executePendingBindings();
        }
    };

    private final View.OnAttachStateChangeListener mRootAttachedListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            mRebindRunnable.run();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    private final Choreographer.FrameCallback mFrameCallback = frameTimeNanos -> mRebindRunnable.run();

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        // No binding of this app observes a field, so localFieldCount needs no storage.
        mChoreographer = Looper.myLooper() == Looper.getMainLooper() ? Choreographer.getInstance() : null;
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of "
                    + "DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is only stored. requestRebind schedules rebinds even while the owner's
        // lifecycle is below STARTED, where the library's ViewDataBinding waits until the owner
        // starts and also observes it for LiveData fields.
        mLifecycleOwner = lifecycleOwner;
    }

    /** Nothing is observed, so there is only a waiting attach listener to drop. */
    public void unbind() {
        mRoot.removeOnAttachStateChangeListener(mRootAttachedListener);
    }

    protected void setRootTag(View view) {
        // The binding is kept in a weak static map here. The library stores it in the root view's
        // own tag under its dataBinding id, so a tag lookup on the view finds nothing in this
        // stub.
        sRootBindings.put(view, new WeakReference<>(this));
    }

    private static ViewDataBinding getBinding(View view) {
        WeakReference<ViewDataBinding> reference = sRootBindings.get(view);
        return reference == null ? null : reference.get();
    }

    /** An included layout's binding rebinds through the binding of the layout that includes it. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Schedules executePendingBindings for the next frame (once, however often it is asked). */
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
            mUIThreadHandler.post(mRebindRunnable);
        }
    }

    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        // No OnRebindCallback is consulted here. The library notifies those callbacks before and
        // after executeBindings and lets one halt the rebind.
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new CallbackRegistry<>(PROPERTY_NOTIFIER);
        }
        mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
        synchronized (this) {
            callbacks = mCallbacks;
        }
        if (callbacks != null) {
            callbacks.notifyCallbacks(this, fieldId, null);
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
    }

    /**
     * Finds the views of a layout: the root by its "layout/name_N" tag, views tagged "binding_N"
     * into slot N, other views by id through viewsWithIds, and included layouts (direct children
     * of a tagged view, in the listed order) as their own bindings.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        final Object objTag = view.getTag();
        final String tag = objTag instanceof String ? (String) objTag : null;
        int hostIndex = -1;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            final int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                hostIndex = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[hostIndex] == null) {
                    bindings[hostIndex] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX) && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            hostIndex = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[hostIndex] == null) {
                bindings[hostIndex] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            final int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                final int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) view;
        final String[] includedNames = includes != null && hostIndex >= 0 ? includes.layouts[hostIndex] : null;
        int minInclude = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            boolean isInclude = false;
            if (includedNames != null && child.getTag() instanceof String) {
                final String childTag = (String) child.getTag();
                final int slash = childTag.indexOf('/');
                if (childTag.startsWith("layout") && childTag.endsWith("_0") && slash > 0) {
                    final String childName = childTag.substring(slash + 1, childTag.length() - 2);
                    for (int j = minInclude; j < includedNames.length; j++) {
                        if (includedNames[j].equals(childName)) {
                            final int index = includes.indexes[hostIndex][j];
                            if (bindings[index] == null) {
                                // Each matching child is bound alone, as a layout with one root.
                                // The library also gathers following siblings with the same tag
                                // and binds them together as one included merge layout.
                                bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                        includes.layoutIds[hostIndex][j]);
                            }
                            minInclude = j + 1;
                            isInclude = true;
                            break;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String text, int start) {
        if (start >= text.length()) {
            return false;
        }
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Per tagged host slot: the layouts it includes, the slots they fill and their layout ids. */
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
}
