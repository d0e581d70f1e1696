/*
 * Builds the bottom navigation bar from a list of tab configurations when run in a coroutine
 * scope. It writes two values to the owner's bottom navigation view model: the menu items, one per
 * tab in list order with its position as index, and a single LiveData that merges every tab's
 * badge flow. The body runs to completion without suspending; create and invoke only rebind the
 * captured owner and list to a new continuation.
 */
package app.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.bottomnav.BadgeCombiner;
import app.bottomnav.BottomNavigationViewModel;
import app.bottomnav.BottomTabConfiguration;
import app.bottomnav.IconConfig;
import app.bottomnav.MenuItemClickReference;
import app.bottomnav.NavIcons;
import app.bottomnav.TabViewModel;
import cc.TabItem;
import kotlinx.coroutines.flow.Flow;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "welbemex.tordelor.content.Modo4ContentInitializer$configureBottomNavigation$2",
        f = "Modo4ContentInitializer.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ConfigureBottomNavigationSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ContentInitializer owner;
    // Tab list captured from the caller; its order decides each menu item's index and the order of
    // the badge flows.
    public final List<BottomTabConfiguration> contentTabConfigurations;

    public ConfigureBottomNavigationSuspend(ContentInitializer owner, List<BottomTabConfiguration> contentTabConfigurations, Continuation<? super ConfigureBottomNavigationSuspend> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
        this.contentTabConfigurations = contentTabConfigurations;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new ConfigureBottomNavigationSuspend(this.owner, this.contentTabConfigurations, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((ConfigureBottomNavigationSuspend) this.create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        BottomNavigationViewModel viewModel = this.owner.bottomNavigationViewModel;
        List<BottomTabConfiguration> configurations = this.contentTabConfigurations;
        // A null list throws here, before either view model value is written.
        Intrinsics.checkNotNullParameter(configurations, "contentTabConfigurations");
        Iterable<BottomTabConfiguration> iterable = configurations;

        // One menu item per tab, with its icons looked up by icon name.
        ArrayList<TabItem> menuItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int index = 0;
        for (BottomTabConfiguration tabConfiguration : iterable) {
            int nextIndex = index + 1;
            // A negative index can only mean the int counter wrapped past its maximum, which
            // aborts through the index overflow error.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ContentTabConfiguration configuration = tabConfiguration.contentTabConfiguration;
            String iconName = configuration.iconName;
            // An unknown icon name yields null, and the menu item then gets null for both its
            // default and active icon resources.
            IconConfig icon = NavIcons.icons.get(iconName);
            // Each item carries a click reference bound to this view model's
            // onClickSelectedMenuItem. Example: three configurations give items with indexes 0, 1
            // and 2.
            menuItems.add(new TabItem(index, configuration.tabTitle, icon != null ? Integer.valueOf(icon.defaultIcon) : null,
                    icon != null ? Integer.valueOf(icon.activeIcon) : null,
                    new MenuItemClickReference(1, viewModel, BottomNavigationViewModel.class, "onClickSelectedMenuItem",
                            "onClickSelectedMenuItem(Lmodolabs/tordelor/viewmodel/MenuItemViewModel;)V", 0)));
            index = nextIndex;
        }
        viewModel.tabs.setValue(menuItems);

        // Combine the badge flows of all tabs into one live value.
        ArrayList badgeFlows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (BottomTabConfiguration tabConfiguration : iterable) {
            badgeFlows.add(tabConfiguration.badgeConfiguration);
        }
        // The badge flows are copied into an array in tab order, so position i in the combiner
        // lines up with menu item i.
        Flow[] flows = (Flow[]) ((Collection) CollectionsKt.toList(badgeFlows)).toArray(new Flow[0]);
        // asLiveData collects the combined flow only while the LiveData has active observers.
        LiveData badgeLiveData = FlowLiveDataConversions.asLiveData(new BadgeCombiner(flows));
        viewModel.badgeSources.setValue(badgeLiveData);
        return Unit.INSTANCE;
    }
}
