package app.bottomnav;

import j9.l_2;
import app.content.ContentTabConfiguration;
import u9.f_2;

public final class BottomTabConfiguration {
    public final ContentTabConfiguration contentTabConfiguration;
    public final f_2<BadgeState> badgeConfiguration;

    public BottomTabConfiguration(ContentTabConfiguration contentTabConfiguration, f_2<? extends BadgeState> badgeConfiguration) {
        // Only badgeConfiguration is checked here, but hashCode also calls
        // contentTabConfiguration.hashCode() directly.
        l_2.e(badgeConfiguration, "badgeConfiguration");
        this.contentTabConfiguration = contentTabConfiguration;
        this.badgeConfiguration = (f_2<BadgeState>) badgeConfiguration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomTabConfiguration)) {
            return false;
        }
        BottomTabConfiguration bottomTabConfiguration = (BottomTabConfiguration) obj;
        return l_2.a(this.contentTabConfiguration, bottomTabConfiguration.contentTabConfiguration) && l_2.a(this.badgeConfiguration, bottomTabConfiguration.badgeConfiguration);
    }

    public int hashCode() {
        // Hash is content*31 + badge, matching the two fields equals compares. Example: content
        // hash 2, badge hash 5 gives 67.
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
