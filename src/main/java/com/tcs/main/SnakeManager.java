/*
 * Runs a grid snake game's movement and pickups: the snakes list holds segments with the head at
 * index 0, upData advances them once per tick, and draw renders them with a tutorial overlay. Each
 * tick walks MainScreen.canTurnLength as step sizes, then waits out MainScreen.delay; a buffered
 * turn and the follower targets are applied only during that wait. Followers never steer
 * themselves: setTurn gives each one its predecessor's position and direction, and it adopts that
 * direction on reaching the spot. Head collisions with MainScreen's block grid start 30-second
 * effects, grow the snake on the current question's block, or end the game. Most state is static
 * here or in MainScreen, and snakes must hold a head before draw or upData runs.
 */
package com.tcs.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tcs.object.Snake;
import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

import java.util.ArrayList;
import java.util.Random;

public class SnakeManager {
	public static final byte ITEM1 = 2;
	public static final byte ITEM2 = 3;
	public static final byte ITEM3 = 4;
	public static final byte ITEM4 = 5;

	public static final byte HOWTOMOVE = 1;// 移动方式 1为方向键式移动 

	public static final byte TOUCHMOVE = 0;// 移动方式 0为触屏式

	/**
	 * Direction codes; upData also uses them as indexes into snakesF[0] to pick the head image.
	 */
	public static final int RIGHT = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int UP = 3;
	public static final int STOP = 4;

	MainView view;
	public ArrayList<Snake> snakes;
	/**
	 * Pixels moved per tick, copied from MainScreen.canTurnLength during the move phase and 0
	 * while waiting.
	 */
	public int moveSpeed;
	public int copyMoveSpeed;
	Bitmap snakesF[][] = new Bitmap[4][];
	/**
	 * Offsets of the animated finger on tutorial pages 0 and 1; draw steps them by 5 and wraps
	 * past 160, so values 0 to 160 slide the finger from 80 px before the centre to 80 px past it.
	 */
	public int fingerX,fingerY;
	/**
	 * Tutorial page that draw shows, 0 to 5; pages 2 to 5 pick images ts[6] to ts[9].
	 */
	public static int studyIndex = 1;
	public static boolean showTeaching;
	/**
	 * One shown-already flag per tutorial page, saved through MainView.configUtil under keys
	 * teached0 to teached5.
	 */
	public static boolean teached[] = new boolean[6];
	Bitmap handImg;

	public SnakeManager(MainView view) {
		this.view = view;
	}

