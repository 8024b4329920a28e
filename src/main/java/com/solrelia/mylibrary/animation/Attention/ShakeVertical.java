/*
 * Shakes a view up and down: one translationY animator runs from -10 to 10, and the five-cycle
 * CycleInterpolator turns it into five back-and-forth swings over the duration of 1000 set in the
 * constructor.
 */
package com.solrelia.mylibrary.animation.Attention;

import android.view.View;
import android.view.animation.CycleInterpolator;

import com.solrelia.mylibrary.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ShakeVertical extends BaseAnimatorSet {

    public ShakeVertical() {
        this.duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", -10, 10);
        oa.setInterpolator(new CycleInterpolator(5));
        animatorSet.playTogether(oa);

    }
}
