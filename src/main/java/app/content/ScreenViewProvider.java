/*
 * A function reference that, when invoked with no arguments, looks up the custom screen view
 * inside the owner activity's current content settings. The receiver must be a
 * ContentPipelineController; when there are no current settings the result is null.
 */
package app.content;

import android.view.ViewGroup;

import app.fragment.ContentSettings;
import edu.mit.mitmobile2.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScreenViewProvider extends FunctionReferenceImpl implements Function0 {

    public ScreenViewProvider(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ContentSettings settings = ((ContentPipelineController) this.receiver).appActivity.getCurrentContentSettings();
        return settings != null ? (ViewGroup) settings.findViewById(R.id.screen_view_model_custom_view) : null;
    }
}