	public void draw(Canvas canvas, Paint paint) {
		// Segments are drawn in list order, so later ones paint over the head; each non-head
		// segment first draws the shared apple image.
		for (int i = 0; i < snakes.size(); i++) {
			if (i != 0) {
				snakes.get(i).drawApple(canvas, view.mainScreen.apple, paint);
			}
			snakes.get(i).draw(canvas, paint);
		}
		Snake s = snakes.get(0);
		// Page 1 opens once the head is more than 80 px right of or below the map origin while the
		// move cycle is in its wait, that is, with delay counted below its reset value.
		if((s.x-MainScreen.mapX>80 || s.y-MainScreen.mapY>80)&&MainScreen.delay<MainScreen.delayIndex[MainScreen.speed])
		{
			showStudy(1);
		}
		// The overlay shows while the head has not started moving or while a tutorial is open.
		if (s.state == STOP || showTeaching) {
			//hand
			if(studyIndex == 0)
			{
				// Page 0: ts[0] sits 160 px below the point (400, 240), ts[4] is rotated 90
				// degrees about its corner and then translated to x 400, and ts[5] slides
				// horizontally across it.
				canvas.drawBitmap(ts[0], 400-ts[0].getWidth()/2, 240-ts[0].getHeight()/2+160, paint);
				Matrix arrowMatrix = new Matrix();
				arrowMatrix.postRotate(90);
				arrowMatrix.postTranslate(400,240-ts[4].getHeight()/2);
				canvas.drawBitmap(ts[4],arrowMatrix,paint);
				canvas.drawBitmap(ts[5], 400-ts[5].getWidth()/2-80+fingerX, 240-ts[5].getHeight()/2, paint);
				fingerX +=5;
				if(fingerX>160)
					fingerX = 0;
			}
			else if(studyIndex == 1)
			{
				// Page 1 is the vertical version: the arrow is rotated 180 degrees and the finger
				// moves down instead of across.
				canvas.drawBitmap(ts[1], 400-ts[1].getWidth()/2, 240-ts[1].getHeight()/2+160, paint);
				Matrix arrowMatrix = new Matrix();
				arrowMatrix.postRotate(180);
				arrowMatrix.postTranslate(400,240-ts[4].getHeight()/2);
				canvas.drawBitmap(ts[4],arrowMatrix,paint);
				canvas.drawBitmap(ts[5], 400-ts[5].getWidth()/2, 240-ts[5].getHeight()/2-80+fingerY, paint);
				fingerY+=5;
				if(fingerY>160)
					fingerY = 0;
			}
			else if(studyIndex == 2)
			{
				// Pages 2 to 5 share this layout: a page image 60 px above the centre and ts[0]
				// 160 px below it.
				canvas.drawBitmap(ts[6], 400-ts[6].getWidth()/2, 240-ts[6].getHeight()/2-60, paint);
				canvas.drawBitmap(ts[0], 400-ts[0].getWidth()/2, 240-ts[0].getHeight()/2+160, paint);
			}
			else if(studyIndex == 3)
			{
				canvas.drawBitmap(ts[7], 400-ts[7].getWidth()/2, 240-ts[7].getHeight()/2-60, paint);
				canvas.drawBitmap(ts[0], 400-ts[0].getWidth()/2, 240-ts[0].getHeight()/2+160, paint);
			}
			else if(studyIndex == 4)
			{
				canvas.drawBitmap(ts[8], 400-ts[8].getWidth()/2, 240-ts[8].getHeight()/2-60, paint);
				canvas.drawBitmap(ts[0], 400-ts[0].getWidth()/2, 240-ts[0].getHeight()/2+160, paint);
			}
			else if(studyIndex == 5)
			{
				canvas.drawBitmap(ts[9], 400-ts[9].getWidth()/2, 240-ts[9].getHeight()/2-60, paint);
				canvas.drawBitmap(ts[0], 400-ts[0].getWidth()/2, 240-ts[0].getHeight()/2+160, paint);
			}
		}
	}
	
	/**
	 * Opens page si only if it has never been shown, then writes all six flags, not just the new
	 * one. While showTeaching is true, upData returns at once, and nothing in this class sets it
	 * back to false.
	 */
	public void showStudy(int si)
	{
		if(!teached[si])
		{
			studyIndex = si;
			showTeaching = true;
			teached[studyIndex] = true;
				for(int i = 0;i<teached.length;i++)
				{
					MainView.configUtil.saveBoolean("teached"+i, teached[i]);
				}
		}
	}

	/**
	 * Start of the timed run, set by the first accepted turn; on failure the game reports the
	 * whole seconds since this time.
	 */
	public static long runTime;
	public static boolean beginTiming;
	/**
	 * Supplies the 10 to 14 point bonus for each answered question.
	 */
	Random rdm;
	
