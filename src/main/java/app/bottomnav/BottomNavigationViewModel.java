/*
 * Holds bottom-bar state as LiveData: the tab list, the selected tab index, the tab configurations
 * converted from a flow, a switchable badge source, and whether the bar is active. The active flag
 * joins the tab list's size with soft-keyboard visibility. TabViewModel instances share
 * selectedTab and the layout id passed to the base class.
 */
package app.bottomnav;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.common.viewmodel.BaseViewModel;
import cc.TabItem;

import dependencies.TabConfigurationFlow;

import edu.mit.mitmobile2.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;


public final class BottomNavigationViewModel extends BaseViewModel {
    public final MutableLiveData<LiveData<List<BadgeState>>> badgeSources;
    public final LiveData badges;

    public final LiveData<Boolean> isActive;
    public final MutableLiveData<Integer> selectedTab;
    public final LiveData tabConfigurationsData;
    public final MutableLiveData<List<TabItem>> tabs;

    public BottomNavigationViewModel(TabConfigurationFlow tabConfigurations, StateFlow<Boolean> isSoftKeyboardVisible) {
        super(R.layout.bottom_navigation_view_model);
        this.badgeSources = new MutableLiveData<>();
        // switchMap with an identity mapping makes badges mirror whichever LiveData was last
        // stored in badgeSources, and it drops the previous source when a new one is set.
        this.badges = Transformations.switchMap(badgeSources, ToLiveData.INSTANCE);
        this.selectedTab = new MutableLiveData<>();
        Intrinsics.checkNotNullParameter(isSoftKeyboardVisible, "isSoftKeyboardVisible");
        MutableLiveData<List<TabItem>> tabList = new MutableLiveData<>(EmptyList.INSTANCE);
        this.tabs = tabList;
        this.tabConfigurationsData = FlowLiveDataConversions.asLiveData(tabConfigurations);
        Flow multipleTabs = FlowLiveDataConversions.asFlow(Transformations.map(tabList, HasMultipleItems.INSTANCE));
        IsActiveCoroutine isActiveTransform = new IsActiveCoroutine(3, null);
        // combine emits once both flows have a value: true only with two or more tabs and the
        // keyboard hidden. For example, three tabs and no keyboard give true, and one tab gives
        // false; since tabs starts empty, the first value is false.
        this.isActive = FlowLiveDataConversions.asLiveData(FlowKt.combine(multipleTabs, isSoftKeyboardVisible, isActiveTransform));
    }

    /**
     * A click on a bottom tab selects it.
     */
    public final void onClickSelectedMenuItem(TabItem item) {
        this.selectedTab.setValue(item.index);
    }
}
