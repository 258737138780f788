/*
 * Runs a frame animation that is advanced by its own onDraw. Each call draws the current frame
 * clipped to the bounds and, while playing, counts calls until delay is exceeded, then moves to
 * the next frame. After the last frame, playType decides whether it stops, rewinds, holds the last
 * frame or hides, and the listener then receives the script string. An idle visible animation can
 * restart itself after a random number of draw calls set by randomPlay.
 */
package com.tcs.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

import java.util.Random;

public class LAnimation {
	public static final byte ONCE = 0;
	public static final byte LOOP = 1;
	public static final byte STOPEND = 2;
	public static final byte STOPSTART = 3;
	public static final byte ONCEDISAPPER = 4;
	public static final byte NONE = 0;
	public static final byte CLICK = 1;
	private static Random random = new Random();
	public float x;
	public float y;
	public float w;
	public float h;
	private Bitmap[] img;
	public boolean visable = true;
	private long delay;
	private int showIndex;
	public boolean play;
	private int playType;
	private int playDelay;
	private long currentDelay;
	private LAnimationListener listener;
	private String script;
	private int minRandomPlay;
	private int maxRandomPlay;
	private int randomPlay;

	public LAnimation(Bitmap b[], float x, float y, float w, float h, int del) {
		this.img = b;
		delay = del;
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

	public void setListener(LAnimationListener l) {
		listener = l;
	}

	public void setScript(String s) {
		script = s;
	}

	public void randomPlay(int min, int max) {
		minRandomPlay = min;
		maxRandomPlay = max;
		// nextInt needs max greater than min. The countdown is a number of onDraw calls in [min,
		// max).
		randomPlay = minRandomPlay + random.nextInt(maxRandomPlay - minRandomPlay);
	}

	public void play(int type) {
		play = true;
		playType = type;
	}

	public void onDraw(Canvas c, Paint p) {
		if (visable) {
			c.save();
			// REPLACE makes this rectangle the whole clip, so the frame is cut to w by h whatever
			// its bitmap size.
			c.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
			c.drawBitmap(img[showIndex], x, y, p);
			c.restore();
		}
		if (play) {
			currentDelay++;
			// The counter must exceed delay, so with delay 2 each frame stays on screen for three
			// draws.
			if (currentDelay > delay) {
				showIndex++;
				currentDelay = 0;
				if (showIndex > img.length - 1) {
					showIndex = 0;
					// LOOP has no case, so it keeps playing from frame 0 and the listener fires on
					// every wrap. ONCE and STOPSTART both stop on frame 0.
					switch (playType) {
					case ONCE:
						play = false;
						break;
					case STOPEND:
						showIndex = img.length - 1;
						play = false;
						break;
					case STOPSTART:
						play = false;
						break;
					case ONCEDISAPPER:
						play = false;
						visable = false;
						break;
					}
					if (listener != null)
						listener.end(script);
				}
			}
		} else if (visable) {
			// maxRandomPlay stays 0 until randomPlay is called, and while it is 0 the automatic
			// replay is off.
			if (maxRandomPlay != 0) {
				randomPlay--;
				if (randomPlay <= 0) {
					playType = ONCE;
					play = true;
					visable = true;
					randomPlay(minRandomPlay, maxRandomPlay);
				}
			}
		}
	}

	public void release() {
		img = null;
	}

}
