/*
 * Runs the main menu: it draws a background, five image buttons, an idle snake animation, a study
 * overlay shown until the first release, and an exit dialog while isExit is set. Touches reach the
 * LButtons only once the overlay is gone. Each button reports back through released(name), which
 * matches the button's name string to switch MainView.CANVASINDEX or hand off to GameInterface.
 * Tapping the idle snake swaps in startSnake and plays its script; end(name) then loads the level
 * locks and switches to level select. upData restarts the menu music whenever no background track
 * is playing and the game is not paused.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import c.q.fkct.R;

import com.tcs.other.GameParameters;
import com.tcs.tools.LAnimation;
import com.tcs.tools.LAnimationListener;
import com.tcs.tools.LButton;
import com.tcs.tools.LButtonListener;
import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

/**
 * 主菜单界面
 */
public class MenuScreen implements LButtonListener,LAnimationListener{
	MainView view;
	float angle;
	Bitmap bgImg, bgImg1, bgStudy;
	Bitmap titleImg;
	Matrix matrix;
	/**
	 * True at start, so the first release only dismisses the study overlay; before that, button
	 * presses are ignored.
	 */
	boolean isStudy=true;
	int yX1, yX2;
	int startX, startY;
	//about
	int aboutIndex;
	Bitmap[] aboutButton;
	private LButton about;
	int aboutX, aboutY;
	boolean isAbout;
	boolean isStart;
	//设置
	int setIndex;
	Bitmap[] setButton;
	private LButton set;
	int setX, setY;
	boolean isSet;
	
	//游戏帮助
	int helpIndex;
	Bitmap[] helpButton;
	private LButton help;
	int helpX, helpY;
	boolean isHelp;
	
	//exit
	int exitIndex;
	Bitmap[] exitButton;
	private LButton exit;
	int exitX, exitY;
	boolean isExit;
	public Bitmap askExit;
	
	//更多游戏
	Bitmap[] moreGameButton;
	private LButton moreGame;
	int moreGameX, moreGameY;
	
