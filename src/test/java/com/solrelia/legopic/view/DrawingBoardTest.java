/*
 * Checks DrawingBoard under Robolectric with native graphics: each test lays out a fresh 540 by
 * 540 board, taps cells as a device would, then inspects a drawn frame or the exported picture.
 * Cells repeat every 54 px with dark grid lines between them, as at 54, 486 and 810, so cell (i,
 * j) spans 54i+1 to 54i+52 on each axis and 27 is the middle of the first cell. The assertions fix
 * the default colours, how taps toggle, and that exports hold only painted cells.
 */
package com.solrelia.legopic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingBoardTest {
	private static final int SIZE = 540;
	/**
	 * Colour a tap paints when no other was set; CANCEL is what an unpainted cell shows.
	 */
	private static final int PIC = 0xffff00ff;
	private static final int CANCEL = 0xfffdf5e6;

	private Activity activity;
	private DrawingBoard board;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		board = new DrawingBoard(activity, null);
		activity.setContentView(board, new LayoutParams(SIZE, SIZE));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Draws the board into a new bitmap of its laid-out size; tap draws this frame between down
	 * and up.
	 */
	private Bitmap render() {
		Bitmap screen = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(screen));
		return screen;
	}

	/** A tap as on a device: down, one frame drawn, up. */
	private void tap(float x, float y) {
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		render();
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Grid lines pass this check, while PIC, CANCEL and white fail it because their red is above
	 * 0xc0.
	 */
	private static void assertDark(int pixel) {
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 0xc0 && Color.blue(pixel) < 0xc0);
	}

	@Test
	public void drawsBackgroundAndGrid() {
		Bitmap screen = render();
		assertEquals(CANCEL, screen.getPixel(27, 27));
		assertEquals(CANCEL, screen.getPixel(500, 300));
		assertDark(screen.getPixel(54, 27));
		assertDark(screen.getPixel(27, 108));
		assertDark(screen.getPixel(486, 500));

		// A new background fills the cells on the next frame while the grid stays dark.
		board.setBgColor(Color.WHITE);
		screen = render();
		assertEquals(Color.WHITE, screen.getPixel(27, 27));
		assertDark(screen.getPixel(54, 27));
	}

	@Test
	public void tapTogglesTheCellUnderIt() {
		tap(60, 170); // cell (1, 3): x 55..106, y 163..214
		Bitmap screen = render();
		// Both corners of the cell's inside are painted, the grid line at 54 stays dark and the
		// neighbouring cell (0, 3) is untouched.
		assertEquals(PIC, screen.getPixel(55, 163));
		assertEquals(PIC, screen.getPixel(106, 214));
		assertDark(screen.getPixel(54, 190));
		assertEquals(CANCEL, screen.getPixel(27, 190));

		// (100, 200) lies in the same cell (1, 3), so this tap toggles it back to CANCEL.
		tap(100, 200);
		assertEquals(CANCEL, render().getPixel(80, 190));

		// Taps from here on paint BLUE.
		board.setPicPaintColor(Color.BLUE);
		tap(80, 190);
		assertEquals(Color.BLUE, render().getPixel(80, 190));

		// Frames drawn while the finger stays down toggle nothing more.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		render();
		render();
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0));
		// Two frames drawn with the finger down toggled cell (5, 5) once, so it shows and exports
		// BLUE rather than flipping back.
		assertEquals(Color.BLUE, render().getPixel(300, 300));
		assertEquals(Color.BLUE, board.getBitmap().getPixel(300, 300));
	}

	@Test
	public void boardsMadeInCodeKeepTheirOwnPictureAtTheirSize() {
		tap(27, 27);
		DrawingBoard first = board;
		// Both other constructors give a board with its own blank picture: (27, 27), painted on
		// the first board, shows CANCEL here.
		for (DrawingBoard other : new DrawingBoard[] {new DrawingBoard(activity), new DrawingBoard(activity, null, 0)}) {
			board = other;
			activity.setContentView(board, new LayoutParams(SIZE, SIZE));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(CANCEL, render().getPixel(27, 27));
			tap(300, 300);
			assertEquals(PIC, render().getPixel(300, 300));
		}

		board = first;
		// Doubling the first board's size keeps its cell (0, 0) painted and the 54 px pitch: 810
		// is a grid line and 800 a free cell that a tap paints.
		activity.setContentView(board, new LayoutParams(2 * SIZE, 2 * SIZE));
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap screen = render();
		assertEquals(PIC, screen.getPixel(27, 27));
		assertEquals(CANCEL, screen.getPixel(300, 300));
		assertEquals(CANCEL, screen.getPixel(800, 800));
		assertDark(screen.getPixel(810, 800));
		tap(800, 800);
		assertEquals(PIC, render().getPixel(800, 800));
	}

	@Test
	public void exportHoldsPaintedCellsOnly() {
		tap(10, 10);
		tap(120, 60); // cell (2, 1)
		tap(20, 20);
		Bitmap picture = board.getBitmap();
		// The export has the board's size; the taps at (10, 10) and (20, 20) both hit cell (0, 0)
		// and cancel out, and grid pixel (108, 81) is transparent, so only cell (2, 1) is painted.
		assertEquals(SIZE, picture.getWidth());
		assertEquals(SIZE, picture.getHeight());
		assertEquals(PIC, picture.getPixel(135, 81));
		assertEquals(Color.TRANSPARENT, picture.getPixel(27, 27));
		assertEquals(Color.TRANSPARENT, picture.getPixel(300, 300));
		assertEquals(Color.TRANSPARENT, picture.getPixel(108, 81));
	}

	@Test
	public void exportReplaysTogglesInOrder() {
		board.setPicPaintColor(Color.RED);
		// Red on, red off, then green on: the export replays toggles in order and keeps the last
		// one.
		tap(27, 27);
		tap(27, 27);
		board.setPicPaintColor(Color.GREEN);
		tap(27, 27);
		assertEquals(Color.GREEN, board.getBitmap().getPixel(27, 27));
	}

	@Test
	public void clearLeavesBackgroundAndGridAndRepaintsOnNextTap() {
		tap(27, 190);
		tap(300, 300);
		// After clear the cells show the background, the grid stays and the export is empty; the
		// next tap on a cleared cell paints it again rather than cancelling.
		board.clear();
		Bitmap screen = render();
		assertEquals(CANCEL, screen.getPixel(27, 190));
		assertEquals(CANCEL, screen.getPixel(300, 300));
		assertDark(screen.getPixel(54, 190));
		assertEquals(Color.TRANSPARENT, board.getBitmap().getPixel(300, 300));

		tap(27, 190);
		assertEquals(PIC, render().getPixel(27, 190));
		assertEquals(PIC, board.getBitmap().getPixel(27, 190));
	}
}
