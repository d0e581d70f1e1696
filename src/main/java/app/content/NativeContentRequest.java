/*
 * Represents a content request with no URL and no stack manipulation: the superclass receives
 * nulls and both getters return null. equals treats any two instances as equal, and toString
 * prints fixed text with every field null.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;
import url.KgoUrl;

public final class NativeContentRequest extends ContentRequestBase {

    protected NativeContentRequest() {
        super(null, null);
    }

    @Override
    public final ContentStackManipulation getContentStackManipulation() {
        return null;
    }

    @Override
    public final KgoUrl getKgoUrl() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeContentRequest)) {
            return false;
        }
        return Intrinsics.areEqual(null, null)
                && Intrinsics.areEqual(null, null)
                && Intrinsics.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "NativeContentRequest(kgoUrl=null, contentStackManipulation=null,"
                + " createNativeViewModel=null)";
    }
}
