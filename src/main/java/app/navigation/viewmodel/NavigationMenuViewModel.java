/*
 * Builds navigation menu state from a site-data flow and a menu-style flow. Site data becomes
 * LiveData, is set to null when it has no sections, and is then split into title-flag, subtitle,
 * url and sections LiveData. Two MediatorLiveData combine these. toolbarState joins the title flag
 * with shouldShowMenu through toolbarStateFor. menuItems is fed by sections, style, subtitle and
 * url, and buildMenuItems turns one set of those values into the item list. Every menu link built
 * here is tied to openLink, which closes the menu and then passes the url to the link handler.
 */
package app.navigation.viewmodel;

import edu.mit.mitmobile2.R;

public final class NavigationMenuViewModel extends app.common.viewmodel.BaseViewModel {
    public kotlinx.coroutines.flow.Flow<app.navigation.model.SiteData> menuDataSource;
    public kotlinx.coroutines.flow.Flow<app.navigation.style.MenuState> menuStateSource;
    public final kotlin.jvm.functions.Function1<url.KgoUrl, kotlin.Unit> linkHandler;
    public final androidx.lifecycle.LiveData hasTitleData;
    public final androidx.lifecycle.LiveData subtitleData;
    public final androidx.lifecycle.LiveData urlData;
    public final androidx.lifecycle.LiveData sectionsData;
    public final androidx.lifecycle.LiveData menuStateData;
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> shouldShowMenu;
    public final androidx.lifecycle.MediatorLiveData<app.toolbar.ToolbarState> toolbarState;
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> menuItems;

