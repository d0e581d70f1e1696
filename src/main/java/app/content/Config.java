/*
 * Pairs a required root URL with an optional additional URL for one tab, with value equality and
 * hashing over both fields.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;
import url.KgoUrl;

public final class Config {
    public final KgoUrl rootKgoUrl;
    public final KgoUrl additionalKgoUrl;

    /**
     * The root URL is rejected when null, but the additional URL may be null.
     */
    public Config(KgoUrl rootKgoUrl, KgoUrl additionalKgoUrl) {
        Intrinsics.checkNotNullParameter(rootKgoUrl, "rootKgoUrl");
        this.rootKgoUrl = rootKgoUrl;
        this.additionalKgoUrl = additionalKgoUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Config)) {
            return false;
        } else {
            Config other = (Config)obj;
            if (!Intrinsics.areEqual(this.rootKgoUrl, other.rootKgoUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.additionalKgoUrl, other.additionalKgoUrl);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the root hash times 31 plus the additional hash, where a null additional URL
        // counts as 0. For example, a root hash of 2 with no additional URL gives 2 * 31 + 0 = 62.
        int result = this.rootKgoUrl.hashCode() * 31;
        KgoUrl additional = this.additionalKgoUrl;
        int additionalHash;
        if (additional == null) {
            additionalHash = 0;
        } else {
            additionalHash = additional.hashCode();
        }

        return result + additionalHash;
    }

    @Override
    public final String toString() {
        return "Config(rootKgoUrl=" + this.rootKgoUrl + ", additionalKgoUrl=" + this.additionalKgoUrl
                + ')';
    }
}
