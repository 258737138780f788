/*
 * Runs a game loop on its own thread for a SurfaceView. Each pass calls the subclass's update
 * unless paused, draws into an offscreen bitmap of fixed size GameParameters.KF_W by KF_H, and
 * scales that bitmap onto the locked surface to fill the rect set in surfaceChanged. It then
 * sleeps so a pass lasts about THREAD_DELAY ms. surfaceCreated starts the thread and enables
 * drawing, and surfaceDestroyed pauses and joins it; the flags are volatile because those
 * callbacks set them while the loop thread reads them.
 */
package com.tcs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tcs.other.GameParameters;

public abstract class AbstractSurfaceView extends SurfaceView implements Runnable,SurfaceHolder.Callback {
	
	private SurfaceHolder holder;
	private Thread mainThread;//用于控制游戏进度刷新的线程
	/**
	 * Loop condition, cleared by surfaceDestroyed or destroy.
	 */
	private volatile boolean isrun;
	/**
	 * When false the loop still runs and sleeps, but nothing is drawn, locked or posted; pause()
	 * clears it and start() sets it.
	 */
	private volatile boolean drawing;//是否可以重绘
	private volatile boolean pause;
	
	public Paint paint;
	public int screenHeight,screenWidth;
	public AbstractSurfaceView(Context context) {
		super(context);		
		holder=this.getHolder();
		//注册 SurfaceHolder的回调方法
		holder.addCallback(this);
		buf=Bitmap.createBitmap(GameParameters.KF_W, GameParameters.KF_H, Bitmap.Config.ARGB_8888);
		buf_g=new Canvas(buf);
	}
	
	Rect rect;
	
	public void run() {
		//设置绘图线程的优先级
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
		PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		while(isrun){
			long time = System.currentTimeMillis();
			// update runs once per pass even when drawing is off, as long as pause is false.
			if(!pause)update();//检测游戏更新			
			Canvas canvas = null;
			try{
				if(drawing){
					draw(buf_g);
					canvas = holder.lockCanvas();						
					// lockCanvas can return null, for example while the surface is not ready;
					// continue goes straight to the next pass, and finally sees a null canvas and
					// posts nothing.
					if(canvas==null){
						continue;
					}
					canvas.setDrawFilter(paintFlagsDrawFilter);
					canvas.drawBitmap(buf, null, rect, paint);//进行绘图
				}
				// The measured time covers update plus drawing, so the sleep fills only the rest
				// of the frame.
				time = System.currentTimeMillis() - time;
				frameTimeControl(canvas,time);//进行帧频率的控制   
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);//释放画布                 
				}
			}	
		}
	}			

	Bitmap buf;
	Canvas buf_g;
	public static final int THREAD_DELAY=30;
	/*
	 * 帧频率控制
	 */
	protected void frameTimeControl(Canvas c,long time){
		// Example: a 12 ms pass sleeps 18 ms; a pass of 30 ms or more does not sleep at all.
		long delay=THREAD_DELAY-time;
		//降低游戏内容更新速度（刷新速度），使介于硬件处理的速度。
		if(delay>0){
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	/*
	 * 游戏逻辑更新
	 */
	public abstract void update();
	

	public void surfaceCreated(SurfaceHolder holder) {
		paint = new Paint(); 
		paint.setAntiAlias(true); 
		mainThread=new Thread(this,this.getClass().getSimpleName()+".drawThread");
		// isrun must be true before the thread starts, or the loop would exit on its first check.
		isrun=true;
		mainThread.start();
		start();
	}


	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		screenWidth=width;
		screenHeight=height;
		// rect is the scaling destination and spans the whole surface.
		rect=new Rect();
		rect.left=0;
		rect.top=0;
		rect.right=width;
		rect.bottom=height;		
	}


	public void surfaceDestroyed(SurfaceHolder holder) {	
		pause();
		// The loop finishes its current frame and then exits; waiting for it keeps a new surface's
		// thread from running beside it.
		isrun=false;
		try {
			mainThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/*
	 *设置为暂停状态，不刷新屏幕，但还在循环中
	 */
	public void pause(){
		pause=true;
		drawing=false;
	}
	/*
	 * 设置为正常状态
	 */
	public void start(){
		pause=false;
		drawing=true;
	}
	/*
	 * 停止循环并释放资源
	 */
	public void destroy(){
		// Unlike surfaceDestroyed, this does not wait for the loop thread to end.
		pause();
		isrun=false;
		this.release();
	}
	/*
	 * 绘图
	 */
	public void draw(Canvas canvas){
		// paint is created in surfaceCreated, so drawing needs that callback to have run; this
		// fills the area of rect, which holds the surface size.
		paint.setColor(Color.WHITE);
		canvas.drawRect(rect, paint);	
	}
	/*
	 * 在游戏销毁时执行，用于释放资源
	 */
	public abstract void release();
	
}
