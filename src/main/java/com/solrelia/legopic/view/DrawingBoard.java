/*
 * A grid view where each tap on a 54-pixel cell toggles a filled square of the current paint
 * colour in that cell. Touches only record the cell and request a redraw. onDraw then lays a
 * picture bitmap holding the squares over a background bitmap of fill colour and grid lines,
 * toggling the tapped cell as it goes. Each toggle is appended to list and tracked in isPainted,
 * so generatePicture can rebuild the squares after a resize or for getBitmap, and clear resets all
 * three.
 */
package com.solrelia.legopic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solrelia.legopic.bean.LocationColorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawingBoard extends View {
	private final int mPaintStrokeWidth = 1;
	/**
	 * Cell size in pixels. Touch mapping, grid lines and square bounds all derive from it, so each
	 * square fills the gap between two lines.
	 */
	private final int mLineInterval = 54;
	/**
	 * Painted flags keyed by a cell's inner top-left pixel, not by its cell index; for example,
	 * cell (2,1) is isPainted[109][55].
	 */
	private Boolean isPainted[][];
	private Paint mPaint;
	private Paint mPicPaint;
	private Paint mBgPaint;
	private int mWidth;
	private int mHeight;
	/**
	 * Column and row of the last touched cell, set on ACTION_DOWN and read on the next draw.
	 */
	private int mLeftTopX;
	private int mLeftTopY;
	
	/**
	 * Each board's own bitmaps, made again when its size changes.
	 */
	private Bitmap mPicBitmap;
	private Bitmap mBgBitmap;
	/**
	 * Set when the background needs its fill colour repainted; drawBackGround clears it after
	 * painting.
	 */
	private boolean isFirst = false;
	
	/**
	 * Every toggle in order, paints and cancels alike, each with its square's top-left pixel and
	 * colour; generatePicture replays it.
	 */
	private List<LocationColorInfo> list = new ArrayList<LocationColorInfo>();

	/**
	 * Pending-toggle flag handed from onTouchEvent to drawPicture; ACTION_UP also resets it.
	 */
	private boolean canDraw = false;
	private int mPicPaintColor = 0xffff00ff;
	private int mCancelColor = Color.parseColor("#fdf5e6");

	public DrawingBoard(Context context){
		this(context, null);
	}

	/**
	 * The other constructors call this one, which sets up the paints and isPainted that onDraw needs.
	 */
	public DrawingBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mBgPaint = new Paint();
		mBgPaint.setAntiAlias(true);
		mBgPaint.setColor(0xff000000);
		mBgPaint.setStyle(Paint.Style.STROKE);
		mBgPaint.setStrokeWidth(mPaintStrokeWidth);
		
		mPicPaint = new Paint();
		mPicPaint.setAntiAlias(true);
		mPicPaint.setStyle(Paint.Style.FILL);

		mPaint = new Paint();

		// Filled with false because a new Boolean array holds nulls, which would throw when
		// drawPicture unboxes them.
		isPainted = new Boolean[3000][3000];
		for (int i = 0; i < 3000; i++) {
			for (int j = 0; j < 3000; j++) {
				isPainted[i][j] = false;
			}
		}
		
		this.isFirst = true;
		
		Log.v("test","getwidth="+getWidth()+" getheight="+getHeight());
		
	}

	public DrawingBoard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 测量控件
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.v("test","onMeasure width="+widthMeasureSpec+" height="+heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Log.v("test","draw");
		super.draw(canvas);
	}
	
    protected void onDraw(Canvas canvas){
    	Log.v("test","ondraw");
        super.onDraw(canvas);
        // Size is read on every draw so both bitmaps can be recreated when it changes; the
        // background is drawn first so the squares land on top.
        this.mWidth = getWidth();
        this.mHeight = getHeight();
        
        this.drawBackGround(canvas);
    	this.drawPicture(canvas);
    }
    
    //画背景
    private void drawBackGround(Canvas canvas){
    	if(mBgBitmap == null || mBgBitmap.getWidth() != mWidth || mBgBitmap.getHeight() != mHeight){
    		mBgBitmap = Bitmap.createBitmap(mWidth,mHeight,Bitmap.Config.ARGB_8888);
    		isFirst = true;
    	}
    	Canvas bg = new Canvas(mBgBitmap);
    	
    	// The cancel colour is filled only on a new bitmap or after setBgColor. Grid lines are
    	// redrawn on every draw.
    	if(isFirst){
    		isFirst = false;
    		bg.drawColor(this.mCancelColor);
    	}
    	// One line per interval plus the one at zero; for example, a width of 540 gives 11
    	// vertical lines at x = 0, 54, ..., 540.
    	int verticalLineNumber = (getWidth() / mLineInterval) + 1;
		int horizontalLineNumber = (getHeight() / mLineInterval) + 1;
		for (int i = 0; i < verticalLineNumber; i++) {
			int x = i * mLineInterval;
			bg.drawLine(x, 0, x, mHeight, mBgPaint);
		}
		for (int i = 0; i < horizontalLineNumber; i++) {
			int y = i * mLineInterval;
			bg.drawLine(0, y, mWidth, y, mBgPaint);
		}
		
		canvas.drawBitmap(mBgBitmap, 0, 0, mPaint);
    }
    
    //画点点
    private void drawPicture(Canvas canvas){
    	// A first bitmap starts empty, while a resized one is rebuilt from list so earlier squares
    	// survive.
    	if(mPicBitmap == null){
    		mPicBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
    	} else if (mPicBitmap.getWidth() != mWidth || mPicBitmap.getHeight() != mHeight) {
    		mPicBitmap = generatePicture();
    	}
    	
    	final Canvas picCanvas = new Canvas(mPicBitmap);
    	
    	// Toggles once per ACTION_DOWN, on the first draw after it.
    	if (canDraw) {
    		canDraw = false;
			// Insets the square one pixel inside the grid lines. A tap at (120, 60) picks cell
			// (2,1) and fills 109,55 to 161,107, leaving the lines at 108 and 162 untouched.
			int left_top_x = mLeftTopX * mLineInterval + 1;
			int left_top_y = mLeftTopY * mLineInterval + 1;
			int right_bottom_x = (mLeftTopX + 1) * mLineInterval - 1;
			int right_bottom_y = (mLeftTopY + 1) * mLineInterval - 1;
			Log.v("test", "left_top_x=" + left_top_x + " left_top_y="
					+ left_top_y);
			if (!isPainted[left_top_x][left_top_y]) {
				Log.v("test", "isfirst=false");
				mPicPaint.setColor(mPicPaintColor);
				picCanvas.drawRect(left_top_x, left_top_y, right_bottom_x,
						right_bottom_y, mPicPaint);
				isPainted[left_top_x][left_top_y] = true;
				LocationColorInfo locationColorInfo = new LocationColorInfo();
				locationColorInfo.setX(left_top_x);
				locationColorInfo.setY(left_top_y);
				locationColorInfo.setColor(mPicPaintColor);
				list.add(locationColorInfo);

			} else {
				Log.v("test", "isfirst=true");
				// Cleared to transparent, so the background's cancel colour shows through.
				mPicPaint.setColor(Color.TRANSPARENT);
				mPicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				picCanvas.drawRect(left_top_x, left_top_y, right_bottom_x,
						right_bottom_y, mPicPaint);
				mPicPaint.setXfermode(null);
				isPainted[left_top_x][left_top_y] = false;
				LocationColorInfo locationColorInfo = new LocationColorInfo();
				locationColorInfo.setX(left_top_x);
				locationColorInfo.setY(left_top_y);
				locationColorInfo.setColor(mCancelColor);
				list.add(locationColorInfo);
			}
		}
    	canvas.drawBitmap(mPicBitmap, 0, 0, mPaint);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.canDraw = true;
			Log.v("touch", "down");
			Log.v("touch", "x=" + x + "  y=" + y);
			mLeftTopX = (int) (x / mLineInterval);
			mLeftTopY = (int) (y / mLineInterval);

			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			Log.v("touch", "move");
			break;
		case MotionEvent.ACTION_UP:
			this.canDraw = false;
			Log.v("touch", "up");
			break;
		default:
			break;
		}
		return true;

	}
	
	public Bitmap getBitmap(){
		// Rebuilds from list and also replaces the on-screen picture bitmap with the result.
		mPicBitmap = this.generatePicture();
		return mPicBitmap;
	}
	
	//清空
	public void clear(){
		// Dropping the bitmap makes drawPicture start a blank one on the next draw; the background
		// keeps its fill and lines.
		mPicBitmap = null;
		this.list = null;
		this.list = new ArrayList<LocationColorInfo>();
		for (Boolean[] column : isPainted) {
			Arrays.fill(column, false);
		}
		invalidate();
	}

	private Bitmap generatePicture() {
		Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas picCanvas = new Canvas(tempBitmap);
		// Entries replay in order, and a painted cell's last entry is its paint entry because
		// every toggle appends one, so the square ends in its current colour. Unpainted cells get
		// a transparent fill, which leaves those pixels empty.
		for (int i = 0; i < list.size(); i++) {
			int left_top_x = list.get(i).getX();
			int left_top_y = list.get(i).getY();
			// The offset of 54 - 2 matches the insets in drawPicture; for example, 109 gives 161.
			int right_bottom_x = left_top_x + mLineInterval - 2;
			int right_bottom_y = left_top_y + mLineInterval - 2;
			if (!isPainted[left_top_x][left_top_y]) {
				Log.v("white", "white");
				mPicPaint.setColor(Color.TRANSPARENT);
				picCanvas.drawRect(left_top_x, left_top_y, right_bottom_x,
						right_bottom_y, mPicPaint);
			} else {
				Log.v("white", "yellow");
				mPicPaint.setColor(list.get(i).getColor());
				picCanvas.drawRect(left_top_x, left_top_y, right_bottom_x,
						right_bottom_y, mPicPaint);
			}
		}
		return tempBitmap;
	}
	
	public void setPicPaintColor(int color){
		this.mPicPaintColor = color;
	}
	
	public void setBgColor(int bgColor){
		this.mCancelColor = bgColor;
		// Flags the background for a refill; existing squares are not touched.
		this.isFirst = true;
		invalidate();
	}
}
