/*
 * Base for animations: start hands the view to the subclass's setAnimation, then gives the shared
 * AnimatorSet the duration, 1000 ms unless changed, and starts it.
 */
package com.solrelia.mylibrary.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

public abstract class BaseAnimatorSet {
    protected long duration = 1000;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    public void start(View view) {
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
