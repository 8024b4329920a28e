/*
 * Spins a view in: it scales from 0.1 to full size and fades in while rotation unwinds from 1080
 * to 0, three full turns. No duration is set here, so the inherited one applies.
 */
package com.solrelia.mylibrary.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class NewsPaperEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f,0.5f,1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f,0.5f,1),
                ObjectAnimator.ofFloat(view, "alpha", 0,1),
                ObjectAnimator.ofFloat(view, "rotation",1080,720,360,0)
                );
    }
}
