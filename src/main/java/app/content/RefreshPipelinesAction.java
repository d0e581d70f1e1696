/*
 * When invoked, it schedules a SelectPipelineTask built with 0 and false on multi.scope. It then
 * refreshes the pipeline returned for position 0 of the given list, passing false to
 * Multi.refresh.
 */
package app.content;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import pipeline.ContentPipeline;

public final class RefreshPipelinesAction extends Lambda implements Function0 {
    public final Multi multi;
    public final List<ContentPipeline> pipelines;

    public RefreshPipelinesAction(List pipelines, Multi multi) {
        super(0);
        this.multi = multi;
        this.pipelines = pipelines;
    }

    @Override
    public final Object invoke() {
        Multi multi = this.multi;
        SelectPipelineTask selectPipelineTask = new SelectPipelineTask(multi, 0, false, null);
        // The selection goes to multi.scope, while the refresh below runs directly in this
        // call.
        oa.c_2.M(multi.scope, null, null, selectPipelineTask, 3);
        ContentPipeline pipeline = (ContentPipeline) z8.n_2.D(pipelines, 0);
        // If no pipeline is returned, only the scheduled selection takes effect.
        if (pipeline != null) {
            Multi.refresh(pipeline, false);
        }

        return Unit.INSTANCE;
    }
}
