package app.bottomnav;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.g1_2;
import androidx.lifecycle.g_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import cc.LayoutViewModel;
import cc.TabItem;

import dependencies.TabConfigurationFlow;

import edu.mit.mitmobile2.R;

import java.util.List;

import r9.h0_2;

import u9.f_2;
import u9.p0_2;
import u9.t0_2;

import z8.p_2;

public final class BottomNavigationViewModel extends LayoutViewModel {
    public final o0_2<LiveData<List<BadgeState>>> badgeSources;
    public final m0_2 badges;

    public final g_2 isActive;
    public final o0_2<Integer> selectedTab;
    public final g_2 tabsFlow;
    public final o0_2<List<TabItem>> tabs;

    public BottomNavigationViewModel(TabConfigurationFlow tabConfigurations, t0_2 isSoftKeyboardVisible) {
        super(R.layout.bottom_navigation_view_model);
        this.badgeSources = new o0_2<>();
        // badges follows badgeSources through ToLiveData, which returns each source as is.
        this.badges = g1_2.b(badgeSources, ToLiveData.INSTANCE);
        o0_2<Integer> selected = new o0_2<>();
        this.selectedTab = selected;
        p_2 empty = p_2.d;
        j9.l_2.e(isSoftKeyboardVisible, "isSoftKeyboardVisible");
        o0_2<List<TabItem>> tabList = new o0_2<>(empty);
        this.tabs = tabList;
        this.tabsFlow = h0_2.d(tabConfigurations);
        // Derives a boolean from tabs with HasMultipleItems, so size above one.
        f_2 multipleTabs = h0_2.c(g1_2.a(tabList, HasMultipleItems.INSTANCE));
        IsActiveCoroutine isActiveTransform = new IsActiveCoroutine(3, null);
        // Pairs the multiple-tabs flag with keyboard visibility; true only for several tabs with
        // no keyboard shown.
        this.isActive = h0_2.d(new p0_2(multipleTabs, isSoftKeyboardVisible, isActiveTransform));
    }
}
