package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class BaseDrawerBinding extends ViewDataBinding {
	public final FrameLayout containerFrame;
	public final FrameLayout contentFrame;
	public final DrawerLayout drawerLayout;
	public Object viewModel;

	/**
	 * The first frame becomes contentFrame and the second containerFrame; i goes to the superclass
	 * as its first argument.
	 */
	public BaseDrawerBinding(View view, int i, FrameLayout frameLayout, FrameLayout frameLayout1, DrawerLayout drawerLayout) {
		super(i, view, null);
		contentFrame = frameLayout;
		containerFrame = frameLayout1;
		this.drawerLayout = drawerLayout;
	}
}
