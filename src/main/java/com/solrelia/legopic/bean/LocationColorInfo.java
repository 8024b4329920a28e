package com.solrelia.legopic.bean;

/**
 * One toggle of one cell: the inner top-left pixel of the cell and the colour it was painted in.
 */
public class LocationColorInfo {
	private int x;
	private int y;
	private int color;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