	/* 循环更新数据 */
	public void upData() {
		if (showTeaching || MainScreen.isFaild || MainScreen.isWin || isDIE) {// 引导 时不刷数据
			return;
		}	
		
		// Refreshed on every live tick, so it holds the time of the last update that was not
		// paused.
		winTime = System.currentTimeMillis();
		
		// Effects end once 30 whole seconds have passed, counted with integer division, so 29999
		// ms gives 29 and keeps the effect. A speed effect also restores tSpeed to 1, while a body
		// effect only clears the icon and leaves the length as it is.
		switch (NOWEFFECT) {
		case eSPEED:
			endEffectTime = System.currentTimeMillis();
			if( (endEffectTime - startEffectTime )/1000 >= 30)
			{
				NOWEFFECT = eNONE;
				MainScreen.stateImg = null;
				resetMoveSpeed();
			}
			break;
		case eBODY:
			endEffectTime = System.currentTimeMillis();
			if( (endEffectTime - startEffectTime )/1000 >= 30)
			{
				NOWEFFECT = eNONE;
				MainScreen.stateImg = null;
			}
			break;
		}
		// 更新移动
		if(MainScreen.movedLength<= MainScreen.canTurnLength.length-1)
		{	
			moveSpeed = MainScreen.canTurnLength[ MainScreen.movedLength ];
			MainScreen.movedLength++;
			MainScreen.hasMoved = true;
		}else 
		{
			//等待转向
			moveSpeed = 0;
			MainScreen.delay--;
			if(MainScreen.delay <= 0)
			{
				MainScreen. delay = MainScreen.delayIndex[MainScreen.speed];
				MainScreen.movedLength = 0;
			}
		}

		for (int i = 0; i < snakes.size(); i++) {
			if (i == 0) {// 头
				// The head image is indexed by direction; STOP (4) wraps by modulo when there are
				// fewer frames, e.g. with four frames it shows frame 0.
				int index = snakes.get(i).state;
				if(index>snakesF[0].length-1)
					index%=snakesF[0].length;
				snakes.get(i).img = snakesF[0][index];
			}
			switch (snakes.get(i).state) {
			case RIGHT:
				snakes.get(i).x += moveSpeed;
				// Leaving the playfield wraps to the opposite side. Horizontally the span from
				// mapX-20 to mapX+700 is 720 px, so with mapX 0 an x of 705 becomes -15;
				// vertically the span is 400 px.
				if(snakes.get(i).x >= MainScreen.mapX+680+20)
				{
					snakes.get(i).x = snakes.get(i).x + (MainScreen.mapX-20) - ( MainScreen.mapX+680+20);
				}
				// A follower switches to its stored direction only when it lands exactly on its
				// target, so the step sizes must reach the target pixel without overshooting it.
				if (snakes.get(i).x == snakes.get(i).tx
						&& snakes.get(i).y == snakes.get(i).ty && i > 0) {
					snakes.get(i).state = snakes.get(i).tState;
				}
				break;
			case LEFT:
				snakes.get(i).x -= moveSpeed;
				if(snakes.get(i).x <= MainScreen.mapX-20)
				{
					snakes.get(i).x = snakes.get(i).x + (MainScreen.mapX+680+20) - (MainScreen.mapX-20);
				}
				if (snakes.get(i).x == snakes.get(i).tx
						&& snakes.get(i).y == snakes.get(i).ty && i > 0) {
					snakes.get(i).state = snakes.get(i).tState;
				}
				break;
			case UP:
				snakes.get(i).y -= moveSpeed;
				if(snakes.get(i).y <= MainScreen.mapY-20)
				{
					snakes.get(i).y = snakes.get(i).y + (MainScreen.mapY+360+20) - (MainScreen.mapY-20);
				}
				if (snakes.get(i).x == snakes.get(i).tx
						&& snakes.get(i).y == snakes.get(i).ty && i > 0) {
					snakes.get(i).state = snakes.get(i).tState;
				}
				break;
			case DOWN:
				snakes.get(i).y += moveSpeed;
				if(snakes.get(i).y >= MainScreen.mapY+360+20)
				{
					snakes.get(i).y = snakes.get(i).y + (MainScreen.mapY-20) - (MainScreen.mapY+360+20);
				}
				if (snakes.get(i).x == snakes.get(i).tx
						&& snakes.get(i).y == snakes.get(i).ty && i > 0) {
					snakes.get(i).state = snakes.get(i).tState;
				}
				break;
			}
		}
		//如果移出边界 则重置inputedDirection为-1
		if(snakes.get(0).x <= MainScreen.mapX-20 
				|| snakes.get(0).x >= MainScreen.mapX+680+20
				||snakes.get(0).y<= MainScreen.mapY-20
				|| snakes.get(0).y >= MainScreen.mapY+360+20)
		{
			MainScreen.inputedDirection = -1;
		}
		// A buffered turn is applied only during the wait and only after a move since the last
		// turn. The pending speed from tSpeed takes effect here, and the first such turn starts
		// the run timer.
		if(MainScreen.hasMoved && MainScreen.inputedDirection!=-1 && MainScreen.delay<MainScreen.delayIndex[MainScreen.speed])//蛇不在转角时	
		{
			changeSnakeState(MainScreen.inputedDirection);
			//检查可转向并改变速度
			MainScreen.speed = MainScreen.tSpeed;
			if(!beginTiming)
			{
				runTime = System.currentTimeMillis();
				beginTiming = true;
			}
			MainScreen.inputedDirection = -1;
			MainScreen.hasMoved = false;
		}
		
		// setTurn runs after changeSnakeState, so the first follower's target already carries the
		// head's new direction.
		if(MainScreen.delay<MainScreen.delayIndex[MainScreen.speed])
		{
			setTurn();
		}
		//检查碰撞
		for (int i = 0; i < view.mainScreen.blocks.length; i++) {
			for (int j = 0; j < view.mainScreen.blocks[0].length; j++) {
				if (view.mainScreen.blocks[i][j] != null) {
					int bx = view.mainScreen.blocks[i][j].x;
					int by = view.mainScreen.blocks[i][j].y;
					int sx = snakes.get(0).x;
					int sy = snakes.get(0).y;
					if (Math.abs(sx - bx) < 40 && Math.abs(sy - by) < 40) {
						// Types 45 to 999 are items or hazards, and a type equal to questionIndex
						// or questionIndex+1000 is the right answer. Any other type, including a
						// value of 44 or below that does not match, fails the game. Types 51 to
						// 999 match no branch here and are left in place.
						if(view.mainScreen.blocks[i][j].blockType>QUESTION_NUM&&view.mainScreen.blocks[i][j].blockType<1000)
						{
							if(view.mainScreen.blocks[i][j].blockType == CLONG)
							{
								showStudy(2);
								//双倍身体
								doubleBody();
								MainScreen.stateImg = view.mainScreen.blocks[i][j].imgs[0];
								view.mainScreen.blocks[i][j] = null; 
								startEffectTime = endEffectTime = System.currentTimeMillis();
								NOWEFFECT = eBODY;
							}
							else if(view.mainScreen.blocks[i][j].blockType == CSHORT)
							{
								showStudy(5);
								startEffectTime = endEffectTime = System.currentTimeMillis();
								//缩短一半身体
								halfBody();
								MainScreen.stateImg = view.mainScreen.blocks[i][j].imgs[0];
								view.mainScreen.blocks[i][j] = null; 
								NOWEFFECT = eBODY;
							}
							else if(view.mainScreen.blocks[i][j].blockType == CSPEEDADD)
							{
									showStudy(3);
								startEffectTime = endEffectTime = System.currentTimeMillis();
								//加速
								increaseSpeed();
								MainScreen.stateImg = view.mainScreen.blocks[i][j].imgs[0];
								view.mainScreen.blocks[i][j] = null; 
								NOWEFFECT = eSPEED;
							}
							else if(view.mainScreen.blocks[i][j].blockType == CSPEEDDEL)
							{
								showStudy(4);
								startEffectTime = endEffectTime = System.currentTimeMillis();
								//减速
								reduceSpeed();
								MainScreen.stateImg = view.mainScreen.blocks[i][j].imgs[0];
								view.mainScreen.blocks[i][j] = null; 
								NOWEFFECT = eSPEED;
							}
							else if(view.mainScreen.blocks[i][j].blockType == COLLISION || view.mainScreen.blocks[i][j].blockType == COLLISION2)
							{
								// Failure stops the sound and passes the run's length in whole
								// seconds to the win screen.
								isDIE = true;
								SoundManager.getInstance().stop();
								MainScreen.isFaild = true;
								
								view.mainScreen.endTime = System.currentTimeMillis();
								view.mainScreen.winScreen
								.setParameters((int) ((view.mainScreen.endTime - runTime) / 1000));
							}
						}
						else if (view.mainScreen.blocks[i][j].blockType == view.mainScreen.questionIndex ||view.mainScreen.blocks[i][j].blockType == view.mainScreen.questionIndex+1000) {

							// The threshold is 1 and askIndex is reset to 0 after reaching it, so
							// each correct block grows the snake by one, rebuilds the board and
							// adds 10 to 14 points, since nextInt(5) gives 0 to 4.
							view.mainScreen.askIndex++;
							addSnake(view.mainScreen.blocks[i][j].imgs[0]);
							
							if (view.mainScreen.askIndex >= 1) {
								view.mainScreen.askIndex = 0;
								view.mainScreen.reSet();
								MainScreen.currentScore += rdm.nextInt(5)+10;
								MainScreen.passNum++;
							}
							view.mainScreen.blocks[i][j] = null;
							
						} 
						else {
							isDIE = true;
							SoundManager.getInstance().stop();
							MainScreen.isFaild = true;
							
							view.mainScreen.endTime = System.currentTimeMillis();
							view.mainScreen.winScreen
							.setParameters((int) ((view.mainScreen.endTime - runTime) / 1000));
						}
						// The break leaves only the column loop, so the scan goes on with the next
						// row and more than one block can be handled in a tick.
						break;
					}

				}
			}
		}
	}
	
