package app.content;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import pipeline.ContentPipeline;

/**
 * Asks Multi to select pipeline 0, then refreshes the first pipeline in the list, if there is one.
 */
public final class RefreshPipelinesAction extends Lambda implements Function0 {
    public final Multi presenter;
    public final List<ContentPipeline> pipelines;

    public RefreshPipelinesAction(List pipelines, Multi multi) {
        super(0);
        this.presenter = multi;
        this.pipelines = pipelines;
    }

    @Override
    public final Object invoke() {
        Multi presenter = this.presenter;
        SelectPipelineTask selectPipelineTask = new SelectPipelineTask(presenter, 0, false, null);
        // The selection goes to presenter.scope, while the refresh below runs directly in this
        // call.
        oa.c_2.M(presenter.scope, null, null, selectPipelineTask, 3);
        ContentPipeline pipeline = (ContentPipeline) z8.n_2.D(pipelines, 0);
        if (pipeline != null) {
            Multi.refresh(pipeline, false);
        }

        return Unit.INSTANCE;
    }
}
