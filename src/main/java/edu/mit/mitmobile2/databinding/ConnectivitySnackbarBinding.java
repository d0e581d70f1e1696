/*
 * Shows the offline message of a ConnectivityMessageViewModel in the snackbar's text view. The
 * value is read once at bind time and is not observed afterwards.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.content.ConnectivityMessageViewModel;
import edu.mit.mitmobile2.R;

/**
 * Binds connectivity_snackbar: the offline message of a ConnectivityMessageViewModel.
 */
public class ConnectivitySnackbarBinding extends ViewModelBinding<ConnectivityMessageViewModel> {
    public final TextView message;

    public ConnectivitySnackbarBinding(View root) {
        super(root);
        // The layout must contain connectivity_snackbar_message; otherwise message is null and
        // bind fails.
        message = root.findViewById(R.id.connectivity_snackbar_message);
    }

    @Override
    protected void bind(ConnectivityMessageViewModel viewModel, LifecycleOwner lifecycleOwner) {
        message.setText(viewModel.showingOfflineContent);
    }
}