	/**
	 * Once this is set, upData returns at once, and nothing in this class clears it.
	 */
	public static boolean isDIE;//撞墙时判断是否已经触发了游戏失败事件
	/**
	 * The value is static, so it persists across managers.
	 */
	public static int NOWEFFECT = SnakeManager.eNONE;
	long startEffectTime,endEffectTime;
	public static long winTime;
	/**
	 * Effect codes held in NOWEFFECT.
	 */
	public static final int eNONE = 7;
	public static final int eBODY = 6;
	public static final int eSPEED = 5;
	/**
	 * Block types: values above QUESTION_NUM and below 1000 are the pickups and hazards that
	 * upData tests for.
	 */
	public static final int QUESTION_NUM = 44;
	public static final int CLONG = 45;
	public static final int CSHORT = 46;
	public static final int CSPEEDADD = 47;
	public static final int CSPEEDDEL = 48;
	public static final int COLLISION = 49;
	public static final int COLLISION2 = 50;
	
	/* 初始化 引导*/
	public void initHand() {
		// After clearSnake the list is empty, so a single stopped head is always placed at
		// (mapX+20, mapY+20) with tutorial page 0 selected; setTurn has no followers to update
		// yet.
		clearSnake();
		if(snakes.size()==0)
		{
			Snake tmpSnake = new Snake(handImg,
					MainScreen.mapX+20, MainScreen.mapY+20);
			tmpSnake.state = STOP;
			studyIndex = 0;
			tmpSnake.hx2 = -40;
			tmpSnake.hy2 = -40;
			snakes.add(tmpSnake);
			setTurn();
		}
	}
	/**
	 * Tutorial images; draw reads indexes 0 to 9.
	 */
	Bitmap ts[];
	/* 清空蛇链表 */
	public void clearSnake() {
		if (snakes.size() > 0) {
			snakes.clear();
		}
	}

