/*
 * Robolectric checks for three loading widgets, each built from a context and an empty attribute
 * set with no activity around them. BottomBarLoader is switched between its two indicator modes,
 * and the busy box, refresh button and label are read after each switch. FullScreenLoader and
 * BusyBox are shown and hidden to check that their frame animation runs only while they are
 * visible. The context and loadSite() come from SiteTestSupport.
 */
package com.welbemex.tordelor.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbemex.tordelor.core.SiteTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import edu.mit.mitmobile2.R;

@RunWith(RobolectricTestRunner.class)
public class LoaderViewsTest extends SiteTestSupport {

    @Test
    public void bottomBarSwitchesBetweenBusyAndOffline() {
        Context context = app;
        BottomBarLoader bar = new BottomBarLoader(context, Robolectric.buildAttributeSet().build());
        View busy = bar.findViewById(R.id.busyBox);
        View refresh = bar.findViewById(R.id.bottomBarRefreshButton);
        TextView text = bar.findViewById(R.id.bottomBarLoaderText);

        // OFFLINE hides the busy box, shows the refresh button and puts the offline string in the
        // label. The label is compared with the resource text, not with a literal, so a translated
        // string still passes.
        bar.setIndicatorMode(BottomBarLoader.IndicatorMode.OFFLINE);
        assertEquals(View.GONE, busy.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(context.getString(R.string.showing_offline_content), text.getText().toString());
        // A one-element array holds the flag because the lambda can only capture effectively final
        // locals. The listener is set after the mode switch and still reaches the button.
        final boolean[] clicked = {false};
        bar.setRefreshButtonListener(v -> clicked[0] = true);
        refresh.performClick();
        assertTrue(clicked[0]);

        // BUSY reverses both visibilities and swaps the label to the updating string.
        bar.setIndicatorMode(BottomBarLoader.IndicatorMode.BUSY);
        assertEquals(View.VISIBLE, busy.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(context.getString(R.string.common_updating), text.getText().toString());
    }

    @Test
    public void fullScreenLoaderTakesThemeAndAnimatesWhileVisible() {
        // loadSite() must answer null before the loader is inflated. The two colour checks that
        // follow read the background and text colour the inflated views took from the theme.
        assertEquals(null, loadSite());
        FullScreenLoader loader = new FullScreenLoader(app, Robolectric.buildAttributeSet().build());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) loader.findViewById(R.id.fullScreenLoadingContainer).getBackground()).getColor());
        assertEquals(0xFF212121, ((TextView) loader.findViewById(R.id.splashTextView)).getCurrentTextColor());

        // The splash image's drawable is an AnimationDrawable. Making the loader VISIBLE starts
        // it, and making it GONE stops it.
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) loader.findViewById(R.id.splashBusyBox)).getDrawable();
        loader.setVisibility(View.VISIBLE);
        assertTrue(animation.isRunning());
        loader.setVisibility(View.GONE);
        assertFalse(animation.isRunning());

        BusyBox box = new BusyBox(app, Robolectric.buildAttributeSet().build());
        box.setVisibility(View.VISIBLE);
        assertTrue(((AnimationDrawable) box.getDrawable()).isRunning());
        // INVISIBLE stops the box's animation just as GONE stops the full-screen loader's.
        box.setVisibility(View.INVISIBLE);
        assertFalse(((AnimationDrawable) box.getDrawable()).isRunning());
        // one made in code animates too
        BusyBox coded = new BusyBox(app);
        coded.setVisibility(View.VISIBLE);
        assertTrue(((AnimationDrawable) coded.getDrawable()).isRunning());
    }
}
