/*
 * Rocks a view with rotation keyframes that alternate sides and shrink from 10 to 6 to 3 degrees
 * before returning to 0, over a duration of 1000. The alpha track only holds the view opaque.
 */
package com.solrelia.mylibrary.animation.Attention;

import android.view.View;

import com.solrelia.mylibrary.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class Swing extends BaseAnimatorSet {

    public Swing() {
        this.duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0F,1.0F,1.0F,1.0F,1.0F,1.0F,1.0F,1.0F),
                ObjectAnimator.ofFloat(view, "rotation", 0.0F,10.0F,-10.0F,6.0F, -6.0F,3.0F,-3.0F,0F)
        );

    }
}
