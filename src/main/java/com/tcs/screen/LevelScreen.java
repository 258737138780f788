/*
 * Shows the level-select grid: sixty level locks split into three pages of twenty, arrow buttons
 * that page through them and a back button to the menu. setLocks builds every Lock from saved
 * progress for the current difficulty and must run before the first release is handled. draw then
 * paints only the current page inside a clipped panel, and touchUp hit-tests that same page, then
 * starts an unlocked level or changes page. Page state lives in two fields that touchUp moves in
 * step, offsetIndex (0 to 2) and lockOffsetY (0 to -2), keeping lockOffsetY equal to -offsetIndex.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.Log;

import c.q.fkct.R;

import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;
import com.tcs.object.Lock;
import com.tcs.other.GameParameters;
import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

/**
 * 选择关卡界面
 */
public class LevelScreen {
	MainView view;
	boolean touchDown;
	float touchX, touchY;
	/**
	 * lockOffsetY counts pages as 0, -1 or -2; draw multiplies it by four 90-pixel rows to shift
	 * the grid.
	 */
	float lockOffsetX, lockOffsetY;
	float touchXLength, touchYLength;
	int startX, startY;
	public Lock[] locks;
	Bitmap lockImgs[], starImgs[], bgImg, banTouMing, numberImg, ziXuan,
			youHuaDong, zuoHuaDong;
	Bitmap backButton[];
	boolean isBack;
	int backIndex, backX, backY;
	/**
	 * Static and public; touchUp sets it to the pressed lock's number, which counts from 1.
	 */
	public static int gameLevel;
	/**
	 * Current page, 0 to 2; page n covers lock indices n*20 up to n*20+19.
	 */
	int offsetIndex;
	int knX, knIndex, knY;
	// The current mode's save key, picked by setLocks. WinScreen saves progress under it too.
	String key;

