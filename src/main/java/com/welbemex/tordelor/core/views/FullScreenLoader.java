/*
 * A full-screen loading layout inflated from full_screen_loader and optionally recoloured from
 * ThemeConfig. Its splash busy image animates only while the loader is visible. setVisibility is
 * the one place that starts or stops that animation.
 */
package com.welbemex.tordelor.core.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.mit.mitmobile2.R;
import unnamed.ThemeConfig;

public class FullScreenLoader extends LinearLayout {

    protected ImageView busyBox;
    
    public FullScreenLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.full_screen_loader, this, true);

        ThemeConfig config = ThemeConfig.get();
        // Without a ThemeConfig, the background and text colours from the layout XML are kept.
        if (config != null) {
            findViewById(R.id.fullScreenLoadingContainer).setBackgroundColor(config.backgroundColor);
            ((TextView)findViewById(R.id.splashTextView)).setTextColor(config.textColor);
        }

        busyBox = (ImageView)findViewById(R.id.splashBusyBox);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both casts require the splashBusyBox drawable to be an AnimationDrawable.
        if(visibility == View.VISIBLE) {
            ((AnimationDrawable)busyBox.getDrawable()).start();
        } else {
            ((AnimationDrawable)busyBox.getDrawable()).stop();
        }
    }
    
}