	//初始按钮
	int startIndex;
	Bitmap[] snake0;
	Bitmap[] snake1;
	private LAnimation idleSnake;
	private LAnimation startSnake;
	public MenuScreen(MainView view) {
		this.view = view;
		yX1 = 666;
		yX2 = 333;
		matrix = new Matrix();
		aboutButton = new Bitmap[2];
		setButton = new Bitmap[2];
		helpButton = new Bitmap[2];
		exitButton = new Bitmap[2];
		Resources res = view.getResources();
		bgImg = BitmapFactory.decodeResource(res, R.drawable.menu_bg);
		bgStudy = BitmapFactory.decodeResource(res, R.drawable.menu_study);
		askExit = BitmapFactory.decodeResource(res, R.drawable.ask_exit);
		aboutButton[0] = BitmapFactory.decodeResource(res, R.drawable.about_button0);
		aboutButton[1] = BitmapFactory.decodeResource(res, R.drawable.about_button1);
		setButton[0] = BitmapFactory.decodeResource(res, R.drawable.set_button0);
		setButton[1] = BitmapFactory.decodeResource(res, R.drawable.set_button1);
		helpButton[0] = BitmapFactory.decodeResource(res, R.drawable.help_button0);
		helpButton[1] = BitmapFactory.decodeResource(res, R.drawable.help_button1);
		exitButton[0] = BitmapFactory.decodeResource(res, R.drawable.exit_button0);
		exitButton[1] = BitmapFactory.decodeResource(res, R.drawable.exit_button1);
		
		//小蛇
		snake0=new Bitmap[7];
		snake1=new Bitmap[7];
		for (int i = 0; i < 7; i++) {
			// Frames are looked up by name, snake0_0 to snake0_6 and snake1_0 to snake1_6, so all
			// fourteen drawables must exist in the package.
			snake0[i] = BitmapFactory.decodeResource(res, res.getIdentifier("snake0_" + i, "drawable", view.getContext().getPackageName()));
			snake1[i] = BitmapFactory.decodeResource(res, res.getIdentifier("snake1_" + i, "drawable", view.getContext().getPackageName()));
		}
		// startSnake replaces idleSnake only while its scripted animation plays.
		idleSnake=new LAnimation(snake0,180,226,snake0[0].getWidth(),snake0[0].getHeight(),2);
		idleSnake.setListener(this);

		idleSnake.randomPlay(10, 50);

		// Same position and first-frame size as idleSnake, so the swap in touchUp shows the new
		// animation in the same spot.
		startSnake=new LAnimation(snake1,180,226,snake1[0].getWidth(),snake1[0].getHeight(),4);
		startSnake.setListener(this);
		//设置脚本名字
		startSnake.setScript("\u5bee\ufffd\u6fee\u5b2b\u7236\u93b4\ufffd");

		// Hidden until touchUp swaps it in for idleSnake.
		startSnake.visable=false;
		
		//about
		aboutX = 646;
		aboutY = 403;
		about=new LButton(aboutButton, aboutX, aboutY, aboutButton[0].getWidth(), aboutButton[0].getHeight(),"\u934f\u5145\u7c2c");
		about.setListener(this);
		//设置
		setX = 569;
		setY = 403;
		set=new LButton(setButton, setX, setY, setButton[0].getWidth(), setButton[0].getHeight(),"\u7481\u5267\u7586");
		set.setListener(this);
		//游戏帮助
		helpX = 500;
		helpY = 403;
		help=new LButton(helpButton, helpX, helpY, helpButton[0].getWidth(), helpButton[0].getHeight(),"\u752f\ue1bc\u59ea");
		help.setListener(this);
		//退出
		exitX = 718;
		exitY = 403;
		exit=new LButton(exitButton, exitX, exitY, exitButton[0].getWidth(), exitButton[0].getHeight(),"\u95ab\ufffd\u9351\ufffd");
		exit.setListener(this);
		//更多游戏
		moreGameX= 422;
		moreGameY = 403;
		moreGameButton = new Bitmap[2];
		moreGameButton[0] = BitmapFactory.decodeResource(res, R.drawable.more_game);
		// Both states share one bitmap, so this button looks the same pressed or not.
		moreGameButton[1]=moreGameButton[0];
		moreGame =  new LButton(moreGameButton, moreGameX, moreGameY, moreGameButton[0].getWidth(), moreGameButton[0].getHeight(),"\u93c7\u6751\ue63f\u5a13\u544a\u5799");
		moreGame.setListener(this);
		
		// Music and effect flags both start from GameInterface.isMusicEnabled(); SetScreen can
		// change them later.
		SetScreen.soundOpen=GameInterface.isMusicEnabled();
		SetScreen.soundEffectOpen=SetScreen.soundOpen;
		if (SetScreen.soundOpen) {
			SoundManager.getInstance().stop();
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bgImg, 0, 0, paint);
		about.onDraw(canvas, paint);
		set.onDraw(canvas, paint);
		help.onDraw(canvas, paint);
		exit.onDraw(canvas, paint);
		moreGame.onDraw(canvas, paint);
		idleSnake.onDraw(canvas, paint);
		startSnake.onDraw(canvas, paint);
		if(isStudy){
			// Drawn after the buttons and snakes so the overlay covers them; the exit dialog is
			// drawn over everything, centred in the KF_W by KF_H area.
			canvas.drawBitmap(bgStudy, 0, 0, paint);
		}
		if(isExit){
			canvas.drawBitmap(askExit, (GameParameters.KF_W-askExit.getWidth())/2, (GameParameters.KF_H-askExit.getHeight())/2, paint);
		}
	}

	public void upData() {
		SoundManager sound = SoundManager.getInstance();
		// Starts the menu music only when there is no background player or it has stopped, so a
		// track that is already playing is left running.
		if (!MainView.pause && (sound.bg == null || !sound.bg.isPlaying())) {
			sound.play(SoundManager.BG, R.raw.menu_music);
		}
	}

