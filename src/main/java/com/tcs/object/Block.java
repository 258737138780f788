/*
 * Holds one animated sprite placed by its centre point: draw paints the current frame of imgs
 * centred on (x, y), and upData steps frameIndex through the frames in a loop.
 */
package com.tcs.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Block{
	//图片
	public Bitmap imgs[] = null;
	//坐标
	public int x = 0 ;
	public int y = 0 ;
	//下标
	public int frameIndex = 0;
	
	public int blockType = 0;
	public static final int blockWidth = 40 ;
	public static final int blockHeight = 40 ; 
	
	public Block(Bitmap[] img, int x, int y, int blockType) {
		super();
		this.imgs = img;
		this.x = x;
		this.y = y;
		this.blockType = blockType;
	}
	public void draw(Canvas canvas,Paint paint){
		canvas.drawBitmap(imgs[frameIndex], x-imgs[frameIndex].getWidth()/2, y-imgs[frameIndex].getHeight()/2,paint) ;
	}
	/**
	 * With 3 frames the index goes 0, 1, 2, 0; a single frame never changes.
	 */
	public void upData(){
		if(imgs.length>1){
			frameIndex++;
			if(frameIndex>imgs.length-1){
				frameIndex = 0 ;
			}
		}
	}
}
