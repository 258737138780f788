package com.tcs.activity19;

import static org.junit.Assert.*;

import com.tcs.GameHost;
import com.tcs.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsTheMenuUnderItsIntro() throws Exception {
		GameHost host = new GameHost();
		host.frames(3);
		assertEquals(MainView.MENU, MainView.CANVASINDEX);
		host.save("target/menu.png");
		host.tap(400, 240);
		host.frames(3);
		host.save("target/menu2.png");
	}
}