    public NavigationMenuViewModel(app.navigation.model.NavigationMenuFlow navigationMenuData, dependencies.MenuStateFlow menuStateFlow, dependencies.LinkOpener linkOpener) {
        super(R.layout.navigation_menu_view_model);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigationMenuData, "navigationMenuData");
        this.linkHandler = linkOpener;
        // Site data with no sections becomes null at this point, so every selector below sees null
        // for both missing and empty data.
        androidx.lifecycle.LiveData siteDataLive = androidx.lifecycle.Transformations.map(androidx.lifecycle.FlowLiveDataConversions.asLiveData(navigationMenuData), app.navigation.viewmodel.NonEmptyFilter.INSTANCE);
        this.hasTitleData = androidx.lifecycle.Transformations.map(siteDataLive, app.navigation.viewmodel.TitleSelector.INSTANCE);
        this.subtitleData = androidx.lifecycle.Transformations.map(siteDataLive, app.navigation.viewmodel.SubtitleSelector.INSTANCE);
        this.urlData = androidx.lifecycle.Transformations.map(siteDataLive, app.navigation.viewmodel.UrlSelector.INSTANCE);
        this.sectionsData = androidx.lifecycle.Transformations.map(siteDataLive, app.navigation.viewmodel.SectionsSelector.INSTANCE);
        this.menuStateData = androidx.lifecycle.FlowLiveDataConversions.asLiveData(menuStateFlow);
        // Starts with no value. Both toolbar observers compare it against TRUE, so the unset state
        // counts as menu hidden.
        this.shouldShowMenu = new androidx.lifecycle.MutableLiveData<>();
        // Both sources feed one mediator. Each observer receives a changed value and reads the
        // other input's current value, so toolbarStateFor always sees both flags. The mediator
        // observes its sources only while it has active observers of its own.
        androidx.lifecycle.MediatorLiveData<app.toolbar.ToolbarState> stateLiveData = new androidx.lifecycle.MediatorLiveData<>();
        final app.navigation.viewmodel.ToolbarStateObserver toolbarStateObserver = new app.navigation.viewmodel.ToolbarStateObserver(stateLiveData, this);
        stateLiveData.addSource(this.hasTitleData, new app.navigation.viewmodel.LiveDataObserverAdapter(toolbarStateObserver));
        final app.navigation.viewmodel.ToolbarStateUpdater toolbarStateUpdater = new app.navigation.viewmodel.ToolbarStateUpdater(stateLiveData, this);
        stateLiveData.addSource(this.shouldShowMenu, new app.navigation.viewmodel.LiveDataObserverAdapter(toolbarStateUpdater));
        this.toolbarState = stateLiveData;
        // The item list depends on four inputs. Each observer gets this mediator and the view
        // model, so a change to any single input can publish a new list.
        androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData = new androidx.lifecycle.MediatorLiveData<>();
        final app.navigation.viewmodel.MenuSectionsObserver sectionsObserver = new app.navigation.viewmodel.MenuSectionsObserver(listLiveData, this);
        listLiveData.addSource(this.sectionsData, new app.navigation.viewmodel.LiveDataObserverAdapter(sectionsObserver));
        final app.navigation.viewmodel.MenuStateObserver menuStateObserver = new app.navigation.viewmodel.MenuStateObserver(listLiveData, this);
        listLiveData.addSource(this.menuStateData, new app.navigation.viewmodel.LiveDataObserverAdapter(menuStateObserver));
        final app.navigation.viewmodel.MenuSubtitleObserver subtitleObserver = new app.navigation.viewmodel.MenuSubtitleObserver(listLiveData, this);
        listLiveData.addSource(this.subtitleData, new app.navigation.viewmodel.LiveDataObserverAdapter(subtitleObserver));
        final app.navigation.viewmodel.MenuUrlObserver urlObserver = new app.navigation.viewmodel.MenuUrlObserver(listLiveData, this);
        listLiveData.addSource(this.urlData, new app.navigation.viewmodel.LiveDataObserverAdapter(urlObserver));
        this.menuItems = listLiveData;
    }

    /**
     * Opens a menu link and closes the menu.
     */
    public final void openLink(url.KgoUrl url) {
        // The menu is hidden before the handler runs, so observers of shouldShowMenu see the
        // change even if the handler throws.
        this.shouldShowMenu.setValue(java.lang.Boolean.FALSE);
        this.linkHandler.invoke(url);
    }

    /**
     * Produces an optional subtitle item first, then each section as a header followed by its
     * links, then an optional url item last. A null menuState returns the empty list whatever the
     * other arguments are. For example, a subtitle, sections with 2 and 0 items, and a url give 1
     * + (1+2) + (1+0) + 1 = 6 items.
     */
    public static final java.util.List buildMenuItems(app.navigation.viewmodel.NavigationMenuViewModel navigationMenuViewModel, app.navigation.style.MenuState menuState, app.navigation.model.Subtitle subtitle, java.util.List sections, app.navigation.model.Url url) {
        java.util.List emptyList = kotlin.collections.EmptyList.INSTANCE;
        java.util.List menuItemList = null;
        // Does two jobs: it first holds the url item, then the finished list. It is non-null at
        // the end only when menuState was non-null.
        java.lang.Object result = null;
        if (menuState != null) {
            app.navigation.viewmodel.SubtitleMenuItem subtitleItem;
            if (subtitle != null) {
                // Each menu item gets its own link reference, built from this view model and
                // openLink's name and descriptor.
                app.navigation.viewmodel.SubtitleLinkReference subtitleLink = new app.navigation.viewmodel.SubtitleLinkReference(1, navigationMenuViewModel, app.navigation.viewmodel.NavigationMenuViewModel.class, "openLink", "openLink(Lexample/tordelor/kgourl/KgoUrl;)V", 0);
                subtitleItem = new app.navigation.viewmodel.SubtitleMenuItem(subtitle, menuState, subtitleLink);
            } else {
                subtitleItem = null;
            }
            if (url != null) {
                int accentColor = menuState.accentColor;
                int backgroundColor = menuState.backgroundColor;
                int textColor = menuState.textColor;
                // LinkStyle takes the colours in the order background, text, accent, which is not
                // the order they are read above.
                app.navigation.viewmodel.LinkStyle linkStyle = new app.navigation.viewmodel.LinkStyle(backgroundColor, textColor, accentColor);
                app.navigation.viewmodel.UrlItemModel urlItemModel = new app.navigation.viewmodel.UrlItemModel(url, linkStyle);
                app.navigation.viewmodel.UrlLinkReference urlLink = new app.navigation.viewmodel.UrlLinkReference(1, navigationMenuViewModel, app.navigation.viewmodel.NavigationMenuViewModel.class, "openLink", "openLink(Lexample/tordelor/kgourl/KgoUrl;)V", 0);
                result = new app.navigation.viewmodel.UrlMenuItem(urlItemModel, urlLink);
            }
            java.util.Collection subtitleItems = subtitleItem != null ? kotlin.collections.CollectionsKt.listOf(subtitleItem) : emptyList;
            // A null sections list is treated as empty, leaving only the subtitle and url items.
            java.lang.Iterable sectionList = (java.lang.Iterable) (sections == null ? emptyList : sections);
            java.util.ArrayList sectionItems = new java.util.ArrayList<>();
            for (app.navigation.model.MenuSection section : (java.lang.Iterable<app.navigation.model.MenuSection>) sectionList) {
                java.lang.String title = section.title;
                app.navigation.viewmodel.SectionHeaderItem header = new app.navigation.viewmodel.SectionHeaderItem(title, menuState);
                java.lang.Iterable<app.navigation.model.MenuItemData> items = (java.lang.Iterable) section.items;
                // Uses the real size when items is a Collection; otherwise it uses a capacity hint
                // of 10.
                int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
                java.util.ArrayList linkItems = new java.util.ArrayList<>(size);
                for (app.navigation.model.MenuItemData item : items) {
                    app.navigation.viewmodel.ItemLinkReference itemLink = new app.navigation.viewmodel.ItemLinkReference(1, navigationMenuViewModel, app.navigation.viewmodel.NavigationMenuViewModel.class, "openLink", "openLink(Lexample/tordelor/kgourl/KgoUrl;)V", 0);
                    linkItems.add(new app.navigation.viewmodel.MenuLinkItem(item, menuState, itemLink));
                }
                kotlin.collections.CollectionsKt.addAll(sectionItems, kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(header), (java.lang.Iterable) linkItems));
            }
            java.util.List withSubtitle = kotlin.collections.CollectionsKt.plus(subtitleItems, (java.lang.Iterable) sectionItems);
            // The url item, if there is one, always goes after every section.
            menuItemList = kotlin.collections.CollectionsKt.plus(withSubtitle, (java.lang.Iterable) (result != null ? kotlin.collections.CollectionsKt.listOf(result) : emptyList));
            result = menuItemList;
        }
        // Because result was replaced with the built list in the branch above, a non-null result
        // means menuItemList is set. Otherwise this returns the shared empty list.
        return result != null ? menuItemList : emptyList;
    }

    /**
     * Title shown and menu open gives a Hide state whose action closes the menu. Title shown and
     * menu closed gives a Show state whose action opens it. No title gives None whatever the menu
     * flag is. For example, (true, false) gives Show, and (false, true) gives None.
     */
    public static final app.toolbar.ToolbarState toolbarStateFor(app.navigation.viewmodel.NavigationMenuViewModel navigationMenuViewModel, boolean hasTitle, boolean menuShown) {
        return hasTitle && menuShown ? new app.toolbar.ToolbarStateHide(new app.navigation.viewmodel.HideMenuAction(navigationMenuViewModel)) : hasTitle && !menuShown ? new app.toolbar.ToolbarStateShow(new app.navigation.viewmodel.ShowMenuAction(navigationMenuViewModel)) : app.toolbar.ToolbarStateNone.INSTANCE;
    }
}
