/*
 * Draws one level tile at its stored spot plus a scroll offset. A locked tile shows the first lock
 * image with its number; an unlocked tile shows the second image, its number and a row of three
 * star slots.
 */
package com.tcs.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tcs.tools.Tools;

/**
 * 关卡
 */
public class Lock {
	public Bitmap lockImgs[] ;//锁
	public Bitmap starImgs[] ;//星
	public Bitmap numberImg ;//数字
	public int lockX;
	public int lockY;
	public int starX;
	public int starY;
	public int number ;
	public int stars;
	public boolean isLock = true ;// true:锁上 false:解锁
	
	public Lock(Bitmap[] lockImgs, Bitmap[] starImgs, Bitmap numberImg ,int lockX,int lockY, int number, 
			int stars) {
		super();
		this.lockImgs = lockImgs;
		this.starImgs = starImgs;
		this.lockX = lockX;
		this.lockY = lockY;
		this.numberImg = numberImg;
		this.starX = lockX-10;
		// The star row starts 10px left of the tile, and its bottom lines up with the tile's
		// bottom edge.
		this.starY = lockY+lockImgs[0].getHeight()-starImgs[0].getHeight();
		this.number = number;
		this.stars = stars;
		this.isLock = true;
	}
	public void draw(Canvas canvas,Paint paint,int offsetX,int offsetY){
		if(!isLock){
			canvas.drawBitmap(lockImgs[1], lockX+offsetX, lockY+offsetY, paint);
			Tools.drawNumber(canvas, paint, numberImg, number, lockX+offsetX+8, lockY+offsetY+18, 1);
			for (int i = 0; i < 3; i++) {
				canvas.drawBitmap(starImgs[0], starX+starImgs[0].getWidth()*i+offsetX, starY+offsetY, paint);
			}
			// Filled stars are painted over the first `stars` empty slots, so 2 stars gives two
			// filled slots and one empty.
			for(int i = 0;i < stars;i++){
				canvas.drawBitmap(starImgs[1], starX+starImgs[0].getWidth()*i+offsetX, starY+offsetY, paint);
			}
		}else{
			canvas.drawBitmap(lockImgs[0], lockX+offsetX, lockY+offsetY, paint);
			Tools.drawNumber(canvas, paint, numberImg, number, lockX+offsetX+8, lockY+offsetY+18, 1);
		}
	}
}