	public void touchDown(float x, float y) {
		if(isExit){
			// With the dialog open, only two rectangles respond: the left one (x 247 to 336, y 291
			// to 336) exits through GameInterface, and the right one closes the dialog; the
			// buttons get no press meanwhile.
			if(x>247 && x<336 && y>291 && y<336){
				GameInterface.exit(this.view.main);
			}else if(x>461 && x<549 && y>291 && y<336){
				isExit=false;
			}
		}else if (!isStudy) {

			about.onTouchEvent(MotionEvent.ACTION_DOWN,x,y);
			set.onTouchEvent(MotionEvent.ACTION_DOWN,x,y);
			help.onTouchEvent(MotionEvent.ACTION_DOWN,x,y);
			exit.onTouchEvent(MotionEvent.ACTION_DOWN,x,y);
			moreGame.onTouchEvent(MotionEvent.ACTION_DOWN,x,y);
		}
	}

	public void touchMove(float x, float y) {
		if(!isStudy){
			about.onTouchEvent(MotionEvent.ACTION_MOVE,x,y);
			set.onTouchEvent(MotionEvent.ACTION_MOVE,x,y);
			help.onTouchEvent(MotionEvent.ACTION_MOVE,x,y);
			exit.onTouchEvent(MotionEvent.ACTION_MOVE,x,y);
			moreGame.onTouchEvent(MotionEvent.ACTION_MOVE,x,y);
		}
	}

	public void touchUp(float x, float y) {
		if (isStudy) {
			isStudy = false;
		}else{
			// A release on the idle snake's rectangle starts the script and returns early, so the
			// buttons get no ACTION_UP for this touch.
			if(x>idleSnake.x&&x<idleSnake.x+idleSnake.w&&y>idleSnake.y&&y<idleSnake.y+idleSnake.h){
				
				idleSnake.visable=false;
				startSnake.visable=true;
				startSnake.play(LAnimation.STOPSTART);
				return;
			}
			about.onTouchEvent(MotionEvent.ACTION_UP,x,y);
			set.onTouchEvent(MotionEvent.ACTION_UP,x,y);
			help.onTouchEvent(MotionEvent.ACTION_UP,x,y);
			exit.onTouchEvent(MotionEvent.ACTION_UP,x,y);
			moreGame.onTouchEvent(MotionEvent.ACTION_UP,x,y);
		}
	}
	@Override
	public void end(String name) {
		// When the scripted animation ends, the level locks are loaded, the screen switches to
		// level select and the idle snake is shown again.
		if(name!=null&&name.equals("\u5bee\ufffd\u6fee\u5b2b\u7236\u93b4\ufffd")){
				// setLocks must run before switching to LEVEL, since LevelScreen.touchUp reads all
				// sixty locks without null checks.
				this.view.levelScreen.setLocks();
				MainView.CANVASINDEX =MainView.LEVEL;
				
				idleSnake.visable=true;
				startSnake.visable=false;
		}
	}

	@Override
	public void clicked(String name) {
	}

	@Override
	public void moved(String name) {
	}

	@Override
	public void released(String name) {
		// The first three names open the about, settings and help screens. The last two leave the
		// screen to the billing SDK.
		if(name.equals("\u934f\u5145\u7c2c")){
			MainView.CANVASINDEX=MainView.ABOUT;
		}else if(name.equals("\u7481\u5267\u7586")){
			MainView.CANVASINDEX =MainView.SET;
		}else if(name.equals("\u752f\ue1bc\u59ea")){
			helpIndex = (helpIndex + 1) % 2;
			MainView.CANVASINDEX=MainView.HELP;
		}else if(name.equals("\u95ab\ufffd\u9351\ufffd")){
			GameInterface.exit(this.view.main);
		}
		else if(name.equals("\u93c7\u6751\ue63f\u5a13\u544a\u5799")){
			GameInterface.viewMoreGames(this.view.main);
		}
	}
}
