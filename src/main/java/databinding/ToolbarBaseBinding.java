/*
 * Declares the data-binding base class for a toolbar layout. The view model field is set after
 * construction.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.toolbar.ModuleToolbarViewModel;

/**
 * Holds the toolbar view and the toolbar view model; the local field count passes to
 * ViewDataBinding.
 */
public abstract class ToolbarBaseBinding extends ViewDataBinding {
	public final Toolbar toolbar;
	public ModuleToolbarViewModel viewModel;

	public ToolbarBaseBinding(View root, int localFieldCount, Toolbar toolbar) {
		// The binding component passed up is null.
		super(null, root, localFieldCount);
		this.toolbar = toolbar;
	}
}
