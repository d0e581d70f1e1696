/*
 * Carries a layout resource id fixed at construction; each subclass passes its own layout.
 */
package app.common.viewmodel;

/**
 * A view model that names the layout it is shown with; ui.inflateWithViewModel inflates and binds
 * that layout.
 */
public class BaseViewModel {
    public final int layoutId;

    public BaseViewModel(int layoutId) {
        this.layoutId = layoutId;
    }
}
