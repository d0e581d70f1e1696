/*
 * Binds a container view model to one frame: its style stream sets the frame's background color,
 * and its content stream replaces the frame's children with a view built for the current content
 * model. Observer callbacks and view-model assignment set bits in dirtyFlags under the object
 * lock. executeBindings takes and clears those bits, then updates only the parts whose bits are
 * set.
 */
package databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import bindingutils.BindingUtils;
import checks.Preconditions;
import content.ContentViewModel;
import edu.mit.mitmobile2.R;
import styles.ContainerStyle;
import app.navigation.viewmodel.ContainerViewModel;

public final class FrameContainerBinding extends ViewModelBaseBinding {
	/**
	 * Bit 1 marks a style change, 2 a content change, 4 a new view model and 8 the first pass
	 * after construction.
	 */
	public long dirtyFlags;
	public final FrameLayout frameContainer;

	public FrameContainerBinding(View view) {
		this(view, ViewDataBinding.j(view, 1, null));
	}

	private FrameContainerBinding(View view, Object aobj[]) {
		// Two local fields, matching registration indices 0 and 1 in executeBindings.
		super(2, view, null);
		dirtyFlags = -1L;
		frameContainer = (FrameLayout) aobj[0];
		frameContainer.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Bit 8 lies in both masks 0xd and 0xe, so the first pass sets the background and
			// builds the content.
			dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		ContentViewModel contentViewModel = null;
		long flags = 0;
		int i = 0;
		synchronized (this) {
			flags = dirtyFlags;
			// Clearing under the lock lets changes that arrive while binding set fresh bits for
			// the next pass.
			dirtyFlags = 0L;
		}
		ContainerViewModel containerViewModel = (ContainerViewModel) viewModel;
		if ((flags & 0xf) != 0) {
			if ((flags & 0xd) != 0) {
				LiveData style = null;
				if (containerViewModel != null) {
					style = containerViewModel.style;
				}
				updateLiveDataRegistration(0, style);
				ContainerStyle containerStyle = null;
				if (style != null) {
					containerStyle = (ContainerStyle) style.getValue();
				}
				if (containerStyle != null) {
					// Without a view model or style the color stays 0, which ColorDrawable draws
					// as fully transparent.
					i = containerStyle.backgroundColor;
				}
			}
			if ((flags & 0xe) != 0) {
				MediatorLiveData contentData;
				if (containerViewModel == null) {
					contentData = null;
				} else {
					contentData = containerViewModel.content;
				}
				updateLiveDataRegistration(1, contentData);
				if (contentData != null) {
					contentViewModel = (ContentViewModel) contentData.getValue();
				}
			}
		}
		// Example: a content change alone leaves flags 2, and 2 & 0xd is 0, so the background is
		// kept and only the children are rebuilt.
		if ((flags & 0xd) != 0) {
			frameContainer.setBackground(new ColorDrawable(i));
		}
		if ((flags & 0xe) != 0) {
			ViewGroup viewgroup = frameContainer;
			Preconditions.checkNotNullParameter(viewgroup, "viewGroup");
			// Old children are always removed; a null content model leaves the frame empty.
			viewgroup.removeAllViews();
			if (contentViewModel != null) {
				viewgroup.addView(BindingUtils.createView(viewgroup, contentViewModel));
			}
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags == 0L) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean k(Object obj, int localFieldId, int fieldId) {
		boolean flag = false;
		if (localFieldId != 0) {
			if (localFieldId != 1) {
				return false;
			} else {
				LiveData data = (LiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 2 | dirtyFlags;
					}
					flag = true;
				}
				return flag;
			}
		} else {
			LiveData data = (LiveData) obj;
			if (fieldId == 0) {
				synchronized (this) {
					dirtyFlags = 1 | dirtyFlags;
				}
				flag = true;
			}
			return flag;
		}
	}

	@Override
	public final boolean p(Object value) {
		// A value of any other type throws ClassCastException here.
		viewModel = (ContainerViewModel) value;
		synchronized (this) {
			dirtyFlags = 4 | dirtyFlags;
		}
		notifyPropertyChanged(6);
		requestRebind();
		return true;
	}
}
