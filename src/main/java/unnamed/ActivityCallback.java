/*
 * Callback that receives the result code and the returned Intent of a started activity.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the result of an activity started with ModuleActivity.startActivityWithCallback.
 */
public interface ActivityCallback {
    void onResult(int resultCode, Intent data);
}
