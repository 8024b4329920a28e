/*
 * Pops a view in over a duration of 700: both scales run from 0.3 up to 0.9, dip to 0.8 and settle
 * at full size, while alpha fades from 0.2 to 1.
 */
package com.solrelia.mylibrary.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Jelly extends BaseAnimatorSet {

    public Jelly() {
        this.duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        this.animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.3F, 0.5F, 0.9F, 0.8F, 0.9F, 1.0F)
                , ObjectAnimator.ofFloat(view, "scaleY", 0.3F, 0.5F, 0.9F, 0.8F, 0.9F, 1.0F)
                , ObjectAnimator.ofFloat(view, "alpha", 0.2F, 1.0F));

    }
}
