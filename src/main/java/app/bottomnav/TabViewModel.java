/*
 * Per-tab view model that reuses its parent's layout id and selected-tab LiveData, and carries
 * reset events for its tab.
 */
package app.bottomnav;

import androidx.lifecycle.MutableLiveData;

import app.common.viewmodel.BaseViewModel;

public final class TabViewModel extends BaseViewModel {
    public final MutableLiveData<Integer> selectedTab;
    public final BottomNavigationViewModel parentViewModel;

    public final MutableLiveData<ResetTab> resetEvents = new MutableLiveData<>();
    public TabViewModel(BottomNavigationViewModel bottomNavigationViewModel) {
        super(bottomNavigationViewModel.layoutId);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomNavigationViewModel, "bottomNavigationViewModel");
        this.parentViewModel = bottomNavigationViewModel;
        // This is the same MutableLiveData object as the parent's, so a value set through either
        // reference is seen by observers of both.
        this.selectedTab = bottomNavigationViewModel.selectedTab;
    }
}
