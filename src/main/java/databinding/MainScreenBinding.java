/*
 * Binds the main screen's drawer layout, status frame and module frame, and hands a
 * LoadingStateController that reports back to this binding to the drawer. Every LiveData
 * registration in executeBindings is made with null, so each boolean unboxes to false: the drawer
 * is closed and locked closed, and both frames receive a null state. Bit 32, set by the
 * constructor, also triggers a one-time loading binding on the drawer, while later view-model
 * assignment or observer callbacks re-run only the affected parts.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import edu.mit.mitmobile2.R;

import welbemex.tordelor.views.FullScreenLoader;

import mainscreen.MainViewModel;
import adapters.DrawerUtils;
import bindingutils.BindingUtils;
import listeners.LoadingStateController;
import checks.Preconditions;

public final class MainScreenBinding extends BaseDrawerBinding implements LoadingStateController.LoadingStateListener {
	/**
	 * Pairs each layout id with the slot at which the private constructor reads that view: 4 app
	 * bar, 5 anchor, 6 content frame, 7 custom view container, 8 loader.
	 */
	public static final SparseIntArray sViewIds;
	public final FrameLayout moduleFrame;
	public final LoadingStateController moduleListener;
	public final FrameLayout statusFrame;
	/**
	 * Bits 1, 2, 4 and 8 mark local fields 0 to 3, 16 a new view model and 32 the first pass.
	 */
	public long dirtyFlags;

	static {
		SparseIntArray sparseintarray;
		sparseintarray = new SparseIntArray();
		sViewIds = sparseintarray;
		sparseintarray.put(R.id.app_bar_layout, 4);
		sViewIds.put(R.id.anchor, 5);
		sViewIds.put(R.id.content_frame, 6);
		sViewIds.put(R.id.customViewContainer, 7);
		sViewIds.put(R.id.module_loading_indicator, 8);
	}

	public MainScreenBinding(View view) {
		this(view, ViewDataBinding.j(view, 9, sViewIds));
	}

	private MainScreenBinding(View view, Object aobj[]) {
		// Slot 6 becomes contentFrame, slot 7 containerFrame and slot 2 the drawer; 4 is the local
		// field count, one per registration index 0 to 3.
		super(view, 4, (FrameLayout) aobj[6], (FrameLayout) aobj[7], (DrawerLayout) aobj[2]);
		dirtyFlags = -1L;
		View anchor = (View) aobj[5];
		AppBarLayout appBarLayout = (AppBarLayout) aobj[4];
		FullScreenLoader loader = (FullScreenLoader) aobj[8];

		drawerLayout.setTag(null);
		((ConstraintLayout) aobj[0]).setTag(null);

		statusFrame = (FrameLayout) aobj[1];
		statusFrame.setTag(null);

		moduleFrame = (FrameLayout) aobj[3];
		moduleFrame.setTag(null);

		view.setTag(R.id.dataBinding, this);
		// Built with this binding as its LoadingStateListener and handed to the drawer's loading
		// binding on the first pass.
		moduleListener = new LoadingStateController(this);

		synchronized (this) {
			dirtyFlags = 32L;
		}
		requestRebind();
	}

	@Override
	public final void onLoadingChanged(boolean loading) {
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0L;
		}
		int open = 0;
		int unlocked;
		// Mask 0x3f covers every bit, so any dirty state enters this block.
		if ((0x3fL & flags) != 0L) {
			if ((flags & 0x31L) != 0L) {
				updateLiveDataRegistration(0, null);
			}
			if ((0x3eL & flags) != 0L) {
				updateLiveDataRegistration(3, null);
				int openFlag;
				if ((flags & 0x3aL) != 0L) {
					updateLiveDataRegistration(1, null);
					// safeUnbox of null yields false, so openFlag is 0.
					openFlag = ViewDataBinding.safeUnbox((Boolean) null) ? 1 : 0;
				} else {
					openFlag = 0;
				}
				if ((flags & 0x3cL) != 0L) {
					updateLiveDataRegistration(2, null);
					open = ViewDataBinding.safeUnbox((Boolean) null) ? 1 : 0;
				}
				// The names swap here: open ends up holding the value for field 1 (mask 0x3a) and
				// unlocked the value for field 2 (mask 0x3c).
				unlocked = open;
				open = openFlag;
			} else {
				unlocked = 0;
			}
		} else {
			unlocked = 0;
		}
		if ((flags & 0x20L) != 0L) {
			// Only bit 32 selects this, so it runs on the first pass after construction and not on
			// later view-model changes.
			DrawerUtils.bindLoading(drawerLayout, moduleListener);
		}
		if ((flags & 0x3aL) != 0L) {
			DrawerLayout drawer = drawerLayout;
			Preconditions.checkNotNullParameter(drawer, "drawerLayout");
			if (open != 0) {
				drawer.openDrawer(drawer.getForegroundGravity());
			} else {
				drawer.closeDrawer(drawer.getForegroundGravity());
			}
		}
		if ((flags & 0x3cL) != 0L) {
			DrawerLayout drawer = drawerLayout;
			Preconditions.checkNotNullParameter(drawer, "drawerLayout");
			// With unlocked 0 this passes 1, DrawerLayout.LOCK_MODE_LOCKED_CLOSED; an unlocked
			// value of 1 would pass 0, LOCK_MODE_UNLOCKED.
			drawer.setDrawerLockMode(unlocked ^ 1);
		}
		if ((flags & 0x31L) != 0L) {
			BindingUtils.bindState(statusFrame, null);
		}
		if ((flags & 0x38L) != 0L) {
			BindingUtils.bindState(moduleFrame, null);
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
				if (localFieldId != 2) {
					if (localFieldId != 3) {
						return false;
					} else {
						LiveData data = (LiveData) obj;
						if (fieldId == 0) {
							synchronized (this) {
								dirtyFlags = 8 | dirtyFlags;
							}
							flag = true;
						}
						return flag;
					}
				} else {
					LiveData data = (LiveData) obj;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags = 4 | dirtyFlags;
						}
						flag = true;
					}
					return flag;
				}
			} else {
				MutableLiveData data = (MutableLiveData) obj;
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
		viewModel = (MainViewModel) value;
		synchronized (this) {
			dirtyFlags = 16 | dirtyFlags;
		}
		notifyPropertyChanged(6);
		requestRebind();
		return true;
	}
}
