package com.tcs.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Tools {
	/**
	 * Draws number with the digit strip numImg (0-9 side by side). anchor 1 draws from x
	 * rightward, 2 centres the digits on x.
	 */
	public static void drawNumber(Canvas canvas, Paint paint, Bitmap numImg, int number, int x, int y, int anchor) {
		String digits = String.valueOf(number);
		int w = numImg.getWidth() / 10;
		int h = numImg.getHeight();
		if (anchor == 2) {
			x -= digits.length() * w / 2;
		}
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			canvas.drawBitmap(numImg, new Rect(d * w, 0, d * w + w, h), new Rect(x + i * w, y, x + i * w + w, y + h), paint);
		}
	}
}
