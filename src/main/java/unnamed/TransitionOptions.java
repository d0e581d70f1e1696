/*
 * Wraps ActivityOptions built with the platform's fade_in and fade_out animations. Callers pass
 * toBundle() when starting an activity, so the new screen fades in while the old one fades out.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;

/**
 * The fade used when one screen opens another.
 */
public final class TransitionOptions {

    private final ActivityOptions options;

    private TransitionOptions(ActivityOptions options) {
        this.options = options;
    }

    public static TransitionOptions create(Activity activity) {
        return new TransitionOptions(ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
