/*
 * Pairs a tab's content configuration with the flow of badge states shown on that tab. It is a
 * value type whose equals, hashCode and toString all use both fields.
 */
package app.bottomnav;

import kotlin.jvm.internal.Intrinsics;
import app.content.ContentTabConfiguration;
import kotlinx.coroutines.flow.Flow;

public final class BottomTabConfiguration {
    public final ContentTabConfiguration contentTabConfiguration;
    public final Flow<BadgeState> badgeConfiguration;

    public BottomTabConfiguration(ContentTabConfiguration contentTabConfiguration, Flow<? extends BadgeState> badgeConfiguration) {
        Intrinsics.checkNotNullParameter(badgeConfiguration, "badgeConfiguration");
        this.contentTabConfiguration = contentTabConfiguration;
        // Unchecked cast: values collected from the flow are still BadgeState instances, so the
        // wider type only affects code that reads the flow.
        this.badgeConfiguration = (Flow<BadgeState>) badgeConfiguration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomTabConfiguration)) {
            return false;
        }
        BottomTabConfiguration bottomTabConfiguration = (BottomTabConfiguration) obj;
        return Intrinsics.areEqual(this.contentTabConfiguration, bottomTabConfiguration.contentTabConfiguration) && Intrinsics.areEqual(this.badgeConfiguration, bottomTabConfiguration.badgeConfiguration);
    }

    public int hashCode() {
        // Returns 31 times the content hash plus the badge flow's hash, matching the two fields
        // that equals compares; for example, hashes 2 and 5 give 67.
        return this.badgeConfiguration.hashCode() + (this.contentTabConfiguration.hashCode() * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BottomTabConfiguration(contentTabConfiguration=");
        sb.append(this.contentTabConfiguration);
        sb.append(", badgeConfiguration=");
        sb.append(this.badgeConfiguration);
        sb.append(')');
        return sb.toString();
    }
}
