package com.tcs.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.q.fkct.R;

import com.tcs.object.Block;
import com.tcs.object.Snake;
import com.tcs.other.GameParameters;
import com.tcs.screen.FaildScreen;
import com.tcs.screen.LevelScreen;
import com.tcs.screen.WinScreen;
import com.tcs.tools.SoundManager;
import com.tcs.tools.Tools;
import com.tcs.view.MainView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * 游戏场景: the 680x360 map of 17 x 9 cells of 40 px, the question, the score and the panels.
 */
public class MainScreen {
	public static int mapX = MainView.mapX;
	public static int mapY = MainView.mapY;
	// One move of a cell is spread over these frames (px per frame), then the head waits delay
	// frames, during which a turn can be taken.
	public static int canTurnLength[] = { 8, 8, 8, 8, 8 };
	public static int movedLength;
	public static boolean hasMoved;
	// Wait frames for speed 0 (slow), 1 and 2 (fast).
	public static int delayIndex[] = { 10, 6, 3 };
	public static int delay = delayIndex[1];
	public static int speed = 1;
	public static int tSpeed = 1;
	public static int inputedDirection = -1;
	public static boolean isWin;
	public static boolean isFaild;
	public static Bitmap stateImg;
	public static int currentScore;
	public static int passScore;
	public static int passNum;
	public static int turnIndex;

	MainView view;
	public SnakeManager snakeManager;
	public WinScreen winScreen;
	FaildScreen faildScreen;
	public Block blocks[][] = new Block[9][17];
	public Bitmap apple;
	// The images of block type t are props[t - 1].
	public Bitmap props[][] = new Bitmap[50][];
	Bitmap bgImg, numImg;
	public int ans;
	public int questionIndex;
	public int askIndex;
	public long endTime;
	// 1 while the quit prompt is up.
	public int backIndex;
	public boolean isBack;
	Random rdm = new Random();

