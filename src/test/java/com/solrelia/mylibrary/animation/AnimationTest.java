/*
 * Checks each animation on a fresh view in a Robolectric activity: it starts the animation,
 * advances the paused main looper to a midpoint, compares six view properties within 0.01, then
 * advances past the end and compares the final values. The expected numbers record each
 * animation's curve at those times.
 */
package com.solrelia.mylibrary.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.solrelia.mylibrary.animation.Attention.ShakeHorizontal;
import com.solrelia.mylibrary.animation.Attention.ShakeVertical;
import com.solrelia.mylibrary.animation.Attention.Swing;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    /**
     * Order here matches the then and end arrays passed to check.
     */
    private static float[] values(View view) {
        return new float[] {view.getScaleX(), view.getScaleY(), view.getAlpha(), view.getRotation(),
                view.getTranslationX(), view.getTranslationY()};
    }

    /** Starts the animation, then checks scaleX, scaleY, alpha, rotation, translationX and translationY after some and after all of its time. */
    private static void check(BaseAnimatorSet animation, long at, float[] then, long duration, float[] end) {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        animation.start(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at));
        assertArrayEquals(animation.getClass().getSimpleName(), then, values(view), 0.01f);
        // Runs the rest of the duration plus 20 ms so the last frame has been applied before the
        // final comparison.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duration - at + 20));
        assertArrayEquals(animation.getClass().getSimpleName(), end, values(view), 0.01f);
    }

    @Test
    public void eachAnimationDrivesItsProperties() {
        // Jelly runs 700 ms and the others 1000 ms; the shakes end at -10 translation and Swing
        // ends back at 0 rotation.
        check(new Jelly(), 350, new float[] {0.85f, 0.85f, 0.6f, 0, 0, 0}, 700, new float[] {1, 1, 1, 0, 0, 0});
        check(new NewsPaperEnter(), 250, new float[] {0.217f, 0.217f, 0.146f, 921.84f, 0, 0}, 1000, new float[] {1, 1, 1, 0, 0, 0});
        check(new ShakeHorizontal(), 250, new float[] {1, 1, 1, 0, 10, 0}, 1000, new float[] {1, 1, 1, 0, -10, 0});
        check(new ShakeVertical(), 250, new float[] {1, 1, 1, 0, 0, 10}, 1000, new float[] {1, 1, 1, 0, 0, -10});
        check(new Swing(), 250, new float[] {1, 1, 1, 9.497f, 0, 0}, 1000, new float[] {1, 1, 1, 0, 0, 0});
    }
}
