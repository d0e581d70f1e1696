package edu.mit.mitmobile2.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.content.SplashViewModel;

/**
 * Binds splash_view_model, which shows no view model data.
 */
public class SplashViewModelBinding extends ViewModelBinding<SplashViewModel> {
    public SplashViewModelBinding(View root) {
        super(root);
    }

    @Override
    protected void bind(SplashViewModel viewModel, LifecycleOwner lifecycleOwner) {
    }
}
