package com.tcs.screen;

import static org.junit.Assert.*;

import android.util.Log;

import c.q.fkct.R;

import com.tcs.GameHost;
import com.tcs.activity19.CmgameApplication;
import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launchOpensTheMenuUnderItsIntro() throws Exception {
		GameHost host = new GameHost();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertEquals(800, host.view.screenWidth);
		host.frames(3);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		assertTrue(host.view.menuScreen.isStudy);
		host.tap(600, 100);
		assertFalse(host.view.menuScreen.isStudy);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
	}

	@Test
	public void theSnakesAnimationOpensLevelSelectWithLevelOneOpen() throws Exception {
		GameHost host = new GameHost();
		host.tap(400, 240);
		host.tap(240, 286);
		host.frames(10);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		host.frames(30);
		assertEquals(MainView.LEVEL, MainView.CANVASINDEX);
		assertFalse(host.view.levelScreen.locks[0].isLock);
		assertTrue(host.view.levelScreen.locks[1].isLock);
	}

	@Test
	public void settingsToggleMusicAndEffects() throws Exception {
		GameHost host = new GameHost();
		host.tap(400, 240);
		host.frames(1);
		assertTrue(SoundManager.getInstance().bg.isPlaying());
		host.tap(600, 436);
		assertEquals(MainView.SET, MainView.CANVASINDEX);
		host.tap(650, 190);
		assertFalse(SetScreen.soundOpen);
		assertFalse(SoundManager.getInstance().bg.isPlaying());
		host.tap(650, 345);
		assertFalse(SetScreen.soundEffectOpen);
		host.tap(650, 345);
		assertTrue(SetScreen.soundEffectOpen);
		host.tap(760, 450);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		host.frames(1);
		assertFalse(SoundManager.getInstance().bg.isPlaying());
	}

	@Test
	public void helpAndAboutShowTheirPagesAndGoBack() throws Exception {
		GameHost host = new GameHost();
		host.tap(400, 240);
		host.tap(533, 436);
		assertEquals(MainView.HELP, MainView.CANVASINDEX);
		host.frames(1);
		host.tap(760, 450);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		host.tap(679, 436);
		assertEquals(MainView.ABOUT, MainView.CANVASINDEX);
		host.frames(1);
		host.tap(760, 450);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
	}

	@Test
	public void exitAndMoreGamesGoToTheBillingSdk() throws Exception {
		GameHost host = new GameHost();
		host.tap(400, 240);
		host.tap(455, 436);
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
		assertFalse(host.activity.isFinishing());
		host.tap(751, 436);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void pauseShowsTheOverlayAndATapResumesTheMusic() throws Exception {
		GameHost host = new GameHost();
		host.tap(400, 240);
		host.frames(1);
		host.controller.pause();
		assertTrue(MainView.pause);
		host.frames(2);
		assertFalse(SoundManager.getInstance().bg.isPlaying());
		host.tap(400, 240);
		assertFalse(MainView.pause);
		assertTrue(SoundManager.getInstance().bg.isPlaying());
		assertEquals(R.raw.menu_music, SoundManager.currentID);
	}
}
