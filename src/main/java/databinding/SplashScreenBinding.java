/*
 * Starts the splash background's frame animation once, on the first binding pass after
 * construction. Bit 2, set by the constructor, is the only dirty bit ever set: onFieldChange
 * reports no change, and setVariable stores the view model without marking anything dirty.
 */
package databinding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;
import edu.mit.mitmobile2.R;
import app.content.SplashViewModel;

public final class SplashScreenBinding extends SplashBaseBinding {
	/**
	 * Maps the background id to slot 2 and the logo id to slot 3 of the four-slot array the
	 * constructor reads.
	 */
	public static final SparseIntArray sViewIds;
	public long dirtyFlags;

	static {
		SparseIntArray sparseintarray;
		sparseintarray = new SparseIntArray();
		sViewIds = sparseintarray;
		sparseintarray.put(R.id.splashBackground, 2);
		sViewIds.put(R.id.splashLogo, 3);
	}

	public SplashScreenBinding(View view) {
		this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewIds));
	}

	private SplashScreenBinding(View view, Object aobj[]) {
		// Slot 2 is the background, slot 1 a view with no id mapping and slot 3 the logo.
		super(view, (ImageView) aobj[2], (ImageView) aobj[1], (ImageView) aobj[3]);
		dirtyFlags = -1L;
		((RelativeLayout) aobj[0]).setTag(null);
		((ImageView) splashBackground).setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long flags = 0;
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0L;
		}
		if ((flags & 2L) != 0L) {
			View imageView = splashBackground;
			Intrinsics.checkNotNullParameter(imageView, "imageView");
			AnimationDrawable animationDrawable = null;
			Drawable drawable = imageView.getBackground();
			// Only an AnimationDrawable background is started; any other background, or none, is
			// left alone.
			if (drawable instanceof AnimationDrawable) {
				animationDrawable = (AnimationDrawable) drawable;
			}
			if (animationDrawable != null) {
				animationDrawable.start();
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
	public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object paramObject) {
		viewModel = (SplashViewModel) paramObject;
		return true;
	}
}
