/*
 * Binds a module toolbar view model to a container, a toolbar and a logo image. It drives
 * visibility, the logo, colors, the title, the navigation icon with its tint and content
 * description, and a menu rebuilt with per-item icons and count badges. Seven LiveData fields of
 * the view model are registered as local fields 0 to 6, and each change sets its own bit in
 * dirtyFlags; executeBindings runs only the blocks whose masks meet the set bits. Bit 256 (first
 * pass) is in every mask, and bit 128 (new view model) in all but the click listener's. Navigation
 * clicks come back to onClick, which runs the action of the current navigation state.
 */
package databinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;

import edu.mit.mitmobile2.BR;
import edu.mit.mitmobile2.R;

import java.util.List;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.common.StyleUtils;
import app.bottomnav.BadgeState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import app.toolbar.ToolbarStateBack;
import app.toolbar.ToolbarStateHide;
import app.toolbar.ToolbarStateClose;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarStateShow;
import app.toolbar.ModuleToolbarViewModel;
import app.toolbar.ToolbarState;
import app.toolbar.ToolbarStateNone;
import app.toolbar.UserMenuIconTarget;
import app.style.ToolbarStyle;

public final class ModuleToolbarBinding extends ToolbarBaseBinding implements View.OnClickListener {
	public final ImageView logoView;
	public final View.OnClickListener navigationClickListener;
	public final ConstraintLayout toolbarContainer;
	/**
	 * Bits 1 to 64 mark changes in navigationState, toolbarStyle, logoUrl, visible,
	 * showNavigationIcon, title and menuItems, in that order; 128 marks a new view model and 256
	 * the first pass.
	 */
	public long dirtyFlags;

	public ModuleToolbarBinding(View view) {
		// Three slots and no id map: 0 container, 1 toolbar, 2 logo.
		this(view, ViewDataBinding.mapBindings(null, view, 3, null, null));
	}

	private ModuleToolbarBinding(View view, Object aobj[]) {
		// Seven local fields, one per registered LiveData.
		super(view, 7, (Toolbar) aobj[1]);
		dirtyFlags = -1L;
		toolbarContainer = (ConstraintLayout) aobj[0];
		toolbarContainer.setTag(null);
		logoView = (ImageView) aobj[2];
		logoView.setTag(null);
		toolbar.setTag(null);
		view.setTag(R.id.dataBinding, this);
		// The binding handles navigation clicks itself; the listener is attached only when bit 256
		// is set, which the constructor does.
		navigationClickListener = this;
		synchronized (this) {
			dirtyFlags = 256L;
		}
		requestRebind();
	}

