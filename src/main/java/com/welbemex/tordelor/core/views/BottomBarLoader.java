/*
 * A compound view for the bottom bar that inflates bottom_bar_loader and switches between a busy
 * animation and an offline refresh button, each with matching text. Callers pick the state with
 * setIndicatorMode and attach a click handler with setRefreshButtonListener. Attaching to and
 * detaching from the window start and stop the busy animation, each after a 500 ms delay, but only
 * while busyBox is visible.
 */
package com.welbemex.tordelor.core.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.mit.mitmobile2.R;

/**
 * Small loader shown in the bottom bar.
 */
public class BottomBarLoader extends LinearLayout {

    // see setIndicatorMode
    public static final class IndicatorMode {
        public static final int BUSY = 1;
        public static final int OFFLINE = 2;

        /**
         * values() returns a clone of this array, so callers cannot change the shared copy.
         */
        private static final int[] VALUES = new int[] {
            BUSY,
            OFFLINE
        };
        public static int[] values() {
            return VALUES.clone();
        }

        protected IndicatorMode() {}
    }

    private ImageView busyBox;
    private ImageView refreshButton;
    private TextView loaderText;

    /**
     * Starts at 0, which matches neither mode. Until setIndicatorMode is called, the getter
     * returns 0 and the views keep whatever the layout XML sets.
     */
    private int indicatorMode;
    
    public BottomBarLoader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated children become direct children of this
        // LinearLayout and the findViewById calls below can find them.
        inflater.inflate(R.layout.bottom_bar_loader, this, true);

        busyBox = (ImageView) findViewById(R.id.busyBox);
        refreshButton = (ImageView) findViewById(R.id.bottomBarRefreshButton);
        loaderText = (TextView) findViewById(R.id.bottomBarLoaderText);
    }

    public int getIndicatorMode() {
        return indicatorMode;
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(busyBox.getVisibility() == View.VISIBLE) {
            // The cast requires busyBox's drawable to be an AnimationDrawable; any other drawable
            // throws ClassCastException here.
            final AnimationDrawable animation = (AnimationDrawable) busyBox.getDrawable();

            // start animation after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.start();
                }
            }, 500);
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Visibility is checked at detach time. Because attach and detach use the same delay, an
        // attach followed quickly by a detach queues a start and then a stop that run in that
        // order.
        if(busyBox.getVisibility() == View.VISIBLE) {
            final AnimationDrawable animation = (AnimationDrawable) busyBox.getDrawable();

            // stop animation after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                }
            }, 500);
        }
    }
    
    /**
     * Selects the indicator mode: {@link IndicatorMode#BUSY} shows the busy indicator,
     * {@link IndicatorMode#OFFLINE} shows the refresh button and the offline content text.
     */
    public void setIndicatorMode(int mode) {
        indicatorMode = mode;

        // A mode other than BUSY or OFFLINE is stored but changes no views.
        switch(indicatorMode) {
            case IndicatorMode.OFFLINE: {
                busyBox.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                loaderText.setText(getContext().getString(R.string.showing_offline_content));
                break;
            }
            case IndicatorMode.BUSY: {
                busyBox.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loaderText.setText(getContext().getString(R.string.common_updating));
                break;
            }
        }
    }
    
    public void setRefreshButtonListener(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

}
