/*
 * Builds the user-menu ToolbarItem from a user-menu API response, menu state and badge state. It
 * picks a dark or light user icon from the current user-menu data's toolbar style, and labels the
 * item with the response label or id. It turns the response icon into a URL through
 * KgoUrlCreator's providers, then attaches a UserMenuAction carrying the menu state, presenter and
 * response.
 */
package app.content;

import app.api.MenuState;
import app.api.UserMenuApiResponse;
import app.api.UserMenuData;
import app.bottomnav.BadgeState;
import app.common.StyleUtils;
import app.style.ContainerStyle;
import app.style.ToolbarStyle;
import app.toolbar.ToolbarItem;
import url.KgoUrl;
import usermenu.UserMenuAction;
import usermenu.UserMenuPresenter;
import links.KgoUrlCreator;
import edu.mit.mitmobile2.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$6",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UserMenuItemFactory extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   public UserMenuApiResponse userMenuApiResponse;
   public MenuState menuState;
   public BadgeState badgeConfiguration;
   public final ContentInitializer owner;

   public UserMenuItemFactory(ContentInitializer owner, Continuation<? super UserMenuItemFactory> completion) {
      super(4, (Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UserMenuApiResponse userMenuApiResponse = this.userMenuApiResponse;
      MenuState menuState = this.menuState;
      BadgeState badgeConfiguration = this.badgeConfiguration;
      ContentInitializer initializer = this.owner;
      // The style comes from the flow's current value, not from the parameters, so it reflects the
      // latest user-menu data.
      UserMenuData userMenuData = initializer.apiSequencer.userMenu.flow.getValue();
      UserMenuPresenter userMenuPresenter = initializer.userMenuPresenter;
      ContainerStyle containerStyle;
      ToolbarStyle toolbarStyle;
      int iconRes;
      // Example: data present with a dark toolbar style gives menu_user_dark; a null at any step,
      // or a non-dark style, gives menu_user.
      if (userMenuData != null && (containerStyle = userMenuData.containerStyle) != null && (toolbarStyle = containerStyle.toolbarStyle) != null && StyleUtils.isDark(toolbarStyle)) {
         iconRes = R.drawable.menu_user_dark;
      } else {
         iconRes = R.drawable.menu_user;
      }
      String label = userMenuApiResponse.label;
      // A null label falls back to the response id.
      if (label == null) {
         label = userMenuApiResponse.id;
      }
      Function0 getAppUrl = KgoUrlCreator.getAppUrl;
      // Both getAppUrl and getBaseUrl are required even when there is no icon. If either is unset,
      // execution falls through to the checked exception at the end.
      if (getAppUrl != null) {
         Function0 getBaseUrl = KgoUrlCreator.getBaseUrl;
         if (getBaseUrl != null) {
            String icon = userMenuApiResponse.icon;
            KgoUrl iconKgoUrl;
            // With no icon, getApplicationId is never checked, and the item gets no icon URL.
            if (icon == null) {
               iconKgoUrl = null;
            } else {
               Function0 getApplicationId = KgoUrlCreator.getApplicationId;
               if (getApplicationId == null) {
                  // An icon present while getApplicationId is unset throws an
                  // uninitialized-property exception; the following throw is never reached.
                  Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                  throw null;
               }
               iconKgoUrl = new KgoUrl(icon, getAppUrl, getBaseUrl, getApplicationId);
            }
            String iconUrl = iconKgoUrl != null ? iconKgoUrl.build() : null;
            // Keeps both the local drawable and the optional remote URL.
            ToolbarItem.Icon toolbarIcon = new ToolbarItem.Icon(iconRes, iconUrl);
            UserMenuAction action = new UserMenuAction(menuState, userMenuPresenter, userMenuApiResponse);
            return new ToolbarItem(label, toolbarIcon, badgeConfiguration, action);
         }
      }
      // Checked exception rethrown without a throws clause, as the Kotlin source does
      throw sneakyThrow(new Exception("KgoUrlCreator.init() must be called before calling create()"));
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      UserMenuApiResponse response = (UserMenuApiResponse) first;
      MenuState state = (MenuState) second;
      BadgeState badge = (BadgeState) third;
      Continuation completion = (Continuation) fourth;
      UserMenuItemFactory instance = new UserMenuItemFactory(owner, completion);
      instance.userMenuApiResponse = response;
      instance.menuState = state;
      instance.badgeConfiguration = badge;
      return instance.invokeSuspend(Unit.INSTANCE);
   }

   // The unchecked cast lets the exception leave without a throws clause; it is thrown unchanged,
   // and the declared return is never produced.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
