package app.bottomnav;

import edu.mit.mitmobile2.R;

import java.util.Map;

import z8.w_2;

public final class NavIcons {

    /**
     * Maps a tab icon key to its pair of drawables.
     */
    public static final Map<String, IconConfig> icons;

    static {
        // Keys are matched exactly and are case-sensitive, so the camelCase keys "indoorMap",
        // "outdoorMap" and "myCircle" must be looked up with that same casing. The "connect" key
        // maps to the community drawables, so the key and the drawable names differ. The entries
        // "office", "desk", "dining", "indoorMap", "menu", "qr" and "search" pass the same
        // drawable for both states, so their selected icon looks identical to the default one.
        // Every other key has a separate selected drawable. A key that is not listed here yields
        // null from Map.get, so callers need a fallback for it. Adding an icon means adding one
        // pair here and both drawables to the resources.
        Map<String, IconConfig> iconConfigMap =
                w_2.z(
                        new y8.d_2[] {
                        new y8.d_2<>(
                                "orientation",
                                new IconConfig(
                                        R.drawable.nav_icon_orientation,
                                        R.drawable.nav_icon_orientation_selected)),
                        new y8.d_2<>(
                                "id",
                                new IconConfig(
                                        R.drawable.nav_icon_id,
                                        R.drawable.nav_icon_id_selected)),
                        new y8.d_2<>(
                                "onboarding",
                                new IconConfig(
                                        R.drawable.nav_icon_onboarding,
                                        R.drawable.nav_icon_onboarding_selected)),
                        new y8.d_2<>(
                                "office",
                                new IconConfig(
                                        R.drawable.nav_icon_office,
                                        R.drawable.nav_icon_office)),
                        new y8.d_2<>(
                                "calendar",
                                new IconConfig(
                                        R.drawable.nav_icon_calendar,
                                        R.drawable.nav_icon_calendar_selected)),
                        new y8.d_2<>(
                                "chair",
                                new IconConfig(
                                        R.drawable.nav_icon_chair,
                                        R.drawable.nav_icon_chair_selected)),
                        new y8.d_2<>(
                                "discussions",
                                new IconConfig(
                                        R.drawable.nav_icon_discussions,
                                        R.drawable.nav_icon_discussions_selected)),
                        new y8.d_2<>(
                                "connect",
                                new IconConfig(
                                        R.drawable.nav_icon_community,
                                        R.drawable.nav_icon_community_selected)),
                        new y8.d_2<>(
                                "desk",
                                new IconConfig(
                                        R.drawable.nav_icon_desk,
                                        R.drawable.nav_icon_desk)),
                        new y8.d_2<>(
                                "dining",
                                new IconConfig(
                                        R.drawable.nav_icon_dining,
                                        R.drawable.nav_icon_dining)),
                        new y8.d_2<>(
                                "door",
                                new IconConfig(
                                        R.drawable.nav_icon_door,
                                        R.drawable.nav_icon_door_selected)),
                        new y8.d_2<>(
                                "emergency",
                                new IconConfig(
                                        R.drawable.nav_icon_emergency,
                                        R.drawable.nav_icon_emergency_selected)),
                        new y8.d_2<>(
                                "favorites",
                                new IconConfig(
                                        R.drawable.nav_icon_favorites,
                                        R.drawable.nav_icon_favorites_selected)),
                        new y8.d_2<>(
                                "health",
                                new IconConfig(
                                        R.drawable.nav_icon_health,
                                        R.drawable.nav_icon_health_selected)),
                        new y8.d_2<>(
                                "home",
                                new IconConfig(
                                        R.drawable.nav_icon_home,
                                        R.drawable.nav_icon_home_selected)),
                        new y8.d_2<>(
                                "indoorMap",
                                new IconConfig(
                                        R.drawable.nav_icon_indoormap,
                                        R.drawable.nav_icon_indoormap)),
                        new y8.d_2<>(
                                "location",
                                new IconConfig(
                                        R.drawable.nav_icon_location,
                                        R.drawable.nav_icon_location_selected)),
                        new y8.d_2<>(
                                "outdoorMap",
                                new IconConfig(
                                        R.drawable.nav_icon_outdoormap,
                                        R.drawable.nav_icon_outdoormap_selected)),
                        new y8.d_2<>(
                                "menu",
                                new IconConfig(
                                        R.drawable.nav_icon_menu,
                                        R.drawable.nav_icon_menu)),
                        new y8.d_2<>(
                                "messages",
                                new IconConfig(
                                        R.drawable.nav_icon_messages,
                                        R.drawable.nav_icon_messages_selected)),
                        new y8.d_2<>(
                                "myCircle",
                                new IconConfig(
                                        R.drawable.nav_icon_mycircle,
                                        R.drawable.nav_icon_mycircle_selected)),
                        new y8.d_2<>(
                                "qr",
                                new IconConfig(
                                        R.drawable.nav_icon_qr,
                                        R.drawable.nav_icon_qr)),
                        new y8.d_2<>(
                                "search",
                                new IconConfig(
                                        R.drawable.nav_icon_search,
                                        R.drawable.nav_icon_search)),
                        new y8.d_2<>(
                                "transit",
                                new IconConfig(
                                        R.drawable.nav_icon_transit,
                                        R.drawable.nav_icon_transit_selected))});
        // Assigned once when NavIcons is first loaded; the field is final.
        icons = iconConfigMap;
    }
}