	public MainScreen(MainView view) {
		this.view = view;
		Resources res = view.getResources();
		bgImg = BitmapFactory.decodeResource(res, R.drawable.game_bg);
		numImg = BitmapFactory.decodeResource(res, R.drawable.digits);
		apple = BitmapFactory.decodeResource(res, R.drawable.apple);
		for (int i = 0; i < props.length; i++) {
			props[i] = new Bitmap[] { load("prop" + (i + 1)) };
		}
		snakeManager = new SnakeManager(view);
		snakeManager.snakes = new ArrayList<Snake>();
		snakeManager.snakesF[0] = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			snakeManager.snakesF[0][i] = load("head" + i);
		}
		snakeManager.handImg = snakeManager.snakesF[0][SnakeManager.RIGHT];
		snakeManager.ts = new Bitmap[10];
		for (int i : new int[] { 0, 1, 4, 5, 6, 7, 8, 9 }) {
			snakeManager.ts[i] = load("ts" + i);
		}
		snakeManager.rdm = rdm;
		winScreen = new WinScreen(view);
		faildScreen = new FaildScreen(view);
	}

	Bitmap load(String name) {
		Resources res = view.getResources();
		return BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", view.getContext().getPackageName()));
	}

	/* 新的题目和地图: the answer, three wrong answers, an item and gameLevel obstacles on free cells */
	public void reSet() {
		passScore = MainView.NOWLEVEL * 10 / 3 + MainView.NOWLEVEL * 10 * LevelScreen.gameLevel / 3;
		ans = rdm.nextInt(SnakeManager.QUESTION_NUM) + 1;
		questionIndex = ans;
		ArrayList<myPoint> cells = new ArrayList<myPoint>();
		for (int r = 0; r < blocks.length; r++) {
			for (int c = 0; c < blocks[0].length; c++) {
				blocks[r][c] = null;
				boolean free = true;
				for (Snake s : snakeManager.snakes) {
					if (Math.abs(s.x - (mapX + 20 + c * 40)) < 40 && Math.abs(s.y - (mapY + 20 + r * 40)) < 40) {
						free = false;
					}
				}
				if (free) {
					cells.add(new myPoint(r, c));
				}
			}
		}
		Collections.shuffle(cells, rdm);
		for (int i = 0; i < cells.size() && i < 5 + LevelScreen.gameLevel; i++) {
			myPoint p = cells.get(i);
			if (i == 0) {
				p.setAnswer(questionIndex);
			} else if (i < 4) {
				do {
					p.setAnswer(rdm.nextInt(SnakeManager.QUESTION_NUM) + 1);
				} while (p.answer == questionIndex);
			} else if (i == 4) {
				p.setAnswer(SnakeManager.CLONG + rdm.nextInt(4));
			} else {
				p.setAnswer(SnakeManager.COLLISION + rdm.nextInt(2));
			}
			blocks[p.r][p.c] = new Block(props[p.answer - 1], mapX + 20 + p.c * 40, mapY + 20 + p.r * 40, p.answer);
		}
	}

	public void upData() {
		if (MainView.pause || backIndex == 1) {
			return;
		}
		if (!SnakeManager.beginTiming) {
			currentScore = 0;
		}
		SoundManager sound = SoundManager.getInstance();
		if (!isWin && !isFaild && (sound.bg == null || !sound.bg.isPlaying())) {
			sound.play(SoundManager.BG, R.raw.game_music);
		}
		snakeManager.upData();
		for (Block[] row : blocks) {
			for (Block b : row) {
				if (b != null) {
					b.upData();
				}
			}
		}
		if (!isWin && !isFaild && currentScore >= passScore) {
			isWin = true;
			endTime = System.currentTimeMillis();
			winScreen.setParameters((int) ((endTime - SnakeManager.runTime) / 1000));
			sound.stop();
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bgImg, 0, 0, paint);
		// 要找的道具, 分数, 道具效果
		canvas.drawBitmap(props[ans - 1][0], 60, 22, paint);
		Tools.drawNumber(canvas, paint, numImg, currentScore, 400, 30, 2);
		if (stateImg != null) {
			canvas.drawBitmap(stateImg, 700, 22, paint);
		}
		for (Block[] row : blocks) {
			for (Block b : row) {
				if (b != null) {
					b.draw(canvas, paint);
				}
			}
		}
		snakeManager.draw(canvas, paint);
		if (isWin) {
			winScreen.draw(canvas, paint);
		} else if (isFaild) {
			faildScreen.draw(canvas, paint);
		}
		if (backIndex == 1) {
			Bitmap ask = view.menuScreen.askExit;
			canvas.drawBitmap(ask, (GameParameters.KF_W - ask.getWidth()) / 2, (GameParameters.KF_H - ask.getHeight()) / 2, paint);
		}
	}

	public void touchDown(float x, float y) {
		if (backIndex == 1) {
			// The quit prompt: the left area leaves to level select, the right one closes it.
			if (x > 247 && x < 336 && y > 291 && y < 336) {
				SnakeManager.isDIE = false;
				isWin = false;
				isFaild = false;
				SnakeManager.runTime = 0;
				SnakeManager.beginTiming = false;
				snakeManager.resetMoveSpeed();
				passNum = 0;
				backIndex = 0;
				isBack = false;
				SoundManager.getInstance().stop();
				MainView.CANVASINDEX = MainView.LEVEL;
				view.levelScreen.setLocks();
			} else if (x > 461 && x < 549 && y > 291 && y < 336) {
				backIndex = 0;
				isBack = false;
			}
		} else if (isWin) {
			winScreen.touchDown(x, y);
		} else if (isFaild) {
			faildScreen.touchDown(x, y);
		}
	}

	public void touchMove(float x, float y) {
		if (backIndex == 1) {
			return;
		}
		if (isWin) {
			winScreen.touchMove(x, y);
		} else if (isFaild) {
			faildScreen.touchMove(x, y);
		}
	}

	public void touchUp(float x, float y) {
		if (backIndex == 1) {
			return;
		}
		if (isWin) {
			winScreen.touchUp(x, y);
		} else if (isFaild) {
			faildScreen.touchUp(x, y);
		}
	}
}
