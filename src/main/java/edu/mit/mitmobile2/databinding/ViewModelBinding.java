/*
 * Base class of the hand-written bindings. It holds the view model and calls the subclass's bind
 * once both the view model and the lifecycle owner are non-null, whichever is set second. Setting
 * either again calls bind again, which runs the subclass's setup a second time. setVariable routes
 * only the viewModel id to setViewModel.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import edu.mit.mitmobile2.BR;

/**
 * A binding of a layout to its view model (the variable viewModel): binds once both the view model
 * and the lifecycle owner are set.
 */
public abstract class ViewModelBinding<T> extends ViewDataBinding {
    private T viewModel;

    protected ViewModelBinding(View root) {
        super(root);
    }

    public void setViewModel(T viewModel) {
        this.viewModel = viewModel;
        // If the lifecycle owner is not set yet, nothing happens until setLifecycleOwner.
        bindIfReady();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The super call comes first so that lifecycleOwner is already set when bindIfReady checks
        // it.
        bindIfReady();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller this binding has no such variable.
        if (variableId != BR.viewModel) {
            return false;
        }
        // The cast is unchecked. A value of the wrong type fails only where the subclass first
        // uses it as T.
        setViewModel((T) value);
        return true;
    }

    private void bindIfReady() {
        if (viewModel != null && lifecycleOwner != null) {
            bind(viewModel, lifecycleOwner);
        }
    }

    protected abstract void bind(T viewModel, LifecycleOwner lifecycleOwner);
}