	/* 改变蛇头头指向*/
	public void changeSnakeState(int state) {
		// A turn straight back onto the current direction is ignored, e.g. LEFT while moving
		// RIGHT, and from STOP any direction is taken. Horizontal turns copy hy1 into hy2, and
		// vertical turns copy hx1 into hx2.
		switch (state) {
		case RIGHT:
			if (snakes.get(0).state != LEFT) {// 判断不是反向
				snakes.get(0).state = RIGHT;
				snakes.get(0).hy2 = snakes.get(0).hy1;
			}

			break;
		case DOWN:
			if (snakes.get(0).state != UP) {
				snakes.get(0).state = DOWN;
				snakes.get(0).hx2 = snakes.get(0).hx1;
			}

			break;
		case LEFT:
			if (snakes.get(0).state != RIGHT) {
				snakes.get(0).state = LEFT;
				snakes.get(0).hy2 = snakes.get(0).hy1;
			}
			break;
		case UP:
			if (snakes.get(0).state != DOWN) {
				snakes.get(0).state = UP;
				snakes.get(0).hx2 = snakes.get(0).hx1;
			}
			break;
		}
	}

	/* 设置转向 */
	public void setTurn() {
		// Each follower takes its predecessor's current position and direction as the target it
		// will turn at; positions are only read here, so the loop order does not matter.
		for (int i = snakes.size()-1; i > 0; i--) {
			snakes.get(i).tx = snakes.get(i - 1).x;
			snakes.get(i).ty = snakes.get(i - 1).y;
			snakes.get(i).tState = snakes.get(i-1).state;
		}
	}

