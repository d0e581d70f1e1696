/*
 * Maps icon keys to IconConfig pairs of default and selected drawable resources, and builds the
 * map once when the class is first initialized. A caller looks up a tab's key in icons, and a key
 * with no entry gives null from Map.get. Keys match case-sensitively, so "indoorMap" and
 * "myCircle" must be written with those exact capitals for a lookup to hit.
 */
package app.bottomnav;

import edu.mit.mitmobile2.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Exposes only the static icons field; every entry is supplied in the static initializer below,
 * and nothing else in the class reads or writes it.
 */
public final class NavIcons {

    /**
     * Holds twenty-four entries, one per key, each giving the drawable for an unselected tab
     * (defaultIcon) and for the selected tab (activeIcon). Values are Android R.drawable resource
     * ids, so they only resolve against this app's packaged resources.
     */
    public static final Map<String, IconConfig> icons;

    static {
        // mapOf with several pairs keeps the listed order when iterating, and if a key were
        // repeated the later pair would replace the earlier one; each key here appears once. For
        // office, desk, dining, indoorMap, menu, qr and search, the default and active ids are the
        // same drawable, so those tabs show one icon whether selected or not. The "connect" key
        // uses the community drawables. To add a tab icon, add a Pair with its key and both ids; a
        // key missing here makes a lookup return null.
        Map<String, IconConfig> iconConfigMap =
                MapsKt.mapOf(
                        new Pair[] {
                        new Pair<>(
                                "orientation",
                                new IconConfig(
                                        R.drawable.nav_icon_orientation,
                                        R.drawable.nav_icon_orientation_selected)),
                        new Pair<>(
                                "id",
                                new IconConfig(
                                        R.drawable.nav_icon_id,
                                        R.drawable.nav_icon_id_selected)),
                        new Pair<>(
                                "onboarding",
                                new IconConfig(
                                        R.drawable.nav_icon_onboarding,
                                        R.drawable.nav_icon_onboarding_selected)),
                        new Pair<>(
                                "office",
                                new IconConfig(
                                        R.drawable.nav_icon_office,
                                        R.drawable.nav_icon_office)),
                        new Pair<>(
                                "calendar",
                                new IconConfig(
                                        R.drawable.nav_icon_calendar,
                                        R.drawable.nav_icon_calendar_selected)),
                        new Pair<>(
                                "chair",
                                new IconConfig(
                                        R.drawable.nav_icon_chair,
                                        R.drawable.nav_icon_chair_selected)),
                        new Pair<>(
                                "discussions",
                                new IconConfig(
                                        R.drawable.nav_icon_discussions,
                                        R.drawable.nav_icon_discussions_selected)),
                        new Pair<>(
                                "connect",
                                new IconConfig(
                                        R.drawable.nav_icon_community,
                                        R.drawable.nav_icon_community_selected)),
                        new Pair<>(
                                "desk",
                                new IconConfig(
                                        R.drawable.nav_icon_desk,
                                        R.drawable.nav_icon_desk)),
                        new Pair<>(
                                "dining",
                                new IconConfig(
                                        R.drawable.nav_icon_dining,
                                        R.drawable.nav_icon_dining)),
                        new Pair<>(
                                "door",
                                new IconConfig(
                                        R.drawable.nav_icon_door,
                                        R.drawable.nav_icon_door_selected)),
                        new Pair<>(
                                "emergency",
                                new IconConfig(
                                        R.drawable.nav_icon_emergency,
                                        R.drawable.nav_icon_emergency_selected)),
                        new Pair<>(
                                "favorites",
                                new IconConfig(
                                        R.drawable.nav_icon_favorites,
                                        R.drawable.nav_icon_favorites_selected)),
                        new Pair<>(
                                "health",
                                new IconConfig(
                                        R.drawable.nav_icon_health,
                                        R.drawable.nav_icon_health_selected)),
                        new Pair<>(
                                "home",
                                new IconConfig(
                                        R.drawable.nav_icon_home,
                                        R.drawable.nav_icon_home_selected)),
                        new Pair<>(
                                "indoorMap",
                                new IconConfig(
                                        R.drawable.nav_icon_indoormap,
                                        R.drawable.nav_icon_indoormap)),
                        new Pair<>(
                                "location",
                                new IconConfig(
                                        R.drawable.nav_icon_location,
                                        R.drawable.nav_icon_location_selected)),
                        new Pair<>(
                                "outdoorMap",
                                new IconConfig(
                                        R.drawable.nav_icon_outdoormap,
                                        R.drawable.nav_icon_outdoormap_selected)),
                        new Pair<>(
                                "menu",
                                new IconConfig(
                                        R.drawable.nav_icon_menu,
                                        R.drawable.nav_icon_menu)),
                        new Pair<>(
                                "messages",
                                new IconConfig(
                                        R.drawable.nav_icon_messages,
                                        R.drawable.nav_icon_messages_selected)),
                        new Pair<>(
                                "myCircle",
                                new IconConfig(
                                        R.drawable.nav_icon_mycircle,
                                        R.drawable.nav_icon_mycircle_selected)),
                        new Pair<>(
                                "qr",
                                new IconConfig(
                                        R.drawable.nav_icon_qr,
                                        R.drawable.nav_icon_qr)),
                        new Pair<>(
                                "search",
                                new IconConfig(
                                        R.drawable.nav_icon_search,
                                        R.drawable.nav_icon_search)),
                        new Pair<>(
                                "transit",
                                new IconConfig(
                                        R.drawable.nav_icon_transit,
                                        R.drawable.nav_icon_transit_selected))});
        // Assigned once in this static block; because the field is final, every read after class
        // initialization sees this same map object.
        icons = iconConfigMap;
    }
}