	@Override
	public final void onClick(View view) {
		// A null view model, LiveData or state value makes the click a no-op.
		ModuleToolbarViewModel moduleToolbarViewModel = (ModuleToolbarViewModel) viewModel;
		if (moduleToolbarViewModel != null) {
			LiveData liveData = moduleToolbarViewModel.navigationState;
			if (liveData != null) {
				ToolbarState navigationState = (ToolbarState) liveData.getValue();
				if (navigationState != null) {
					navigationState.getAction().invoke();
				}
			}
		}
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0L;
		}
		ModuleToolbarViewModel moduleToolbar = (ModuleToolbarViewModel) viewModel;
		ToolbarState navigationState;
		int titleColor;
		int backgroundColor;
		int navigationTint;
		boolean isDarkStyle;
		String logoUrl;
		boolean isVisible;
		Boolean showNavigation;
		boolean shouldDisplay;
		String titleString;
		List menuItems;
		if ((0x1ffL & flags) != 0L) {
			// Kept in a local because shouldDisplay below is computed only when this part of the
			// mask is set.
			long navigationFlags = flags & 0x191L;
			if (navigationFlags != 0L) {
				MediatorLiveData<ToolbarState> navigationData;
				if (moduleToolbar != null) {
					navigationData = moduleToolbar.navigationState;
				} else {
					navigationData = null;
				}
				updateLiveDataRegistration(0, navigationData);
				if (navigationData != null) {
					navigationState = navigationData.getValue();
				} else {
					navigationState = null;
				}
			} else {
				navigationState = null;
			}
			if ((flags & 0x1d2L) != 0L) {
				LiveData<ToolbarStyle> styleData;
				if (moduleToolbar != null) {
					styleData = moduleToolbar.toolbarStyle;
				} else {
					styleData = null;
				}
				updateLiveDataRegistration(1, styleData);
				ToolbarStyle toolbarStyle;
				if (styleData != null) {
					toolbarStyle = (ToolbarStyle) styleData.getValue();
				} else {
					toolbarStyle = null;
				}
				// Colors fall back to 0 when the style is null or mask 0x182 is clear; 0 gives a
				// transparent background and title color.
				if ((flags & 0x182L) != 0L && toolbarStyle != null) {
					titleColor = toolbarStyle.titleColor;
					backgroundColor = toolbarStyle.backgroundColor;
				} else {
					titleColor = 0;
					backgroundColor = 0;
				}
				navigationTint = (flags & 0x192L) != 0L && toolbarStyle != null ? toolbarStyle.navigationTint : 0;
				if ((flags & 0x1c2L) != 0L) {
					// Example: a menuItems change alone (bit 64) meets 0x1c2, so the style is read
					// again for the dark flag used by menu icons, while 0x182 and 0x192 are 0 and
					// colors and tint stay untouched.
					isDarkStyle = toolbarStyle != null && StyleUtils.isDark(toolbarStyle);
				} else {
					isDarkStyle = false;
				}
			} else {
				isDarkStyle = false;
				titleColor = 0;
				backgroundColor = 0;
				navigationTint = 0;
			}
			if ((flags & 0x184L) != 0L) {
				MediatorLiveData logoData;
				if (moduleToolbar != null) {
					logoData = moduleToolbar.logoUrl;
				} else {
					logoData = null;
				}
				updateLiveDataRegistration(2, logoData);
				if (logoData != null) {
					logoUrl = (String) logoData.getValue();
				} else {
					logoUrl = null;
				}
			} else {
				logoUrl = null;
			}
			if ((flags & 0x188L) != 0L) {
				MutableLiveData<Boolean> visibleData;
				if (moduleToolbar != null) {
					visibleData = moduleToolbar.visible;
				} else {
					visibleData = null;
				}
				updateLiveDataRegistration(3, visibleData);
				// A missing view model or an unset value unboxes to false, which hides the
				// container below.
				isVisible = ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
			} else {
				isVisible = false;
			}
			if ((0x193L & flags) != 0L) {
				MediatorLiveData showData;
				if (moduleToolbar != null) {
					showData = moduleToolbar.showNavigationIcon;
				} else {
					showData = null;
				}
				updateLiveDataRegistration(4, showData);
				if (showData != null) {
					showNavigation = (Boolean) showData.getValue();
				} else {
					showNavigation = null;
				}
				// Example: a style change alone (bit 2) reads showNavigation for the tint block,
				// but navigationFlags is 0, so shouldDisplay stays false; the icon block that uses
				// it does not run in that pass.
				shouldDisplay = navigationFlags != 0L ? ViewDataBinding.safeUnbox(showNavigation) : false;
			} else {
				shouldDisplay = false;
				showNavigation = null;
			}
			if ((flags & 0x1a0L) != 0L) {
				MediatorLiveData titleData;
				if (moduleToolbar != null) {
					titleData = moduleToolbar.title;
				} else {
					titleData = null;
				}
				updateLiveDataRegistration(5, titleData);
				if (titleData != null) {
					titleString = (String) titleData.getValue();
				} else {
					titleString = null;
				}
			} else {
				titleString = null;
			}
			if ((flags & 0x1c2L) != 0L) {
				MutableLiveData<List<ToolbarItem>> itemsData;
				if (moduleToolbar != null) {
					itemsData = moduleToolbar.menuItems;
				} else {
					itemsData = null;
				}
				updateLiveDataRegistration(6, itemsData);
				if (itemsData != null) {
					menuItems = itemsData.getValue();
				} else {
					menuItems = null;
				}
			} else {
				menuItems = null;
			}
		} else {
			menuItems = null;
			titleString = null;
			shouldDisplay = false;
			navigationState = null;
			isDarkStyle = false;
			titleColor = 0;
			backgroundColor = 0;
			navigationTint = 0;
			isVisible = false;
			showNavigation = null;
			logoUrl = null;
		}
		if ((flags & 0x188L) != 0L) {
			toolbarContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
		if ((flags & 0x184L) != 0L) {
			logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			Picasso.with(logoView.getContext()).load(logoUrl).into(logoView);
		}
		if ((flags & 0x182L) != 0L) {
			toolbar.setBackground(new ColorDrawable(backgroundColor));
			toolbar.setTitleTextColor(titleColor);
			androidx.appcompat.widget.Toolbar toolbarView = toolbar;
			Boolean dark = isDarkStyle;
			Intrinsics.checkNotNullParameter(toolbarView, "toolbar");
			// A dark style gets a black overflow icon, any other a white one.
			int overflowColor = Intrinsics.areEqual(dark, Boolean.TRUE) ? Color.BLACK : Color.WHITE;
			// A toolbar without an overflow icon is left untinted.
			Drawable overflowIcon = toolbarView.getOverflowIcon();
			if (overflowIcon != null) {
				DrawableCompat.setTint(overflowIcon, overflowColor);
			}
		}
		if ((0x181L & flags) != 0L) {
			androidx.appcompat.widget.Toolbar toolbarView = toolbar;
			Intrinsics.checkNotNullParameter(toolbarView, "toolbar");
			// Back, close, show and hide states each get their own string; any other state,
			// including null, passes 0.
			toolbarView.setNavigationContentDescription(navigationState instanceof ToolbarStateBack ? R.string.browser_back
					: navigationState instanceof ToolbarStateClose ? R.string.close
					: navigationState instanceof ToolbarStateShow ? R.string.open_drawer
					: navigationState instanceof ToolbarStateHide ? R.string.close_drawer : 0);
		}
		if ((0x1a0L & flags) != 0L) {
			toolbar.setTitle(titleString);
		}
		if ((flags & 256L) != 0L) {
			toolbar.setNavigationOnClickListener(navigationClickListener);
		}
		if ((flags & 0x1c2L) != 0L) {
			Toolbar toolbarView = toolbar;
			Boolean dark = isDarkStyle;
			Intrinsics.checkNotNullParameter(toolbarView, "toolbar");
			Intrinsics.checkNotNullParameter(menuItems, "menuItemViewModels");
			// Clearing first makes each rebuild replace the items rather than append to them.
			toolbarView.getMenu().clear();
			boolean darkValue;
			if (dark != null) {
				darkValue = dark;
			} else {
				darkValue = false;
			}

			for (ToolbarItem menuItemViewModel : (List<ToolbarItem>) menuItems) {
				int index = toolbarView.getMenu().size();
				// Ids start at 1 and order follows position: the third item sees size 2, so it
				// gets id 3 and order 2.
				MenuItem menuitem = toolbarView.getMenu().add(Menu.NONE, index + 1, index, menuItemViewModel.getLabel());
				menuitem.setOnMenuItemClickListener(item -> {
					menuItemViewModel.getAction().invoke();
					return true;
				});

				int i;
				// Ordinal 0 shows always, 1 if room, 2 never; any other ordinal throws.
				switch (menuItemViewModel.getShowAs().ordinal()) {
					default:
						throw new NoWhenBranchMatchedException();

					case 0:
						i = MenuItem.SHOW_AS_ACTION_ALWAYS;
						break;

					case 1:
						i = MenuItem.SHOW_AS_ACTION_IF_ROOM;
						break;

					case 2:
						i = MenuItem.SHOW_AS_ACTION_NEVER;
						break;
				}
				menuitem.setShowAsAction(i);

				ToolbarItem.Icon icon = menuItemViewModel.getIcon();
				BadgeState badgeState = menuItemViewModel.getBadge();
				if (icon.getIconUrl() != null) {
					// The remote icon is requested as a square at twice the height of the legacy
					// menu drawable.
					int size = toolbarView.getResources().getDrawable(R.drawable.menu_user_legacy).getIntrinsicHeight() * 2;
					UserMenuIconTarget target = new UserMenuIconTarget(toolbarView, menuitem, darkValue);
					// The tag keeps a strong reference to the target, which Picasso holds only
					// weakly; with one tag per toolbar, each remote-icon item replaces the
					// previous item's target.
					toolbarView.setTag(R.id.toolbar_user_menu_picasso_target, target);
					RequestCreator request = Picasso.with(toolbarView.getContext()).load(icon.getIconUrl());
					request.resize(size, size);
					int placeholder = icon.getIconRes();
					// A remote icon needs a placeholder resource; 0 throws before the request
					// starts.
					if (placeholder == 0) {
						throw new IllegalArgumentException("Placeholder image resource invalid.");
					}
					request.placeholder(placeholder);
					request.into(target);
				} else {
					// Without a URL the resource id is set directly as the icon.
					menuitem.setIcon(icon.getIconRes());
				}

				int itemId = menuitem.getItemId();
				BadgeState.Count count;
				if (badgeState instanceof BadgeState.Count) {
					count = (BadgeState.Count) badgeState;
				} else {
					count = null;
				}

				BadgeDrawable badgeIcon;
				if (count != null) {
					int number = count.count;
					Context context = toolbarView.getContext();
					badgeIcon = BadgeDrawable.create(context);
					badgeIcon.setContentDescriptionQuantityStringsResource(R.plurals.unread_messages_count_content_description);

					// Negative counts are clamped: a count of -3 shows 0.
					int max = Math.max(0, number);
					badgeIcon.setNumber(max);
					// The tag keeps the latest badge created on this toolbar, which items without
					// a count later look up for detaching.
					toolbarView.setTag(R.id.user_menu_badge_drawable, badgeIcon);
					BadgeDrawable attached = badgeIcon;
					// Posting defers the attach to a later turn of the toolbar's message queue,
					// with itemId captured for it.
					toolbarView.post(() -> BadgeUtils.attachBadgeDrawable(attached, toolbarView, itemId));
				} else {
					badgeIcon = null;
				}

				if (badgeIcon == null) {
					// A badge for removal is found under the badge tag; without one nothing
					// happens.
					BadgeDrawable tag = (BadgeDrawable) toolbarView.getTag(R.id.user_menu_badge_drawable);
					if (tag != null) {
						// Detaching resets the offsets, repositions the badge and restores the item's
						// accessibility delegate; a missing item view is logged.
						BadgeUtils.detachBadgeDrawable(tag, toolbarView, itemId);
					}
				}
				// The label also serves as the item's accessibility description.
				MenuItemCompat.setContentDescription(menuitem, menuItemViewModel.getLabel());
			}
		}
		if ((flags & 0x191L) != 0L) {
			Toolbar toolbarView = toolbar;
			Intrinsics.checkNotNullParameter(toolbarView, "toolbar");
			// Back keeps the default back icon; close and show swap in their own icons; hide
			// matches no branch that changes it, so it also keeps the back icon. The none state
			// and null clear it, and any other state throws.
			boolean isBack = navigationState instanceof ToolbarStateBack;
			Integer navigationIcon = R.drawable.ic_action_back;
			if (!isBack) {
				if (navigationState instanceof ToolbarStateClose) {
					navigationIcon = R.drawable.close_white_24dp;
				} else if (navigationState instanceof ToolbarStateShow) {
					navigationIcon = R.drawable.menu;
				} else if (!(navigationState instanceof ToolbarStateHide)) {
					if (!Intrinsics.areEqual(navigationState, ToolbarStateNone.INSTANCE) && navigationState != null) {
						throw new NoWhenBranchMatchedException();
					}
					navigationIcon = null;
				}
			}
			// shouldDisplay false, for example when showNavigationIcon is null or false, drops
			// whatever icon was chosen.
			if (!shouldDisplay) {
				navigationIcon = null;
			}
			if (navigationIcon == null) {
				toolbarView.setNavigationIcon(null);
			} else {
				toolbarView.setNavigationIcon(navigationIcon.intValue());
			}
		}
		if ((flags & 0x192L) != 0L) {
			androidx.appcompat.widget.Toolbar toolbarView = toolbar;
			Number tint = navigationTint;
			Intrinsics.checkNotNullParameter(toolbarView, "toolbar");
			// Tint applies only when showNavigation is exactly TRUE and an icon is present; this
			// block runs after the icon block, so it tints the icon just set.
			if (Intrinsics.areEqual(showNavigation, Boolean.TRUE) && tint != null) {
				int tintValue = tint.intValue();
				Drawable drawable = toolbarView.getNavigationIcon();
				if (drawable != null) {
					drawable.setTint(tintValue);
				}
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
		boolean flag = true;
		switch (localFieldId) {
			case 0: {
				MediatorLiveData data = (MediatorLiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 1 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			case 1: {
				LiveData data = (LiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 2 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			case 2: {
				LiveData data = (LiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 4 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			case 3: {
				MutableLiveData data = (MutableLiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 8 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			case 4: {
				LiveData data = (LiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 16 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			case 5: {
				LiveData data = (LiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 32 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			case 6: {
				MutableLiveData data = (MutableLiveData) obj;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags = 64 | dirtyFlags;
					}
				} else {
					flag = false;
				}
				return flag;
			}
			default:
				return false;
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object value) {
		// variableId is ignored, so every call replaces the view model; a value of another type
		// throws ClassCastException.
		viewModel = (ModuleToolbarViewModel) value;
		synchronized (this) {
			dirtyFlags = 128 | dirtyFlags;
		}
		notifyPropertyChanged(BR.viewModel);
		requestRebind();
		return true;
	}
}
