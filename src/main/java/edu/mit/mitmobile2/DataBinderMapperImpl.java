/*
 * Chooses the binding class for an already inflated layout root from its layout id, using a chain
 * of id comparisons. Each binding's constructor casts the root or looks up views in it. Passing a
 * root from another layout therefore fails in that constructor, not here.
 */
package edu.mit.mitmobile2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import edu.mit.mitmobile2.databinding.BottomNavigationViewModelBinding;
import edu.mit.mitmobile2.databinding.ConnectivitySnackbarBinding;
import edu.mit.mitmobile2.databinding.ContainerViewModelBinding;
import edu.mit.mitmobile2.databinding.ContentViewModelBinding;
import edu.mit.mitmobile2.databinding.MenuLinkItemBinding;
import edu.mit.mitmobile2.databinding.NavigationMenuViewModelBinding;
import edu.mit.mitmobile2.databinding.ScreenViewModelBinding;
import edu.mit.mitmobile2.databinding.WebContentViewModelBinding;

/**
 * The binding class of each bound layout (what the data-binding compiler would generate).
 */
public class DataBinderMapperImpl {
    /**
     * root must be the view inflated from layoutId. The returned binding does nothing until its
     * view model and lifecycle owner are set.
     */
    public static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.screen_view_model) {
            return new ScreenViewModelBinding(root);
        } else if (layoutId == R.layout.connectivity_snackbar) {
            return new ConnectivitySnackbarBinding(root);
        } else if (layoutId == R.layout.splash_view_model) {
            // These two bindings come from the databinding package, not
            // edu.mit.mitmobile2.databinding like the others.
            return new databinding.SplashScreenBinding(root);
        } else if (layoutId == R.layout.module_toolbar_view_model) {
            return new databinding.ModuleToolbarBinding(root);
        } else if (layoutId == R.layout.bottom_navigation_view_model) {
            return new BottomNavigationViewModelBinding(root);
        } else if (layoutId == R.layout.container_view_model) {
            return new ContainerViewModelBinding(root);
        } else if (layoutId == R.layout.content_view_model) {
            return new ContentViewModelBinding(root);
        } else if (layoutId == R.layout.web_content_view_model) {
            return new WebContentViewModelBinding(root);
        } else if (layoutId == R.layout.navigation_menu_view_model) {
            return new NavigationMenuViewModelBinding(root);
        } else if (layoutId == R.layout.menu_link_item) {
            return new MenuLinkItemBinding(root);
        }
        // An unknown layout id ends here. getResourceName itself throws
        // Resources.NotFoundException if the id is not a resource at all.
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
    }
}
