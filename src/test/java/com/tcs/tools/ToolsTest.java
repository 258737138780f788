package com.tcs.tools;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void drawNumberTakesEachDigitFromTheStripAndAnchorsLeftOrCentre() {
		List<Rect> from = new ArrayList<Rect>();
		List<Rect> to = new ArrayList<Rect>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				from.add(new Rect(src));
				to.add(new Rect(dst));
			}
		};
		Bitmap strip = Bitmap.createBitmap(160, 24, Bitmap.Config.ARGB_8888);
		Tools.drawNumber(canvas, new Paint(), strip, 205, 100, 50, 1);
		assertEquals(new Rect(32, 0, 48, 24), from.get(0));
		assertEquals(new Rect(0, 0, 16, 24), from.get(1));
		assertEquals(new Rect(80, 0, 96, 24), from.get(2));
		assertEquals(new Rect(100, 50, 116, 74), to.get(0));
		assertEquals(new Rect(132, 50, 148, 74), to.get(2));
		Tools.drawNumber(canvas, new Paint(), strip, 205, 100, 50, 2);
		assertEquals(76, to.get(3).left);
	}
}
