package databinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.g_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import edu.mit.mitmobile2.R;

import java.util.List;

import welbemex.tordelor.views.Toolbar;

import adapters.ImageUtils;
import badge.AttachBadgeTask;
import badge.BadgeAccessibilityDelegate;
import badge.BadgeConfig;
import badge.BadgeIcon;
import badge.BadgeViews;
import bindingutils.BindingUtils;
import app.bottomnav.BadgeState;
import checks.Preconditions;
import compat.AccessibilityHelper;
import compat.MenuItemHelper;
import contentutils.ContentRequestUtils;
import coreutil.TagCompat;
import errors.NoMatchingBranchException;
import imageloading.ImageLoader;
import imageloading.ImageRequest;
import listeners.NavigationClickController;
import moduletoolbar.BackNavigation;
import moduletoolbar.CloseDrawerNavigation;
import moduletoolbar.CloseNavigation;
import moduletoolbar.DrawableTints;
import moduletoolbar.ItemClickHandler;
import moduletoolbar.ItemClickListenerAdapter;
import moduletoolbar.MenuItemViewModel;
import moduletoolbar.MenuNavigation;
import moduletoolbar.ModuleToolbarViewModel;
import moduletoolbar.NavigationState;
import moduletoolbar.NoNavigation;
import moduletoolbar.UserMenuIconTarget;
import styles.ToolbarStyle;
import toolbarviews.ToolbarViews;

public final class ModuleToolbarBinding extends ToolbarBaseBinding implements NavigationClickController.NavigationClickListener {
	public final ImageView logoView;
	public final NavigationClickController navigationClickListener;
	public final ConstraintLayout toolbarContainer;
	public long dirtyFlags;

	public ModuleToolbarBinding(View view) {
		this(view, ViewDataBinding.j(view, 3, null));
	}

	private ModuleToolbarBinding(View view, Object aobj[]) {
		super(view, 7, (Toolbar) aobj[1]);
		dirtyFlags = -1L;
		toolbarContainer = (ConstraintLayout) aobj[0];
		toolbarContainer.setTag(null);
		logoView = (ImageView) aobj[2];
		logoView.setTag(null);
		((Toolbar) toolbar).setTag(null);
		view.setTag(R.id.dataBinding, this);
		// The id 1 is passed on, but onNavigationClick ignores the id it receives.
		navigationClickListener = new NavigationClickController(this, 1);
		synchronized (this) {
			// Bit 256 marks the first pass; every mask contains it, and only it installs the
			// navigation click listener.
			dirtyFlags = 256L;
		}
		requestRebind();
	}

