/*
 * Holds a tab's two drawable resource ids, one for the unselected state and one for the selected
 * state, compared and hashed by value.
 */
package app.bottomnav;

public final class IconConfig {
    public final int defaultIcon;
    public final int activeIcon;

    public IconConfig(int defaultIcon, int activeIcon) {
        this.defaultIcon = defaultIcon;
        this.activeIcon = activeIcon;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconConfig)) {
            return false;
        }
        IconConfig iconConfig = (IconConfig) obj;
        return defaultIcon == iconConfig.defaultIcon && activeIcon == iconConfig.activeIcon;
    }

    public int hashCode() {
        // Returns 31 times the default id plus the active id; for example, default 2 and active 5
        // give 67.
        return Integer.hashCode(activeIcon) + (Integer.hashCode(defaultIcon) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IconConfig(default=");
        sb.append(defaultIcon);
        sb.append(", active=");
        sb.append(activeIcon);
        sb.append(')');
        return sb.toString();
    }
}
