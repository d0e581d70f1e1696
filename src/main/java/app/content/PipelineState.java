/*
 * Immutable snapshot of the content pipelines, the index of the active one and an optional
 * login-state hash. It has value equality over all three fields, so two snapshots with equal
 * lists, the same index and the same hash compare equal.
 */
package app.content;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import pipeline.ContentPipeline;

public final class PipelineState {
    public final List<ContentPipeline> pipelines;
    /**
     * No range check is made, so a caller must keep this index within the pipelines list before
     * using it to look up a pipeline.
     */
    public final int activePipelineIndex;
    /**
     * May be null; a null hash counts as 0 in hashCode and equals only another null.
     */
    public final String loginStateHash;

    public PipelineState(List<ContentPipeline> pipelines, int activePipelineIndex, String loginStateHash) {
        Intrinsics.checkNotNullParameter(pipelines, "pipelines");
        this.pipelines = pipelines;
        this.activePipelineIndex = activePipelineIndex;
        this.loginStateHash = loginStateHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PipelineState)) {
            return false;
        } else {
            PipelineState other = (PipelineState)obj;
            if (!Intrinsics.areEqual(this.pipelines, other.pipelines)) {
                return false;
            } else if (this.activePipelineIndex != other.activePipelineIndex) {
                return false;
            } else {
                return Intrinsics.areEqual(this.loginStateHash, other.loginStateHash);
            }
        }
    }

    @Override
    public final int hashCode() {
        int pipelinesHash = this.pipelines.hashCode();
        // For example, a pipelines hash of 1, an index of 2 and a null login hash give (1 * 31 +
        // 2) * 31 + 0 = 1023.
        int result = (pipelinesHash * 31 + this.activePipelineIndex) * 31;
        String hash = this.loginStateHash;
        int loginHash;
        if (hash == null) {
            loginHash = 0;
        } else {
            loginHash = hash.hashCode();
        }

        return result + loginHash;
    }

    @Override
    public final String toString() {
        return "PipelineState(pipelines=" + this.pipelines + ", activePipelineIndex="
                + this.activePipelineIndex
                + ", loginStateHash="
                + this.loginStateHash
                + ')';
    }
}
