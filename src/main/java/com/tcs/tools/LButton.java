/*
 * A two-frame button that hit-tests touches against its bounds, edges included, and reports them
 * to a listener with its script string. A down inside sets pressed and calls clicked. A move
 * inside while pressed shows frame 1 and calls moved, and an up inside while pressed calls
 * released. Any touch outside shows frame 0 but leaves pressed as it was.
 */
package com.tcs.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.view.MotionEvent;

public class LButton {
	public static final byte NONE = 0;
	public static final byte CLICK = 1;
	private float x;
	private float y;
	private float w;
	private float h;
	private Bitmap[] button;
	private boolean pressed;
	private int showIndex;
	private LButtonListener listener;
	private String script;

	public LButton(Bitmap b[], float x, float y, float w, float h, String s) {
		this.button = b;
		this.script = s;
		setBounds(x, y, w, h);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float w, float h) {
		this.w = w;
		this.h = h;
	}

	public void setBounds(float x, float y, float w, float h) {
		setPosition(x, y);
		setSize(w, h);

	}

	public void setListener(LButtonListener l) {
		listener = l;
	}

	public void onTouchEvent(int action, float x, float y) {
		if ((x >= this.x && x <= this.x + w) && (y >= this.y && y <= this.y + h)) {
			if (action == MotionEvent.ACTION_DOWN) {
				pressed = true;
				showIndex = 0;
				if (listener != null)
					listener.clicked(script);
			} else if (action == MotionEvent.ACTION_MOVE) {
				if (pressed) {
					showIndex = 1;
					if (listener != null)
						listener.moved(script);
				}
			} else if (action == MotionEvent.ACTION_UP) {
				showIndex = 0;
				if (pressed) {
					pressed = false;
					if (listener != null)
						listener.released(script);
				}
			}
		} else
			showIndex = 0;
	}

	public void onDraw(Canvas c, Paint p) {
		c.save();
		// REPLACE makes the bounds the whole clip, so the frame is cut to w by h.
		c.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
		c.drawBitmap(button[showIndex], x, y, p);
		c.restore();
	}

	public void release() {
		button = null;
	}

}
