package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.content.ConnectivityMessageViewModel;
import edu.mit.mitmobile2.BR;
import edu.mit.mitmobile2.R;

/**
 * Binds connectivity_snackbar: the offline message of a ConnectivityMessageViewModel.
 */
public class ConnectivitySnackbarBinding extends ViewDataBinding {
    public final TextView message;

    public ConnectivitySnackbarBinding(View root) {
        super(root);
        message = root.findViewById(R.id.connectivity_snackbar_message);
    }

    public void setViewModel(ConnectivityMessageViewModel viewModel) {
        message.setText(viewModel.showingOfflineContent);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((ConnectivityMessageViewModel) value);
        return true;
    }
}
