/*
 * Shows the sound settings: two tick boxes that flip the static soundOpen and soundEffectOpen
 * flags, which MenuScreen seeds, and a back button that returns to the menu. A box toggles on
 * touch down, while the back button acts only on a release inside it, and dragging off it cancels
 * the press.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.q.fkct.R;

import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

/**
 * 设置菜单界面
 */
public class SetScreen {
	public static boolean soundOpen = true;
	public static boolean soundEffectOpen = true;

	/**
	 * Top-left corners of the music and effect tick boxes; each box is hit-tested as 36 by 36 px,
	 * and the hook image is drawn at that corner while its flag is on.
	 */
	int hx1 = 636;
	int hy1 = 178;
	int hx2 = 636;
	int hy2 = 334;

	int backX = 726;
	int backY = 431;
	int backIndex;

	boolean isBack;

	Bitmap sheZhiXuanZe;
	Bitmap[] backButton = new Bitmap[2];

	Bitmap bgImg;
	Bitmap hookImg;

	public SetScreen(MainView view) {
		Resources res = view.getResources();
		bgImg = BitmapFactory.decodeResource(res, R.drawable.set_bg);
		sheZhiXuanZe = BitmapFactory.decodeResource(res, R.drawable.set_panel);
		hookImg = BitmapFactory.decodeResource(res, R.drawable.hook);
		backButton[0] = BitmapFactory.decodeResource(res, R.drawable.back0);
		backButton[1] = BitmapFactory.decodeResource(res, R.drawable.back1);
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bgImg, 0, 0, paint);
		canvas.drawBitmap(sheZhiXuanZe, 400 - sheZhiXuanZe.getWidth() / 2, 240 - sheZhiXuanZe.getHeight() / 2,
				paint);

		if (soundOpen) {
			canvas.drawBitmap(hookImg, hx1, hy1, paint);
		}
		if (soundEffectOpen) {
			canvas.drawBitmap(hookImg, hx2, hy2, paint);
		}
		canvas.drawBitmap(backButton[backIndex], backX, backY, paint);
	}

	public void touchDown(float x, float y) {
		// The checks form one else-if chain, so a single press changes at most one setting.
		if (x > hx1 && y > hy1 && x < hx1 + 36 && y < hy1 + 36) {
			//音乐
			soundOpen = !soundOpen;
			// Turning music off stops playback at once; turning it on only sets the flag.
			if (!soundOpen) {
				SoundManager.getInstance().stop();
			}
		} else if (x > hx2 && y > hy2 && x < hx2 + 36 && y < hy2 + 36) {
			//音效
			soundEffectOpen = !soundEffectOpen;
		} else if (x > backX && y > backY && x < backX + backButton[0].getWidth() && y < backY + backButton[0].getHeight()) {
			this.isBack = true;
			backIndex = (backIndex + 1) % 2;
		}
	}

	public void touchMove(float x, float y) {
		// Dragging off the pressed back button clears isBack and flips backIndex again, restoring
		// the other image.
		if (isBack) {
			if (x > this.backX && y > this.backY && x < this.backX + backButton[0].getWidth() && y < this.backY + backButton[0].getHeight()) {

			} else {
				this.isBack = false;
				backIndex = (backIndex + 1) % 2;
			}
		}
	}

	public void touchUp(float x, float y) {
		// A release inside the back button returns to the menu.
		if (x > backX && y > backY && x < backX + backButton[0].getWidth() && y < backY + backButton[0].getHeight()) {
			this.isBack = false;
			// backIndex is reset to 0 rather than flipped, so the button shows its first image on
			// the next visit however the press went.
			backIndex = 0;
			MainView.CANVASINDEX = MainView.MENU;
		}
	}
}
