/*
 * Declares the data-binding base class for a splash layout. The generated subclass passes in its
 * three views, and the view model is set afterwards, since the field is not final.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.content.SplashViewModel;

/**
 * Holds the splash views and the splash view model; the background comes first, the logo last.
 */
public abstract class SplashBaseBinding extends ViewDataBinding {
	public final View splashBackground;
	public final ImageView splashImage;
	public final ImageView splashLogo;
	public SplashViewModel viewModel;

	public SplashBaseBinding(View root, ImageView splashBackground, ImageView splashImage, ImageView splashLogo) {
		// No binding component and zero observed local fields go to ViewDataBinding.
		super(null, root, 0);
		this.splashBackground = splashBackground;
		this.splashImage = splashImage;
		this.splashLogo = splashLogo;
	}
}
