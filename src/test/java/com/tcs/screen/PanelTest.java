package com.tcs.screen;

import static org.junit.Assert.*;

import com.tcs.GameHost;
import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;
import com.tcs.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
	@Test
	public void reachingThePassScoreShowsTheWinPanelWithTimeAndStars() throws Exception {
		GameHost host = GameHost.startLevel1();
		WinScreen win = host.view.mainScreen.winScreen;
		host.win();
		assertTrue(MainScreen.isWin);
		assertEquals(46, MainScreen.passScore);
		assertTrue(MainScreen.currentScore >= 46);
		assertEquals(3, win.stars);
		assertEquals(0, win.minutes);
		int score = MainScreen.currentScore;
		host.frames(5);
		assertEquals(score, MainScreen.currentScore);
		win.setParameters(119);
		assertEquals(3, win.stars);
		win.setParameters(120);
		assertEquals(2, win.stars);
		assertEquals(0, win.seconds);
		win.setParameters(239);
		assertEquals(2, win.stars);
		win.setParameters(240);
		assertEquals(1, win.stars);
	}

	@Test
	public void winPanelAgainBackAndNextSaveTheStars() throws Exception {
		GameHost host = GameHost.startLevel1();
		host.win();
		host.tap(500, 335);
		assertFalse(MainScreen.isWin);
		assertEquals(SnakeManager.STOP, host.head().state);
		assertEquals(2, MainView.configUtil.loadInt(GameHost.LEVELS));
		assertEquals(3, MainView.configUtil.loadInt(GameHost.LEVELS + 1));
		host.win();
		// Back's area overlaps Next's here: only Back answers.
		host.tap(385, 335);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		assertEquals(1, LevelScreen.gameLevel);
		host.toLevelSelect();
		assertFalse(host.view.levelScreen.locks[1].isLock);
		host.tapLock(1);
		host.win();
		host.tap(420, 335);
		assertEquals(2, LevelScreen.gameLevel);
		assertEquals(69, MainScreen.passScore);
		assertFalse(MainScreen.isWin);
		assertEquals(MainView.MAIN, MainView.CANVASINDEX);
	}

	@Test
	public void failPanelAgainReplaysAndBackGoesToLevelSelect() throws Exception {
		GameHost host = GameHost.startLevel1();
		host.eatAhead(SnakeManager.COLLISION);
		assertTrue(MainScreen.isFaild);
		host.frames(1);
		host.tap(370, 330);
		assertFalse(MainScreen.isFaild);
		assertEquals(SnakeManager.STOP, host.head().state);
		assertEquals(MainScreen.mapX + 20, host.head().x);
		host.eatAhead(SnakeManager.COLLISION);
		host.tap(467, 330);
		assertEquals(MainView.LEVEL, MainView.CANVASINDEX);
		assertFalse(MainScreen.isFaild);
	}
}
