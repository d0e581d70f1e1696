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
	 * The first frame becomes contentFrame and the second containerFrame; localFieldCount goes to the superclass
	 * as its local field count.
	 */
	public BaseDrawerBinding(View view, int localFieldCount, FrameLayout contentFrameLayout, FrameLayout containerFrameLayout, DrawerLayout drawerLayout) {
		super(null, view, localFieldCount);
		contentFrame = contentFrameLayout;
		containerFrame = containerFrameLayout;
		this.drawerLayout = drawerLayout;
	}
}