	/* 增加蛇长度 */
	public void addSnake(Bitmap img) {
		// The new segment goes 40 px behind the tail, against its direction, and copies that
		// direction, e.g. a tail at (200, 120) moving RIGHT gets a new segment at (160, 120). A
		// stopped tail matches no case, so nothing is added; the list must not be empty.
		switch (snakes.get(snakes.size()-1).state) {
		case RIGHT:
			Snake tmpSnake1 = new Snake(img,
					snakes.get(snakes.size()-1).x - 40, snakes.get(snakes.size()-1).y);
			tmpSnake1.state = snakes.get(snakes.size()-1).state;
			snakes.add(tmpSnake1);
			break;
		case DOWN:
			Snake tmpSnake2 = new Snake(img,
					snakes.get(snakes.size()-1).x, snakes.get(snakes.size()-1).y - 40);
			tmpSnake2.state = snakes.get(snakes.size()-1).state;
			snakes.add(tmpSnake2);
			break;
		case LEFT:
			Snake tmpSnake3 = new Snake(img,
					snakes.get(snakes.size()-1).x + 40, snakes.get(snakes.size()-1).y);
			tmpSnake3.state = snakes.get(snakes.size()-1).state;
			snakes.add(tmpSnake3);
			break;
		case UP:
			Snake tmpSnake4 = new Snake(img,
					snakes.get(snakes.size()-1).x, snakes.get(snakes.size()-1).y + 40);
			tmpSnake4.state = snakes.get(snakes.size()-1).state;
			snakes.add(tmpSnake4);
			break;
		}
		
	}

	public void doubleBody() {
		if(snakes.size()>0)
		{
			// The body is copied first so the loop bound stays fixed while addSnake grows the
			// list. Each old segment adds one more with its image, e.g. a head plus 3 becomes a
			// head plus 6.
			ArrayList<Snake> tmpSnakes = new ArrayList<Snake>();
			// 变长
			for (int i = 1; i < snakes.size(); i++) {
				tmpSnakes.add(snakes.get(i));
			}
			for (int j = 0; j <tmpSnakes.size(); j++) {
					addSnake(tmpSnakes.get(j).img);
			}
		}
	}
	
	public void halfBody() {
		if(snakes.size()>=2)
		{
			// Removes (n-1)/2 segments from the tail, rounding down: 6 segments (5 body) lose 2,
			// and a head with one follower loses none.
			int t = (snakes.size()-1)/2;
			for (int j = 0; j <t; j++) {
				snakes.remove(snakes.size()-1);
			}
		}
	}

	public void increaseSpeed() {
		// tSpeed indexes MainScreen.delayIndex and becomes MainScreen.speed only at the next
		// accepted turn in upData; it is 2 here, 0 in reduceSpeed and 1 in resetMoveSpeed.
		MainScreen.tSpeed = 2;
	}
	
	public void reduceSpeed() {
		MainScreen.tSpeed = 0;
	}
	
	public void resetMoveSpeed() {
		MainScreen.tSpeed = 1;
	}
}
