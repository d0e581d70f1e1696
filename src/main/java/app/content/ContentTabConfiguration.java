/*
 * Immutable value describing one content tab: its id, title, optional root URL and icon name.
 * Equality compares all four fields and the hash and string forms use the same fields, so
 * configurations built from equal values behave as the same key in maps and sets.
 */
package app.content;

import url.KgoUrl;
import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ContentTabConfiguration {
    public final String tabId;
    public final String tabTitle;
    public final KgoUrl rootUrl;
    public final String iconName;

    /**
     * Id, title and icon name must be non-null and throw on null; rootUrl may be null.
     */
    public ContentTabConfiguration(String id, String title, KgoUrl rootUrl, String iconName) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        this.tabId = id;
        this.tabTitle = title;
        this.rootUrl = rootUrl;
        this.iconName = iconName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContentTabConfiguration)) {
            return false;
        } else {
            ContentTabConfiguration configuration = (ContentTabConfiguration) other;
            if (!Intrinsics.areEqual(this.tabId, configuration.tabId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.tabTitle, configuration.tabTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rootUrl, configuration.rootUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.iconName, configuration.iconName);
            }
        }
    }

    @Override
    public final int hashCode() {
        // A null rootUrl contributes 0 to the hash, matching equals, which treats two null URLs as
        // equal.
        return ((HashUtils.combine(this.tabTitle, this.tabId.hashCode() * 31, 31) + (this.rootUrl == null ? 0 : this.rootUrl.hashCode())) * 31) + this.iconName.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ContentTabConfiguration(id=").append(this.tabId).append(", title=").append(this.tabTitle).append(", rootUrl=").append(this.rootUrl).append(", iconName=");
        return builder.append(this.iconName).append(")").toString();
    }
}
