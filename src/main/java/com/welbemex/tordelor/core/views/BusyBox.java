/*
 * An ImageView that loads the busybox animation as its drawable in each constructor and ties the
 * animation to visibility: setting VISIBLE starts it, and INVISIBLE or GONE stop it.
 */
package com.welbemex.tordelor.core.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import edu.mit.mitmobile2.R;

public class BusyBox extends ImageView {

    AnimationDrawable animation;

    public BusyBox(Context context) {
        super(context);
        loadAnimation();
    }

    public BusyBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimation();
    }

    public BusyBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimation();
    }

    private void loadAnimation() {
        // The cast requires R.drawable.busybox to be an animation drawable; otherwise construction
        // fails with ClassCastException.
        animation = (AnimationDrawable)getResources().getDrawable(R.drawable.busybox);
        this.setImageDrawable(animation);
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first, so the view's visibility is updated before the animation starts or
        // stops.
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE) {
            animation.start();
        } else {
            animation.stop();
        }
    }
}
