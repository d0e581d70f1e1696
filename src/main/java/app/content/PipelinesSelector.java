/*
 * A shared one-argument function that maps a PipelineState to its pipelines list. INSTANCE is the
 * single instance used by callers.
 */
package app.content;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PipelinesSelector extends Lambda implements Function1 {

    public static final PipelinesSelector INSTANCE = new PipelinesSelector(1);

    public PipelinesSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        PipelineState state = (PipelineState)value;
        // A null state fails here with the parameter name "it".
        Intrinsics.checkNotNullParameter(state, "it");
        return state.pipelines;
    }
}
