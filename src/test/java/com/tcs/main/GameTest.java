package com.tcs.main;

import static org.junit.Assert.*;

import c.q.fkct.R;

import com.tcs.GameHost;
import com.tcs.object.Block;
import com.tcs.screen.LevelScreen;
import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void theHeadWaitsWithTheHandThenSwipesSteerItAndTheMapWraps() throws Exception {
		GameHost host = GameHost.startLevel1();
		MainScreen game = host.view.mainScreen;
		host.frames(20);
		assertEquals(MainView.MAIN, MainView.CANVASINDEX);
		assertEquals(SnakeManager.STOP, host.head().state);
		assertEquals(MainScreen.mapX + 20, host.head().x);
		assertEquals(0, SnakeManager.studyIndex);
		host.clearBoard();
		host.swipe(300, 200, 500, 200);
		for (int i = 0; i < 100 && !SnakeManager.showTeaching; i++) {
			host.frames(1);
		}
		assertEquals(SnakeManager.RIGHT, host.head().state);
		assertEquals(1, SnakeManager.studyIndex);
		assertTrue(MainView.configUtil.loadBoolean("teached1"));
		int x = host.head().x;
		host.frames(20);
		assertEquals(x, host.head().x);
		host.swipe(500, 200, 300, 200);
		host.frames(20);
		assertEquals(SnakeManager.RIGHT, host.head().state);
		for (int i = 0; i < 400 && host.head().x >= x; i++) {
			host.frames(1);
		}
		assertEquals(MainScreen.mapX - 20, host.head().x);
		assertFalse(SnakeManager.showTeaching);
		for (int i = 0; i < 20 && host.head().x != MainScreen.mapX + 20; i++) {
			host.frames(1);
		}
		host.swipe(400, 150, 400, 350);
		host.frames(20);
		assertEquals(SnakeManager.DOWN, host.head().state);
		assertTrue(host.head().y > MainScreen.mapY + 20);
	}

	@Test
	public void eatingTheAnswerGrowsTheSnakeScoresAndLaysANewBoard() throws Exception {
		GameHost host = GameHost.startLevel1();
		MainScreen game = host.view.mainScreen;
		int asked = game.questionIndex;
		assertEquals(asked, game.ans);
		host.eatAhead(asked);
		assertFalse(MainScreen.isFaild);
		assertEquals(2, game.snakeManager.snakes.size());
		assertSame(game.props[asked - 1][0], game.snakeManager.snakes.get(1).img);
		assertTrue(MainScreen.currentScore >= 10 && MainScreen.currentScore <= 14);
		int blocks = 0;
		for (Block[] row : game.blocks) {
			for (Block b : row) {
				blocks += b == null ? 0 : 1;
			}
		}
		assertEquals(6, blocks);
	}

	@Test
	public void aWrongAnswerOrAnObstacleEndsTheRun() throws Exception {
		GameHost host = GameHost.startLevel1();
		host.eatAhead(host.view.mainScreen.questionIndex % SnakeManager.QUESTION_NUM + 1);
		assertTrue(MainScreen.isFaild);
		assertFalse(SoundManager.getInstance().bg.isPlaying());
		host.frames(2);
		assertTrue(MainScreen.isFaild);
		host = GameHost.startLevel1();
		host.eatAhead(SnakeManager.COLLISION2);
		assertTrue(MainScreen.isFaild);
		assertTrue(SnakeManager.isDIE);
	}

	@Test
	public void aNewBoardHasTheAnswerThreeOthersAnItemAndAnObstacleALevelOffTheSnake() throws Exception {
		GameHost host = GameHost.startLevel1();
		MainScreen game = host.view.mainScreen;
		LevelScreen.gameLevel = 3;
		for (int n = 0; n < 20; n++) {
			game.reSet();
			int[] count = new int[4];
			for (Block[] row : game.blocks) {
				for (Block b : row) {
					if (b != null) {
						int t = b.blockType;
						count[t == game.questionIndex ? 0 : t <= SnakeManager.QUESTION_NUM ? 1 : t < SnakeManager.COLLISION ? 2 : 3]++;
					}
				}
			}
			assertArrayEquals(new int[] { 1, 3, 1, 3 }, count);
			assertNull(game.blocks[0][0]);
		}
		assertEquals(70 / 3 + 210 / 3, MainScreen.passScore);
	}

	@Test
	public void itemsChangeTheBodyOrTheSpeedWithTheirIconFor30Seconds() throws Exception {
		GameHost host = GameHost.startLevel1();
		MainScreen game = host.view.mainScreen;
		host.eatAhead(game.questionIndex);
		host.eatAhead(SnakeManager.CLONG);
		assertEquals(3, game.snakeManager.snakes.size());
		assertSame(game.props[SnakeManager.CLONG - 1][0], MainScreen.stateImg);
		assertTrue(SnakeManager.showTeaching);
		assertEquals(2, SnakeManager.studyIndex);
		host.eatAhead(SnakeManager.CSHORT);
		assertEquals(2, game.snakeManager.snakes.size());
		host.eatAhead(SnakeManager.CSPEEDDEL);
		assertEquals(0, MainScreen.tSpeed);
		host.eatAhead(SnakeManager.CSPEEDADD);
		assertEquals(SnakeManager.eSPEED, SnakeManager.NOWEFFECT);
		host.swipe(300, 200, 500, 200);
		host.frames(12);
		assertEquals(2, MainScreen.speed);
		game.snakeManager.startEffectTime -= 30000;
		host.frames(1);
		assertNull(MainScreen.stateImg);
		assertEquals(1, MainScreen.tSpeed);
		assertEquals(SnakeManager.eNONE, SnakeManager.NOWEFFECT);
	}

	@Test
	public void backOpensTheQuitPromptThatHoldsTheGame() throws Exception {
		GameHost host = GameHost.startLevel1();
		MainScreen game = host.view.mainScreen;
		host.swipe(300, 200, 500, 200);
		host.frames(12);
		host.back();
		assertEquals(1, game.backIndex);
		int x = host.head().x;
		host.frames(15);
		assertEquals(x, host.head().x);
		host.tap(500, 310);
		assertEquals(0, game.backIndex);
		host.frames(15);
		assertNotEquals(x, host.head().x);
		host.back();
		host.back();
		assertEquals(0, game.backIndex);
		host.back();
		host.tap(290, 310);
		assertEquals(MainView.LEVEL, MainView.CANVASINDEX);
		assertEquals(0, game.backIndex);
		assertFalse(SnakeManager.beginTiming);
	}

	@Test
	public void levelsPastOneStayBehindThePurchaseCheck() throws Exception {
		GameHost host = new GameHost();
		MainView.configUtil.saveInt(GameHost.LEVELS, 2);
		host.toLevelSelect();
		host.tapLock(2);
		assertEquals(MainView.MAIN, MainView.CANVASINDEX);
		host.frames(1);
		assertEquals(-1, MainView.CANVASINDEX);
		host.tap(400, 240);
		host.frames(5);
		assertEquals(-1, MainView.CANVASINDEX);
	}

	@Test
	public void theMenuAndTheGameKeepTheirMusicPlaying() throws Exception {
		GameHost host = new GameHost();
		host.frames(1);
		assertEquals(R.raw.menu_music, SoundManager.currentID);
		SoundManager.getInstance().stop();
		host.frames(1);
		assertTrue(SoundManager.getInstance().bg.isPlaying());
		host.toLevelSelect();
		host.tapLock(1);
		host.frames(1);
		assertEquals(R.raw.game_music, SoundManager.currentID);
		SoundManager.getInstance().stop();
		host.frames(1);
		assertTrue(SoundManager.getInstance().bg.isPlaying());
	}

	@Test
	public void progressIsReadBackOnTheNextLaunch() throws Exception {
		GameHost host = GameHost.startLevel1();
		host.win();
		host.tap(330, 335);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		host = new GameHost();
		assertFalse(SnakeManager.teached[1]);
		host.toLevelSelect();
		assertFalse(host.view.levelScreen.locks[1].isLock);
		assertTrue(host.view.levelScreen.locks[2].isLock);
		assertEquals(3, host.view.levelScreen.locks[0].stars);
		assertTrue(SnakeManager.teached[1]);
	}
}
