package edu.mit.mitmobile2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import edu.mit.mitmobile2.databinding.ConnectivitySnackbarBinding;

/**
 * The binding class of each bound layout (what the data-binding compiler would generate).
 */
public class DataBinderMapperImpl {
    public static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.connectivity_snackbar) {
            return new ConnectivitySnackbarBinding(root);
        }
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
    }
}
