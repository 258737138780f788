package com.tcs.screen;

import static org.junit.Assert.*;

import com.tcs.GameHost;
import com.tcs.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Test
	public void arrowsPageThroughThreePagesAndLockedOrHiddenLevelsDoNotStart() throws Exception {
		GameHost host = new GameHost();
		MainView.configUtil.saveInt(GameHost.LEVELS, 16);
		host.toLevelSelect();
		LevelScreen level = host.view.levelScreen;
		host.tapLock(17);
		assertEquals(MainView.LEVEL, MainView.CANVASINDEX);
		host.tap(780, 240);
		assertEquals(1, level.offsetIndex);
		// Open level 16 of the first page lies above the panel now, hidden by its clip.
		host.tap(182, 32);
		assertEquals(MainView.LEVEL, MainView.CANVASINDEX);
		host.tap(780, 240);
		host.tap(780, 240);
		assertEquals(0, level.offsetIndex);
		assertEquals(0, level.lockOffsetY, 0);
		host.tap(20, 240);
		assertEquals(2, level.offsetIndex);
		assertEquals(-2, level.lockOffsetY, 0);
		host.frames(1);
		host.tap(760, 450);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
	}
}
