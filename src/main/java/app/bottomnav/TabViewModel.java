package app.bottomnav;

import androidx.lifecycle.o0_2;

import cc.LayoutViewModel;

public final class TabViewModel extends LayoutViewModel {
    public final o0_2<Integer> selectedTab;
    public final BottomNavigationViewModel parentViewModel;

    public final o0_2<ResetTab> resetEvents = new o0_2<>();
    public TabViewModel(BottomNavigationViewModel bottomNavigationViewModel) {
        // layoutId is read before the null check, so a null parent fails here.
        super(bottomNavigationViewModel.layoutId);
        j9.l_2.e(bottomNavigationViewModel, "bottomNavigationViewModel");
        this.parentViewModel = bottomNavigationViewModel;
        // Shares the parent's selectedTab object, so both models see the same selection.
        this.selectedTab = bottomNavigationViewModel.selectedTab;
    }
}