	public LevelScreen(MainView view) {
		this.view = view;
		startX = 150;
		startY = 90;
		backButton = new Bitmap[2];
		backX = 726;
		backY = 431;
		locks = new Lock[60];
		Resources res = view.getResources();
		bgImg = BitmapFactory.decodeResource(res, R.drawable.level_bg);
		banTouMing = BitmapFactory.decodeResource(res, R.drawable.level_panel);
		ziXuan = BitmapFactory.decodeResource(res, R.drawable.level_title);
		zuoHuaDong = BitmapFactory.decodeResource(res, R.drawable.arrow_left);
		youHuaDong = BitmapFactory.decodeResource(res, R.drawable.arrow_right);
		numberImg = BitmapFactory.decodeResource(res, R.drawable.digits);
		lockImgs = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.lock0), BitmapFactory.decodeResource(res, R.drawable.lock1) };
		starImgs = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.star0), BitmapFactory.decodeResource(res, R.drawable.star1) };
		backButton[0] = BitmapFactory.decodeResource(res, R.drawable.back0);
		backButton[1] = BitmapFactory.decodeResource(res, R.drawable.back1);
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bgImg, 0, 0, paint);// 画背景
		canvas.drawBitmap(ziXuan, 400 - ziXuan.getWidth() / 2, 15, paint);
		canvas.drawBitmap(zuoHuaDong, 0, 240 - zuoHuaDong.getHeight() / 2, paint);
		canvas.drawBitmap(youHuaDong, GameParameters.KF_W - youHuaDong.getWidth(), 240 - youHuaDong.getHeight() / 2, paint);

		canvas.drawBitmap(banTouMing, 136, 89, paint);// 画半透明
		canvas.save();
		// REPLACE makes this rectangle the clip whatever the current clip is, so rows shifted past
		// the panel are not painted outside it; restore below undoes it.
		canvas.clipRect(136, 89, 534 + 136, 364 + 99, Region.Op.REPLACE);
		// 每页20个锁
		for (int i = (offsetIndex * 20); i < (offsetIndex + 1) * 20; i++) {
			if (locks[i] != null) {
				// The y offset is 360 per page times lockOffsetY, the same shift touchUp subtracts
				// as offsetIndex*360 when hit-testing.
				locks[i].draw(canvas, paint, (int) (lockOffsetX + touchXLength), (int) (touchYLength + 4 * 90 * lockOffsetY));
			}
		}
		canvas.restore();
		canvas.drawBitmap(backButton[backIndex], backX, backY, paint);
	}

	public void touchDown(float x, float y) {
		touchDown = true;
	}

	public void touchMove(float x, float y) {
		if (isBack) {
			if (x > this.backX && y > this.backY
					&& x < this.backX + backButton[0].getWidth()
					&& y < this.backY + backButton[0].getHeight()) {

			} else {
				this.isBack = false;
				backIndex = (backIndex + 1) % 2;
			}
		}
	}

	public void touchUp(float x, float y) {
		if (touchDown) {
			touchDown = false;
			// Every entry is read here without a null check, so setLocks must have filled all 60
			// before a release arrives. Only the shown page's locks are hit, as draw shows no other.
			for (int i = (offsetIndex * 20); i < (offsetIndex + 1) * 20; i++) {
				// 先判断哪个锁被按下，再判断锁是否被开启
				if (x > locks[i].lockX && y > locks[i].lockY - offsetIndex * 4 * 90 
						 && x < locks[i].lockX + locks[i].lockImgs[0].getWidth()
						&& y < locks[i].lockY - offsetIndex * 4 * 90 
						+ locks[i].lockImgs[0].getHeight()) {
					// 如果已开锁
					if (!locks[i].isLock) {
						// Only an unlocked lock starts play: it records the start time, loads the
						// saved billTimes, resets the snake and sets gameLevel before
						// mainScreen.reSet runs, then switches CANVASINDEX to 3 and stops the
						// current sound.
						this.view.startTimes=System.currentTimeMillis();
						this.view.billTimes = MainView.configUtil.loadInt("billTimes");
						Log.v(null, "view.billTimes===========================================================" + view.billTimes);
						this.view.mainScreen.snakeManager.initHand();
						gameLevel = locks[i].number;
						this.view.mainScreen.reSet();	
						MainView.CANVASINDEX = 3;
						SoundManager.getInstance().stop();
						MainScreen.passNum = 0;
					}
					// The loop stops at the first lock hit, locked or not; a locked one does
					// nothing more, though the arrow and back checks below still run.
					break;
				}
			}
			// 左翻页按钮
			if (x >= 0 && x <= this.zuoHuaDong.getWidth() && y >= 240 - this.zuoHuaDong.getHeight() / 2
					 && y <= (240 - this.zuoHuaDong.getHeight() / 2) + this.zuoHuaDong.getHeight()) {
				// Paging left from page 0 wraps both counters to the last page: lockOffsetY 0 + 1
				// = 1 becomes -2 and offsetIndex -1 becomes 2.
				lockOffsetY += 1;
				// 越过第一页时回到最后一页
				if (lockOffsetY > 0) {
					lockOffsetY = -2;
				}
				offsetIndex--;
				if (offsetIndex < 0) {
					offsetIndex = 2;
				}
			} else if (x >= GameParameters.KF_W - this.youHuaDong.getWidth()
					 && x <= GameParameters.KF_W && y >= 240 - this.youHuaDong.getHeight() / 2
						&& y <= (240 - this.youHuaDong.getHeight() / 2) + this.youHuaDong.getHeight()) {
				// 右翻页按钮
				lockOffsetY -= 1;
				// 越过最后一页时回到第一页
				if (lockOffsetY < -2) {
					// Paging right from page 2 wraps to page 0: lockOffsetY -3 becomes 0 and
					// offsetIndex 3 becomes 0.
					lockOffsetY = 0;
				}
				offsetIndex++;
				if (offsetIndex > 2) {
					offsetIndex = 0;
				}
			}
			if (x > this.backX && y > this.backY
					&& x < this.backX + backButton[0].getWidth()
					&& y < this.backY + backButton[0].getHeight()) {
				this.isBack = true;
				backIndex = (backIndex + 1) % 2;
			}
			// This test uses the same rectangle as the one above, so a release there sets then
			// clears isBack and flips backIndex twice, leaving its image as it was.
			if (x > this.backX && y > this.backY
					&& x < this.backX + backButton[0].getWidth()
					&& y < this.backY + backButton[0].getHeight()) {
				isBack = false;
				backIndex = (backIndex + 1) % 2;
				// A release inside the back button returns to the menu.
				MainView.CANVASINDEX = MainView.MENU;
			}
			// Drag lengths are zeroed after every release, so the next frame draws the page with
			// no drag shift.
			touchYLength = 0;
			touchXLength = 0;
			touchX = x;
			touchY = y;
		}
	}

	public void setLocks() {
		key = null;
		switch (MainView.NOWLEVEL) {
		case MainView.EASY:
			key = "\u7ee0\ufffd\u9357\ufffd";
			break;
		case MainView.NORMAL:
			key = "\u93c5\ue1c0\ufffd\ufffd";
			break;
		case MainView.HARD:
			key = "\u9365\u4f34\u6be6";
			break;
		}
		for (int i = 0; i < locks.length; i++) {
			// loadInt(key) is the count of unlocked levels: with 3 saved, indices 0 to 2 (levels 1
			// to 3) are unlocked and the rest are left as Lock builds them; with 0, none are. Each
			// lock also gets the int saved under key followed by its level number.
			if (i <= MainView.configUtil.loadInt(key)-1) {
				// Five columns 113 px apart and rows 90 px apart, starting at (150, 90): index 7
				// lands at x 150 + 2*113 = 376, y 90 + 90 = 180.
				locks[i] = new Lock(lockImgs, starImgs, numberImg, startX + (i % 5) * 113, startY + (i / 5) * 90, i + 1, 
						MainView.configUtil.loadInt(key + (i + 1)));
				locks[i].isLock = false;		
			} else {
				locks[i] = new Lock(lockImgs, starImgs, numberImg, startX + (i % 5) * 113, startY + (i / 5) * 90, i + 1, 
						MainView.configUtil.loadInt(key + (i + 1)));
			}
		}
		// Loads the saved teached flags into SnakeManager, one per array entry, from keys
		// teached0, teached1 and so on.
		for (int i = 0; i < SnakeManager.teached.length; i++) {
			SnakeManager.teached[i] = MainView.configUtil.loadBoolean("teached" + i);
		}
	}
}
