/*
 * Runs the README example in a Robolectric activity: taps cells of a 540 by 540 DrawingBoard,
 * prints its exported picture's size and two pixels, then starts Jelly on a TextView and prints
 * its scale and alpha midway and after the end.
 */
package com.solrelia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.solrelia.legopic.view.DrawingBoard;
import com.solrelia.mylibrary.animation.Jelly;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's example: an app's Activity with a DrawingBoard and an animated view, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadmeExample {

    /**
     * Sends down, draws one frame into a bitmap of the board's size, then sends up, the same tap
     * DrawingBoardTest uses; the board must already be laid out.
     */
    private static void tap(DrawingBoard board, float x, float y) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingBoard board = new DrawingBoard(activity, null);
        activity.setContentView(board, new LayoutParams(540, 540));
        // Runs pending main-thread work so the board is laid out and getWidth and getHeight return
        // 540 before tap allocates its frame.
        shadowOf(Looper.getMainLooper()).idle();

        tap(board, 30, 30);   // cell (0, 0)
        tap(board, 120, 60);  // cell (2, 1)
        // A second tap in cell (0, 0) toggles it back, so the export shows it transparent at (27,
        // 27) and painted only at (135, 81), inside cell (2, 1).
        tap(board, 30, 30);   // cell (0, 0) again
        Bitmap picture = board.getBitmap();
        System.out.printf("picture %dx%d: cell (0, 0) #%08x, cell (2, 1) #%08x%n", picture.getWidth(),
                picture.getHeight(), picture.getPixel(27, 27), picture.getPixel(135, 81));

        View view = new TextView(activity);
        new Jelly().start(view);
        // The paused looper only moves the animation when idled; AnimationTest expects 0.85, 0.85
        // and 0.6 here and all 1 once the 700 ms run is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        System.out.printf("Jelly at 350 ms: scaleX %.2f, scaleY %.2f, alpha %.2f%n", view.getScaleX(), view.getScaleY(), view.getAlpha());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.printf("Jelly at 750 ms: scaleX %.2f, scaleY %.2f, alpha %.2f%n", view.getScaleX(), view.getScaleY(), view.getAlpha());
    }
}
