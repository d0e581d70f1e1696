package edu.mit.mitmobile2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import edu.mit.mitmobile2.BR;

/**
 * Binds splash_view_model, which shows no view model data.
 */
public class SplashViewModelBinding extends ViewDataBinding {
    public SplashViewModelBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return variableId == BR.viewModel;
    }
}
