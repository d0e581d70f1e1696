/*
 * Abstract binding base that holds a content view model and passes field count, root and component
 * straight to ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import content.ContentViewModel;

public abstract class ViewModelBaseBinding extends ViewDataBinding {
	public ContentViewModel viewModel;

	public ViewModelBaseBinding(int localFieldCount, View root, Object bindingComponent) {
		super(localFieldCount, root, bindingComponent);
	}

}