	@Override
	public final void onNavigationClick(int viewId) {
		ModuleToolbarViewModel moduleToolbarViewModel = (ModuleToolbarViewModel) viewModel;
		if (moduleToolbarViewModel != null) {
			LiveData liveData = moduleToolbarViewModel.navigationState;
			if (liveData != null) {
				NavigationState navigationState = (NavigationState) liveData.getValue();
				if (navigationState != null) {
					// With no view model, no data or no current state, the click is dropped.
					navigationState.action.perform();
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
		NavigationState navigationState;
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
		// Bits: 1 navigation state, 2 style, 4 logo URL, 8 visibility, 16 show-navigation flag, 32
		// title, 64 menu items, 128 new view model, 256 first pass. Each later step tests only the
		// bits of its inputs.
		if ((0x1ffL & flags) != 0L) {
			long navigationFlags = flags & 0x191L;
			if (navigationFlags != 0L) {
				m0_2<NavigationState> navigationData;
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
				g_2 styleData;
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
				// Colors are read only when their step will run; otherwise they stay 0.
				if ((flags & 0x182L) != 0L && toolbarStyle != null) {
					titleColor = toolbarStyle.titleColor;
					backgroundColor = toolbarStyle.backgroundColor;
				} else {
					titleColor = 0;
					backgroundColor = 0;
				}
				navigationTint = (flags & 0x192L) != 0L && toolbarStyle != null ? toolbarStyle.navigationTint : 0;
				if ((flags & 0x1c2L) != 0L) {
					isDarkStyle = BindingUtils.isDarkStyle(toolbarStyle);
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
				m0_2 logoData;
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
				o0_2<Boolean> visibleData;
				if (moduleToolbar != null) {
					visibleData = moduleToolbar.visible;
				} else {
					visibleData = null;
				}
				updateLiveDataRegistration(3, visibleData);
				isVisible = ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
			} else {
				isVisible = false;
			}
			if ((0x193L & flags) != 0L) {
				m0_2 showData;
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
				// showNavigation is also read for the tint step, but shouldDisplay matters only to
				// the icon step, so outside 0x191 it stays false.
				shouldDisplay = navigationFlags != 0L ? ViewDataBinding.safeUnbox(showNavigation) : false;
			} else {
				shouldDisplay = false;
				showNavigation = null;
			}
			if ((flags & 0x1a0L) != 0L) {
				m0_2 titleData;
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
				o0_2<List<MenuItemViewModel>> itemsData;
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
			toolbarContainer.setVisibility(ContentRequestUtils.toVisibility(isVisible));
		}
		if ((flags & 0x184L) != 0L) {
			ImageUtils.loadImage(logoView, logoUrl, ImageView.ScaleType.CENTER_INSIDE);
		}
		if ((flags & 0x182L) != 0L) {
			((Toolbar) toolbar).setBackground(new ColorDrawable(backgroundColor));
			((Toolbar) toolbar).setTitleTextColor(titleColor);
			androidx.appcompat.widget.Toolbar toolbar_3 = (Toolbar) toolbar;
			Boolean dark = isDarkStyle;
			Preconditions.checkNotNullParameter(toolbar_3, "toolbar");
			// -16777216 is opaque black and -1 opaque white: a dark style gets a black overflow
			// icon.
			int overflowColor = Preconditions.areEqual(dark, Boolean.TRUE) ? -16777216 : -1;
			Drawable overflowIcon = toolbar_3.getOverflowIcon();
			if (overflowIcon != null) {
				DrawableTints.applyTint(overflowIcon, overflowColor);
			}
		}
		if ((0x181L & flags) != 0L) {
			androidx.appcompat.widget.Toolbar toolbar_3 = (Toolbar) toolbar;
			Preconditions.checkNotNullParameter(toolbar_3, "toolbar");
			// Each navigation type gets its own description; any other state, null included,
			// passes 0.
			toolbar_3.setNavigationContentDescription(navigationState instanceof BackNavigation ? R.string.browser_back
					: navigationState instanceof CloseNavigation ? R.string.close
					: navigationState instanceof MenuNavigation ? R.string.open_drawer
					: navigationState instanceof CloseDrawerNavigation ? R.string.close_drawer : 0);
		}
		if ((0x1a0L & flags) != 0L) {
			((Toolbar) toolbar).setTitle(titleString);
		}
		// The listener reads the state at click time, so installing it on the first pass covers
		// later state changes.
		if ((flags & 256L) != 0L) {
			((Toolbar) toolbar).setNavigationOnClickListener(navigationClickListener);
		}
		if ((flags & 0x1c2L) != 0L) {
			Toolbar toolbar_3 = (Toolbar) toolbar;
			Boolean dark = isDarkStyle;
			Preconditions.checkNotNullParameter(toolbar_3, "toolbar");
			// The menu step needs a non-null item list whenever style or items change.
			Preconditions.checkNotNullParameter(menuItems, "menuItemViewModels");
			// The menu is cleared and rebuilt in full, so every item, icon and badge is recreated
			// each time.
			toolbar_3.getMenu().clear();
			boolean darkValue;
			if (dark != null) {
				darkValue = dark;
			} else {
				darkValue = false;
			}

			for (MenuItemViewModel menuItemViewModel : (List<MenuItemViewModel>) menuItems) {
				MenuItem menuitem = toolbar_3.getMenu().add(menuItemViewModel.title);
				menuitem.setOnMenuItemClickListener(new ItemClickListenerAdapter(new ItemClickHandler(menuItemViewModel)));

				int i;
				// Ordinal 0 maps to MenuItem.SHOW_AS_ACTION_ALWAYS, 1 to IF_ROOM, 2 to NEVER; any
				// other ordinal throws.
				switch (menuItemViewModel.showAs.ordinal()) {
					default:
						throw new NoMatchingBranchException();

					case 0: // '\0'
						i = 2;
						break;

					case 1: // '\001'
						i = 1;
						break;

					case 2: // '\002'
						i = 0;
						break;
				}
				menuitem.setShowAsAction(i);

				MenuItemViewModel.Icon icon = menuItemViewModel.icon;
				BadgeState badgeState = menuItemViewModel.badge;
				if (icon.url != null) {
					// The request size is twice the drawable's intrinsic height, e.g. 24 px gives
					// a 48 by 48 load.
					int size = toolbar_3.getResources().getDrawable(R.drawable.menu_user_legacy).getIntrinsicHeight() * 2;
					UserMenuIconTarget target = new UserMenuIconTarget(toolbar_3, menuitem, darkValue);
					int marker = TagCompat.marker;
					toolbar_3.getTag(R.id.toolbar_user_menu_picasso_target);
					// The tag now holds the new target, replacing any set by an earlier pass.
					toolbar_3.setTag(R.id.toolbar_user_menu_picasso_target, target);
					ImageRequest request = ImageLoader.get().load(icon.url);
					request.data.resize(size, size);
					int placeholder = icon.resId;
					// A URL icon needs a non-zero placeholder resource; 0 throws before the load
					// starts.
					if (placeholder == 0) {
						throw new IllegalArgumentException("Placeholder image resource invalid.");
					}
					request.placeholderResId = placeholder;
					request.into(target);
				} else {
					menuitem.setIcon(icon.resId);
				}

				int itemId = menuitem.getItemId();
				BadgeState.Count count;
				if (badgeState instanceof BadgeState.Count) {
					count = (BadgeState.Count) badgeState;
				} else {
					count = null;
				}

				BadgeIcon badgeIcon;
				if (count != null) {
					// Negative counts clamp to 0, e.g. -3 is shown as 0.
					int number = count.count;
					Context context = toolbar_3.getContext();
					badgeIcon = new BadgeIcon(context, null);
					BadgeConfig config = badgeIcon.state;
					config.current.contentDescriptionRes = R.plurals.unread_messages_count_content_description;
					config.requested.contentDescriptionRes = R.plurals.unread_messages_count_content_description;

					int max = Math.max(0, number);
					BadgeConfig config1 = badgeIcon.state;
					BadgeConfig.Values requested = config1.requested;
					// Only a changed number updates current and requested values, marks the text
					// width dirty, recomputes bounds and redraws.
					if (requested.number != max) {
						config1.current.number = max;
						requested.number = max;
						badgeIcon.textHelper.widthDirty = true;
						badgeIcon.onNumberChanged();
						badgeIcon.updateBounds();
						badgeIcon.invalidateSelf();
					}
					int marker = TagCompat.marker;
					toolbar_3.getTag(R.id.user_menu_badge_drawable);
					toolbar_3.setTag(R.id.user_menu_badge_drawable, badgeIcon);
					// Posted to run after this pass, since the menu item was only just added.
					toolbar_3.post(new AttachBadgeTask(itemId, toolbar_3, badgeIcon));
				} else {
					badgeIcon = null;
				}

				if (badgeIcon == null) {
					int marker = TagCompat.marker;
					// A badge for removal is found under the item id tag; without one nothing
					// happens.
					BadgeIcon tag = (BadgeIcon) toolbar_3.getTag(itemId);
					if (tag != null) {
						View menuItemView = ToolbarViews.findMenuItemView(toolbar_3, itemId);
						if (menuItemView != null) {
							BadgeConfig config = tag.state;
							// Offsets reset to 0 in current and requested values, with bounds
							// recomputed after each axis.
							config.current.horizontalOffset = 0;
							config.requested.horizontalOffset = 0;
							tag.updateBounds();
							BadgeConfig config1 = tag.state;
							config1.current.verticalOffset = 0;
							config1.requested.verticalOffset = 0;
							tag.updateBounds();
							BadgeViews.position(tag, menuItemView);
							// From API 29 an existing accessibility delegate is wrapped; otherwise
							// the delegate is set to null.
							if (Build.VERSION.SDK_INT >= 29 && AccessibilityHelper.getDelegate(menuItemView) != null) {
								AccessibilityHelper.setDelegate(menuItemView, new BadgeAccessibilityDelegate(menuItemView.getAccessibilityDelegate()));
							} else {
								AccessibilityHelper.setDelegate(menuItemView, null);
							}
						} else {
							Log.w("BadgeUtils", "Trying to remove badge from a null menuItemView: " + itemId);
						}
					}
				}
				MenuItemHelper.setContentDescription(menuitem, menuItemViewModel.title);
			}
		}
		if ((flags & 0x191L) != 0L) {
			Toolbar toolbar_3 = (Toolbar) toolbar;
			Preconditions.checkNotNullParameter(toolbar_3, "toolbar");
			boolean isBack = navigationState instanceof BackNavigation;
			Integer navigationIcon = R.drawable.ic_action_back;
			if (!isBack) {
				if (navigationState instanceof CloseNavigation) {
					navigationIcon = R.drawable.close_white_24dp;
				} else if (navigationState instanceof MenuNavigation) {
					navigationIcon = R.drawable.menu;
				} else if (!(navigationState instanceof CloseDrawerNavigation)) {
					// Null and NoNavigation both mean no icon; any other state type throws.
					if (!Preconditions.areEqual(navigationState, NoNavigation.INSTANCE) && navigationState != null) {
						throw new NoMatchingBranchException();
					}
					navigationIcon = null;
				}
			}
			// Any state's icon is hidden unless showNavigation is true.
			if (!shouldDisplay) {
				navigationIcon = null;
			}
			if (navigationIcon == null) {
				toolbar_3.setNavigationIcon(null);
			} else {
				toolbar_3.setNavigationIcon(navigationIcon.intValue());
			}
		}
		if ((flags & 0x192L) != 0L) {
			androidx.appcompat.widget.Toolbar toolbar_3 = (Toolbar) toolbar;
			Number tint = navigationTint;
			Preconditions.checkNotNullParameter(toolbar_3, "toolbar");
			// Tints the icon set above only when showNavigation is exactly TRUE; a null flag skips
			// it.
			if (Preconditions.areEqual(showNavigation, Boolean.TRUE) && tint != null) {
				int tintValue = tint.intValue();
				Drawable drawable = toolbar_3.getNavigationIcon();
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
	public final boolean k(Object obj, int localFieldId, int fieldId) {
		// Slots 0 to 6 set bits 1 to 64 in order; any other fieldId returns false without marking
		// dirty.
		boolean flag = true;
		switch (localFieldId) {
			case 0: {
				m0_2 data = (m0_2) obj;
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
				o0_2 data = (o0_2) obj;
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
				o0_2 data = (o0_2) obj;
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
	public final boolean p(Object value) {
		viewModel = (ModuleToolbarViewModel) value;
		synchronized (this) {
			// Bit 128 is in every mask except the listener-only bit 256, so all data is reread
			// from the new view model.
			dirtyFlags = 128 | dirtyFlags;
		}
		notifyPropertyChanged(6);
		requestRebind();
		return true;
	}
}
