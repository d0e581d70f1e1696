// Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (not served): the
// base of the app's binding classes, holding the root view and the lifecycle owner. For the
// generated-style bindings (databinding/*Binding) it also maps a layout's tagged views
// (mapBindings), observes their LiveData slots with the lifecycle owner
// (updateLiveDataRegistration, onFieldChange) and runs executeBindings after each change
// (requestRebind); only the members the app calls.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    protected LifecycleOwner lifecycleOwner;
    private LiveData<?>[] registrations = new LiveData<?>[0];
    private Observer<Object>[] observers;
    private boolean pendingRebind;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this(root);
        registrations = new LiveData<?>[localFieldCount];
        observers = new Observer[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        for (int i = 0; i < registrations.length; i++) {
            if (registrations[i] != null) {
                registrations[i].removeObserver(observers[i]);
                if (lifecycleOwner != null) {
                    registrations[i].observe(lifecycleOwner, observers[i]);
                }
            }
        }
    }

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Empty in this stub, where the library leaves it abstract, so a subclass that does not
     * override it binds nothing.
     */
    protected void executeBindings() {
    }

    /**
     * Always false in this stub, where the library leaves it abstract; requestRebind therefore
     * runs executeBindings only for subclasses that override this.
     */
    public boolean hasPendingBindings() {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Runs the bindings after the current message, once however often it is asked. */
    protected void requestRebind() {
        if (!pendingRebind) {
            pendingRebind = true;
            root.post(() -> {
                pendingRebind = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            });
        }
    }

    /** Observes data in the slot localFieldId (in place of what the slot held); false when unchanged. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveData<?> old = registrations[localFieldId];
        if (old == data) {
            return false;
        }
        if (old != null) {
            old.removeObserver(observers[localFieldId]);
        }
        registrations[localFieldId] = data;
        if (data != null) {
            observers[localFieldId] = value -> {
                if (onFieldChange(localFieldId, data, 0)) {
                    requestRebind();
                }
            };
            if (lifecycleOwner != null) {
                data.observe(lifecycleOwner, observers[localFieldId]);
            }
        }
        return true;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * The views of a layout by slot: the root is slot 0, a view tagged "binding_N" slot N, and a
     * view whose id viewsWithIds maps takes that slot.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        // bindingComponent and includes are ignored in this stub, so views of included layouts are
        // not bound as the library binds them; only binding_N tags and viewsWithIds are read.
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID && viewsWithIds.indexOfKey(view.getId()) >= 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
