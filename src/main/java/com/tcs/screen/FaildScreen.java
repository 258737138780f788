/*
 * Draws the level-failed panel over the running game and handles its back and retry buttons. draw
 * dims the screen, then paints the panel, the title, the item for the current level, the star
 * slots, the score and the time. It reads the star images, counts and digits from the win screen
 * held by view.mainScreen. Each button uses the same press, drag-off and release cycle on its own
 * flag and image index. Releasing back sends the player to the level list; releasing retry
 * restarts the current game.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.q.fkct.R;

import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;
import com.tcs.tools.SoundManager;
import com.tcs.tools.Tools;
import com.tcs.view.MainView;

public class FaildScreen {
	MainView view;
	//图片
	Bitmap img;
	//失败窗口
	Bitmap panelImg;
	//半透明幕布
	Bitmap banTouMing;
	//偏移量
	int offsetX;
	int offsetY;
	//返回按钮
	Bitmap[] backButton;
	//重新按钮
	Bitmap[] resetButton;
	//返回按钮选中时动画
	int backButtonIndex;
	//重置按钮选中时动画
	int resetButtonIndex;
	//标记-返回
	boolean isBack;
	//标记-重置
	boolean isReset;
	//位置
	final int backOffsetX=152;
	/**
	 * Button boxes are relative to the panel corner; with the panel at (267, 35), retry covers x
	 * 323 to 419 and back covers x 419 to 515, both over y 303 to 358.
	 */
	final int backOffsetY=268;
	final int backWidth=96;
	final int backHeight=55;
	final int resetOffsetX=56;
	final int resetOffsetY=268;
	final int resetWidth=96;
	final int resetHeight=55;
	
	public FaildScreen(MainView view){
		this.view = view;
		offsetX=267;
		offsetY=35;
		Resources res = view.getResources();
		img = BitmapFactory.decodeResource(res, R.drawable.fail_title);
		panelImg = BitmapFactory.decodeResource(res, R.drawable.panel);
		banTouMing = BitmapFactory.decodeResource(res, R.drawable.veil);
		resetButton = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.win_again0), BitmapFactory.decodeResource(res, R.drawable.win_again1) };
		backButton = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.win_back0), BitmapFactory.decodeResource(res, R.drawable.win_back1) };
	}
	public void draw(Canvas canvas,Paint paint){
		drawBanTouMing(canvas, paint);
		//失败窗口
		canvas.drawBitmap(panelImg, offsetX, offsetY, paint);
		//按钮
		canvas.drawBitmap(img, offsetX+50, offsetY+10, paint);
		canvas.drawBitmap(backButton[backButtonIndex], offsetX+backOffsetX, offsetY+backOffsetY, paint);
		canvas.drawBitmap(resetButton[resetButtonIndex], offsetX+resetOffsetX, offsetY+resetOffsetY, paint);
		//道具
		Bitmap propImg = view.mainScreen.props[view.mainScreen.ans-1][0];
		canvas.drawBitmap(propImg, offsetX + 200, offsetY - 46 + 21, paint);
		//-------------分数
		for (int i = 0; i < 3; i++) {
			canvas.drawBitmap(view.mainScreen.winScreen.starClose,
					offsetX+178+i*21,
					offsetY+230,
					paint);
		}
		// Filled stars cover the first winScreen.stars of the three slots, spaced 21px apart.
		for (int i = 0; i < view.mainScreen.winScreen.stars; i++) {
			canvas.drawBitmap(view.mainScreen.winScreen.starOpen,
					offsetX+178+i*21,
					offsetY+230,
					paint);
		}
		Tools.drawNumber(canvas, paint, view.mainScreen.winScreen.numImg, MainScreen.currentScore,
				offsetX+118,
				offsetY+233,2);
		//---------------时间
		Tools.drawNumber(canvas, paint, view.mainScreen.winScreen.numImg, view.mainScreen.winScreen.minutes,
				offsetX+28,
				offsetY+233,1);
		Tools.drawNumber(canvas, paint, view.mainScreen.winScreen.numImg, view.mainScreen.winScreen.seconds,
				offsetX+62,
				offsetY+233,1);
	}
	/**
	 * Tiles the veil image in a 2 by 2 grid from the top-left, so it covers the screen only if the
	 * image is at least half the screen size in each direction (400 by 240).
	 */
	private void drawBanTouMing(Canvas canvas, Paint paint) {
		canvas.drawBitmap(banTouMing, 0, 0, paint);
		canvas.drawBitmap(banTouMing, 0, banTouMing.getHeight(), paint);
		canvas.drawBitmap(banTouMing, banTouMing.getWidth(), 0, paint);
		canvas.drawBitmap(banTouMing, banTouMing.getWidth(), banTouMing.getHeight(), paint);
	}
	public void touchDown(float x,float y){
		//返回
		if(x > offsetX + backOffsetX && y > offsetY + backOffsetY&& 
				x < offsetX + backOffsetX + backWidth&&
				y < offsetY + backOffsetY + backHeight){
			// Each image index flips only when its flag changes, so an index is 1 exactly while
			// its button is held.
			if(!isBack){
				isBack = true;
				backButtonIndex = (backButtonIndex+1)%2;
			}
		}
		//重置
		if(x > offsetX + resetOffsetX && y > offsetY + resetOffsetY&&
				x < offsetX + resetOffsetX + resetWidth&&
				y < offsetY + resetOffsetY + resetHeight){
			if(!isReset){
				isReset = true;
				resetButtonIndex = (resetButtonIndex+1)%2;
			}
		}
	}
	public void touchMove(float x,float y){
		//返回
		if(isBack){
			if(x > offsetX + backOffsetX && y > offsetY + backOffsetY&& 
					x < offsetX + backOffsetX + backWidth&&
					y < offsetY + backOffsetY + backHeight){
			}else{
				isBack = false;
				backButtonIndex = (backButtonIndex+1)%2;
			}
		}
		//重置
		if(isReset){
			if(x > offsetX + resetOffsetX && y > offsetY + resetOffsetY&&
					x < offsetX + resetOffsetX + resetWidth&&
					y < offsetY + resetOffsetY + resetHeight){
			}else{
				isReset = false;
				resetButtonIndex = (resetButtonIndex+1)%2;
			}
		}
	}
	public void touchUp(float x,float y){
		//返回
		if(x > offsetX + backOffsetX && y > offsetY + backOffsetY&& 
				x < offsetX + backOffsetX + backWidth&&
				y < offsetY + backOffsetY + backHeight){
			// Clears the death, failure, timer and pass-count state and restores the move speed
			// before switching to the level list, then rebuilds the level tiles through setLocks.
			if(isBack){
				isBack = false;
				backButtonIndex = (backButtonIndex+1)%2;
				SnakeManager.isDIE = false;
				MainScreen.isFaild = false;
				SnakeManager.runTime = 0;
				SnakeManager.beginTiming = false;
				view.mainScreen.snakeManager.resetMoveSpeed();
				MainScreen.passNum = 0;
				MainView.CANVASINDEX = MainView.LEVEL;
				view.levelScreen.setLocks();
			}
		}
		//重置
		if(x > offsetX + resetOffsetX && y > offsetY + resetOffsetY&&
				x < offsetX + resetOffsetX + resetWidth&&
				y < offsetY + resetOffsetY + resetHeight){
			if(isReset){
				isReset = false;
				resetButtonIndex = (resetButtonIndex+1)%2;
				// Retry rebuilds the snake and the game screen first, then clears timing, pass
				// count, speed and the win, fail and death flags, and stops the sound.
				view.mainScreen.snakeManager.initHand();
				view.mainScreen.reSet();
				SnakeManager.runTime = 0;
				SnakeManager.beginTiming = false;
				MainScreen.passNum = 0;
				view.mainScreen.snakeManager.resetMoveSpeed();
				SnakeManager.isDIE = false;
				MainScreen.isWin = false;
				MainScreen.isFaild=false;
				MainScreen.stateImg = null;
				
				SoundManager.getInstance().stop();
			}
		}
	}
}
