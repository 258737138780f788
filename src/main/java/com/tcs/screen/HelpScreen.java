/*
 * Shows the help page as a background, a centred title and a full-screen text image, with one back
 * button. The button follows a press, drag-off and release cycle: touchDown inside marks it
 * pressed, touchMove outside cancels it, and touchUp inside while pressed returns to the menu and
 * stops the sound.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.q.fkct.R;

import com.tcs.other.GameParameters;
import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

public class HelpScreen {
	MainView view;
	//背景
	Bitmap bgImg;
	//帮助字
	Bitmap ziBangZhu;
	//内容
	Bitmap bangZhuNeiRong;
	//文字描述内容
	final String[] help={
			"",
			"",
			"",
			"",
			"",
			"",
			"",
	};
	//返回位置
	int backButtonX;
	int backButtonY;
	Bitmap[] backButton;
	Bitmap[] items;//说明图片
	//按钮状态
	boolean isBack;
	//按钮选中时动画
	int backIndex;
	
	public HelpScreen(MainView view){
		this.view = view;
		// This is the same spot as the about page's back button, near the bottom-right of the
		// 800x480 layout.
		backButtonX = 724;
		backButtonY = 427;
		backButton = new Bitmap[2];
		Resources res = view.getResources();
		bgImg = BitmapFactory.decodeResource(res, R.drawable.help_bg);
		ziBangZhu = BitmapFactory.decodeResource(res, R.drawable.help_title);
		bangZhuNeiRong = BitmapFactory.decodeResource(res, R.drawable.help_text);
		backButton[0] = BitmapFactory.decodeResource(res, R.drawable.back0);
		backButton[1] = BitmapFactory.decodeResource(res, R.drawable.back1);
	}
	
	/**
	 * The title is centred horizontally: x is 400 minus half its width.
	 */
	public void draw(Canvas canvas,Paint paint){
		//背景
		canvas.drawBitmap(bgImg, 0, 0, paint);
		//帮助字
		canvas.drawBitmap(ziBangZhu, GameParameters.KF_W/2-ziBangZhu.getWidth()/2, 35, paint);
		//内容
		canvas.drawBitmap(bangZhuNeiRong, 0, 0, paint);
		//返回
		canvas.drawBitmap(backButton[backIndex], backButtonX, backButtonY, paint);
	}
	
	public void touchDown(float x,float y){
		if(x > backButtonX && y > backButtonY&& 
				x < backButtonX + backButton[0].getWidth()&&
				y < backButtonY + backButton[0].getHeight()){
			// backIndex flips only with isBack, so it is 1 exactly while the button is held.
			if(!isBack){
				isBack = true;
				backIndex = (backIndex+1)%2;
			}
		}
		
	}
	/**
	 * Moving back inside after a cancel does not press the button again; only a new touchDown
	 * does.
	 */
	public void touchMove(float x,float y){
		//返回
		if(isBack){
			if(x > backButtonX && y > backButtonY&& 
					x < backButtonX + backButton[0].getWidth()&&
					y < backButtonY + backButton[0].getHeight()){
			}else{
				isBack = false;
				backIndex = (backIndex+1)%2;
			}
		}
	}
	public void touchUp(float x,float y){
		//返回
		if(x > backButtonX && y > backButtonY&& 
				x < backButtonX + backButton[0].getWidth()&&
				y < backButtonY + backButton[0].getHeight()){
			if(isBack){
				isBack = false;
				backIndex = (backIndex+1)%2;
				MainView.CANVASINDEX = MainView.MENU;
				SoundManager.getInstance().stop();
			}
		}
	}
}
