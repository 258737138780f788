/*
 * Holds one snake segment's position, heading and turn bookkeeping, and draws it with a small
 * wobble. draw centres the bitmap on (x, y), shifts it sideways to the heading by offset, and
 * tilts it by twice that many degrees. It then moves offset one step toward its next bound.
 * drawApple applies the same transform to another bitmap without advancing offset.
 */
package com.tcs.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;

public class Snake {
	public final int offsetMax = 4;
	public int offsetStepLength = 1;
	public boolean add = true;
	public Bitmap img;
	public Snake(Bitmap img) {
		this.img = img;
		x= -100 ;
		y= -100 ;	
		matrix = new Matrix();
	}
	public Snake(Bitmap img,int x,int y) {
		this.img = img;
		this.x=x ;
		this.y=y ;
		matrix = new Matrix();		
	}
	public Matrix matrix;
	public void draw(Canvas canvas,Paint paint){	
		matrix.reset();
		matrix.postTranslate(-img.getWidth() / 2, -img.getHeight() / 2);
		// Each draw also raises the shared MainScreen.turnIndex by one until it reaches 5.
		if(MainScreen.turnIndex < 5){
			MainScreen.turnIndex ++;	
		}
		if(state==SnakeManager.UP||state==SnakeManager.DOWN){
			matrix.postTranslate(x+offset, y);
			matrix.postRotate(offset*2, x, y);
		}else{
			matrix.postTranslate(x, y+offset);
			matrix.postRotate(offset*2, x, y);
		}
		// From 0 the offset runs 1, 2, 3, 4; then 5 is clamped to 4 and the direction flips, so it
		// sways between -4 and 4 and tilts up to 8 degrees.
		if(add){
			offset+=offsetStepLength;
			if(offset>offsetMax){
				add = false;
				offset = offsetMax ;
			}
		}else{
			offset-=offsetStepLength;
			if(offset<-offsetMax){
				add = true;
				offset = -offsetMax ;
			}
		}
		canvas.drawBitmap(img, matrix, paint);
	}
	public void drawApple(Canvas canvas,Bitmap img,Paint paint){	
		matrix.reset();
		matrix.postTranslate(-img.getWidth() / 2, -img.getHeight() / 2);
		if(state==SnakeManager.UP||state==SnakeManager.DOWN){
			matrix.postTranslate(x+offset, y);
			matrix.postRotate(offset*2, x, y);
		}else{
			matrix.postTranslate(x, y+offset);
			matrix.postRotate(offset*2, x, y);
		}
		canvas.drawBitmap(img, matrix, paint);
	}

	public int offset ;
	/**
	 * SnakeManager.RIGHT, DOWN, LEFT, UP or STOP
	 */
	public int state ;
	/**
	 * 目标状态
	 * 0,1,2,3
	 * */
	public int tState ;
	/**
	 * 蛇速度取末尾移动
	 * */
	public int tx ;
	public int ty ;
	/**
	 * 用于画图转身
	 * */
	public int x;
	public int y;
	/**
	 * 上一次轨迹头
	 * */
	public int hx1;
	public int hy1;
	/**
	 * 正常头部
	 * */
	public int hx2;
	public int hy2;
	public void setHXY(){
		hx1 = x;
		hy1 = y;
	}
}
