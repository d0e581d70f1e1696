/*
 * A Material transient bottom bar whose content appears and disappears by scaling vertically. The
 * bar only forwards its views and callback to the base class; the nested callback, given the
 * content view, sets the starting scale and then animates to the end scale over the duration the
 * bar supplies.
 */
package app.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import com.google.android.material.snackbar.ContentViewCallback;

public final class ScaleSnackbar extends BaseTransientBottomBar<ScaleSnackbar> {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public ScaleSnackbar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
    }

    public static final class ScaleAnimationCallback implements ContentViewCallback {

        public final View view;

        public ScaleAnimationCallback(View view) {
            this.view = view;
        }

        // Scales the content in from zero height.
        @Override
        public final void animateContentIn(int delay, int duration) {
            view.setScaleY(0.0F);
            // Forcing the scale to 0 first makes the view start fully collapsed even if an earlier
            // animation left it partly scaled.
            view.animate().scaleY(1.0F).setDuration(duration).setStartDelay(delay);
        }

        // Scales the content out to zero height without delay.
        @Override
        public final void animateContentOut(int delay, int duration) {
            view.setScaleY(1.0F);
            view.animate().scaleY(0.0F).setDuration(duration).setStartDelay(0);
        }
    }
}
