/*
 * Hosts the game's screens on the drawing loop, with the static CANVASINDEX choosing which of the
 * menu, level, help, about, settings or game screen receives each draw, update and touch event.
 * Touch coordinates are scaled from the surface size into the fixed KF_W by KF_H space before
 * being passed on. Swipes recognized by a GestureDetector set the snake's direction while the game
 * screen is shown. A static pause flag replaces all drawing with a pause screen until the next
 * touch, which also restarts the current sound.
 */
package com.tcs.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tcs.activity19.MainActivity;
import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;
import com.tcs.other.GameParameters;
import com.tcs.screen.AboutScreen;
import com.tcs.screen.HelpScreen;
import com.tcs.screen.LevelScreen;
import com.tcs.screen.MenuScreen;
import com.tcs.screen.SetScreen;
import com.tcs.tools.ConfigUtil;
import com.tcs.tools.SoundManager;

// 显示主要的页面内容
public class MainView extends AbstractSurfaceView implements GestureDetector.OnGestureListener,View.OnTouchListener{
    /**
     * Static, so each new MainView replaces it.
     */
    public static ConfigUtil configUtil;
	/*
	 * 定义的场景的常量
	 */
	//主屏幕
	public static final int MAIN=3;
	//设置的屏幕
	public static final int SET=4;

	//帮助的屏幕
	public static final int HELP=6;
	// The modes NOWLEVEL takes, each with its own saved progress
	public static final int EASY=7;
	public static final int NORMAL=8;
	//标识是否暂停
	public static boolean pause;
	/*
	 * 游戏的入口类
	 */
	public MainActivity main;

	public MenuScreen menuScreen;

	//关卡的屏幕
	public LevelScreen levelScreen;
	
	// 帮助
	public HelpScreen helpScreen;
	//关于
	public AboutScreen aboutScreen;
	//设置
	public SetScreen setScreen;
	
