/*
 * Shows the about page over its background and runs a single back button with press, drag-off and
 * release handling. touchDown inside the button marks it pressed and flips to the second image,
 * touchMove outside cancels the press, and touchUp inside while pressed returns to the menu by
 * setting MainView.CANVASINDEX.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import c.q.fkct.R;

import com.tcs.other.GameParameters;
import com.tcs.view.MainView;

public class AboutScreen {
	MainView view;
	Bitmap bgImg;
	Bitmap ziGuanYu;
	//文字描述内容
	final String[] about={
			"",
			"",
			"",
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
	//按钮状态
	boolean isBack;
	//按钮选中时动画
	int backIndex;
	
	public AboutScreen(MainView view){
		this.view = view;
		backButtonX = 724;
		backButtonY = 427;
		backButton = new Bitmap[2];
		Resources res = view.getResources();
		bgImg = BitmapFactory.decodeResource(res, R.drawable.about_bg);
		ziGuanYu = BitmapFactory.decodeResource(res, R.drawable.about_title);
		backButton[0] = BitmapFactory.decodeResource(res, R.drawable.back0);
		backButton[1] = BitmapFactory.decodeResource(res, R.drawable.back1);
	}
	
	public void draw(Canvas canvas,Paint paint){
		//背景
		canvas.drawBitmap(bgImg, 0, 0, paint);
		//自关于
		canvas.drawBitmap(ziGuanYu, GameParameters.KF_W/2-ziGuanYu.getWidth()/2, 35, paint);
		//内容
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(25);
		// Each about line is drawn 30px below the last, starting at y = 140.
		for (int i = 0; i < about.length; i++) {
			canvas.drawText(about[i], 100, 140+i*30, paint);
		}
		// Clears the text colour and size so the back button is drawn with a default paint.
		paint.reset();
		//返回
		canvas.drawBitmap(backButton[backIndex], backButtonX, backButtonY, paint);
	}
	
	public void touchDown(float x,float y){
		// Edges are excluded: a touch must lie strictly inside the button, which is sized by its
		// first image.
		if(x > backButtonX && y > backButtonY&& 
				x < backButtonX + backButton[0].getWidth()&&
				y < backButtonY + backButton[0].getHeight()){
			if(!isBack){
				isBack = true;
				// backIndex flips only when isBack changes, so it stays 1 exactly while the button
				// is held and 0 otherwise.
				backIndex = (backIndex+1)%2;
			}
		}
	}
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
			}
		}
	}
}