	public MainScreen mainScreen;
	

	
	public MainView(MainActivity main) {
		super(main);
		this.main=main;
		//打开长按的处理
		this.setLongClickable(true);
		this.setOnTouchListener(this);
		gd=new GestureDetector(this);
		//打开长按打的处理
		gd.setIsLongpressEnabled(true);
		
		soundManager = new SoundManager(this);
        configUtil = new ConfigUtil(getContext(),"\u7490\ue044\u6086\u94d4\ufffd");
        // If this flag does not load as true, an int of 1 is saved and the flag is then set, so
        // the seeding runs once per stored config.
        if(!configUtil.loadBoolean("\u701b\u6a3a\u504d\u9363\u3125\u57b5\u6fee\u5b2a\u5bf2")){
        	 configUtil.saveInt("\u7ee0\ufffd\u9357\ufffd",1);
				configUtil.saveBoolean("\u701b\u6a3a\u504d\u9363\u3125\u57b5\u6fee\u5b2a\u5bf2",true);
        }
		menuScreen=new MenuScreen(this);
		levelScreen = new LevelScreen(this);
		helpScreen =new HelpScreen(this);
		aboutScreen=new AboutScreen(this);
		//设置
		setScreen=new SetScreen(this);
		mainScreen=new MainScreen(this);
	}
	/*
	 * 进行绘图
	 */
	public void draw(Canvas canvas){
		// The white background is painted first, then either the pause screen or the current
		// screen on top.
		super.draw(canvas);
		if(pause){
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.DKGRAY);
			canvas.drawRect(0, 0, GameParameters.KF_W, GameParameters.KF_H, paint);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(35);
			// Drawn centered at the fixed point 400,240; the return keeps every screen from
			// drawing over it.
			canvas.drawText("\u93c6\u509a\u4ee0 \u9410\u7470\u56ae\u705e\u5fd3\u7bb7\u7f01\u0445\u753b", 400, 240, paint);
			return;
		}else{
		
			
		// A value matching no case, such as the -1 that update can set, leaves only the white
		// background.
		switch(CANVASINDEX){
		case MENU:
			menuScreen.draw(canvas, paint);
			break;
		case MAIN:
			mainScreen.draw(canvas, paint);
			break;
		case LEVEL:
			levelScreen.draw(canvas, paint);
			break;
		case HELP:
			helpScreen.draw(canvas,paint);
			break;
		case ABOUT:
			aboutScreen.draw(canvas,paint);
			break;
		case SET:
			setScreen.draw(canvas,paint);
			break;
		default:
				break;	
		}
		}
	}
	public long startTimes;
	public final long freeTimes = 300000L;
	public int billTimes;
	
	/*
	 * 游戏逻辑更新
	 * 根据不同的场景选择不同分更新
	 */
	public void update() {
		// Example: on MAIN with startTimes nonzero, billTimes 0 and LevelScreen.gameLevel 2,
		// CANVASINDEX becomes -1, so no screen is updated or drawn after that.
		if(CANVASINDEX == MAIN && startTimes != 0 && billTimes != -1){
			 Log.v(null, "LevelScreen.gameLevel="+ LevelScreen.gameLevel);
			if(LevelScreen.gameLevel > 1){
				CANVASINDEX = -1;
	    }
		}
		
		// Only the menu and game screens have per-frame updates; the others change only on touch.
		switch(CANVASINDEX){
		case MENU:
			menuScreen.upData();
			break;
		case MAIN:
			
			mainScreen.upData();
			break;
		
		}
	}
	
	/*
	 * 有关键按下的处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				// Only the first down event counts, so holding the key does not repeat the toggle.
				if(event.getRepeatCount()==0){
					Log.v("", "onKeyDown \u6769\u65bf\u6d16\u95bf\ue1bd\u5bdc\u6d93\u5b36\u7d1d\u95ab\ufffd\u9351\u70d8\u57a8\u9470\u546c\u7c88\u6d94\u5822\u6b91");
					
					switch(CANVASINDEX){
					case MAIN:
						
						// backIndex alternates 0, 1, 0; isBack tells mainScreen a back press is
						// pending.
						mainScreen.backIndex=(mainScreen.backIndex+1)%2;
						mainScreen.isBack=true;
						
						break;					
					}
				}
			}
			
		}
		// Every key is reported as handled, the back key and all others alike.
		return true;
		
	}
	
	public void release() {
		
	}
	
	public boolean onTouchEvent(MotionEvent e) {
		float eventx,eventy;
		eventx=e.getX();
		eventy=e.getY();
		/*
		 * 坐标的缩放，由于屏幕适应的原因，一般目标宿主都是有一定比例的
		 * 缩放，所以要将坐标进行转换
		 */
		eventx=eventx/this.screenWidth*GameParameters.KF_W;
		eventy=eventy/this.screenHeight*GameParameters.KF_H;
		/*
		 * 进行暂停游戏的处理
		 */
		if(pause){
			// Only a press resumes, and while paused every event is consumed without reaching any
			// screen.
			if(e.getAction()==MotionEvent.ACTION_DOWN){
				pause=false;	
				if(SetScreen.soundOpen){
					/*
					 * 重新播放有关的音乐
					 */
					SoundManager.getInstance().play(SoundManager.currentType, SoundManager.currentID);
				}
			}
			return true;
		}		
		/*
		 * 将触屏事件交于各个场景处理
		 */
		if(e.getAction()==MotionEvent.ACTION_DOWN){
			switch(CANVASINDEX){
			//主菜单
			case MENU:
				menuScreen.touchDown(eventx, eventy);	
				break;
				// 关卡
			case LEVEL:
				levelScreen.touchDown(eventx, eventy);
				break;
		    //游戏场景
			case MAIN:
				mainScreen.touchDown(eventx, eventy);
				break;
				// 设置
			case SET:
				setScreen.touchDown(eventx, eventy);
				break;
				// 关于
			case ABOUT:
				this.aboutScreen.touchDown(eventx, eventy);
				break;
				// 帮助
			case HELP:
				this.helpScreen.touchDown(eventx, eventy);
				break;
			
			}
		}
		if(e.getAction()==MotionEvent.ACTION_MOVE){
			switch(CANVASINDEX){
			// 游戏主菜单
			case MENU:
				menuScreen.touchMove(eventx, eventy);
				break;
				// 关卡
			case LEVEL:
				levelScreen.touchMove(eventx, eventy);
				break;
				// 游戏场景
			case MAIN:
				mainScreen.touchMove(eventx, eventy);
				break;
				// 游戏设置
			case SET:
				setScreen.touchMove(eventx, eventy);
				break;
				// 关于
			case ABOUT:
				this.aboutScreen.touchMove(eventx, eventy);
				break;
				// 帮助
			case HELP:
				this.helpScreen.touchMove(eventx, eventy);
				break;
			
			}
		}
		if(e.getAction()==MotionEvent.ACTION_UP){
			switch(CANVASINDEX){
			// 游戏主菜单
			case MENU:
				menuScreen.touchUp(eventx, eventy);
				break;
				// 关卡
			case LEVEL:
				levelScreen.touchUp(eventx, eventy);
				break;
				// 游戏场景
			case MAIN:
				mainScreen.touchUp(eventx, eventy);
				break;
				// 游戏设置
			case SET:
				setScreen.touchUp(eventx,eventy);
				break;
				// 关于
			case ABOUT:
				this.aboutScreen.touchUp(eventx, eventy);
				break;
				// 帮助
			case HELP:
				this.helpScreen.touchUp(eventx, eventy);
				break;
			
			}
		}
		//就消耗触屏事件
		return true;
	}
	
	/**
	 * Static, so the current screen is shared by every MainView and starts at the menu.
	 */
	public static int CANVASINDEX = MainView.MENU;
	
	public static final int MENU=1;
	public static final int LEVEL=2;
	public static final int ABOUT=5;
	public SoundManager soundManager;
	
	public GestureDetector gd;
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Swipes are ignored when the snake is empty, its head is within 20 of the edge of the 680
		// by 360 area from MainScreen.mapX and mapY, or the round is won or lost.
		if(mainScreen.snakeManager.snakes.isEmpty() || mainScreen.snakeManager.snakes.get(0).x<MainScreen.mapX + 20  || mainScreen.snakeManager.snakes.get(0).y<MainScreen.mapY + 20 || mainScreen.snakeManager.snakes.get(0).x> MainScreen.mapX + 680 - 20 || mainScreen.snakeManager.snakes.get(0).y>MainScreen.mapY + 360 - 20 || MainScreen.isFaild || MainScreen.isWin){
			return true;
		}
		// A vertical swipe needs horizontal drift under 100 and vertical travel over 60. A swipe
		// can pass both tests, and then the horizontal check below overrides. Example: dx = -80,
		// dy = -70 first sets UP, then LEFT.
		if(Math.abs(e1.getX()-e2.getX())<100){
			if(e1.getY()>e2.getY() && Math.abs(e1.getY()-e2.getY())>60){
				switch (CANVASINDEX) {
				case MAIN:
					// 向上滑动
					MainScreen.inputedDirection = SnakeManager.UP;
					break;

				default:
					break;
				}
			}else if(e1.getY()<e2.getY() && Math.abs(e1.getY()-e2.getY())>60){
				switch (CANVASINDEX) {
				case MAIN:
					// 向下滑动
					MainScreen.inputedDirection = SnakeManager.DOWN;
					break;
					
				default:
					break;
				}
				
			}
			// Cleared whenever horizontal drift is under 100, even if no direction was set.
			SnakeManager.showTeaching = false;
		}
		if(Math.abs(e1.getY()-e2.getY())<100){
			if(e1.getX()>e2.getX() && Math.abs(e1.getX()-e2.getX())>60){
				switch (CANVASINDEX) {
				case MAIN:
					// 向左滑动
					MainScreen.inputedDirection = SnakeManager.LEFT;
					break;
					
				default:
					break;
				}
			}else if(e1.getX()<e2.getX() && Math.abs(e1.getX()-e2.getX())>60){
				switch (CANVASINDEX) {
				case MAIN:
					// 向右滑动
					MainScreen.inputedDirection = SnakeManager.RIGHT;
					break;
					
				default:
					break;
				}

			}
			// Likewise cleared on any swipe with vertical drift under 100.
			SnakeManager.showTeaching = false;
		}
		Log.v("", "MainScreen.inputedDirection = " + MainScreen.inputedDirection);

		return true;
	}

	public void onLongPress(MotionEvent e) {
		
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
		
		
	}

	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	/**
	 * When this returns false, Android passes the event on to onTouchEvent, so the gesture
	 * detector and the screens can both see it.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		//返回长按值到onLongPress方法
		return gd.onTouchEvent(event);
	}
	
	/**
	 * Current mode, starting at EASY.
	 */
	public static int NOWLEVEL=EASY;
	/*
	 * 地图和文字标注的坐标
	 */
	public static final int mapX=8;
	public static final int mapY=84;

	public static final int HARD = 9;

	
	
}
