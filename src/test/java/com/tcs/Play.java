package com.tcs;

import com.tcs.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: plays the game under Robolectric, run by name only (see README). The steps come in
 * the system property steps, e.g. "tap:400,240 frames:40 swipe:100,200,300,200 back pause";
 * after each, the frame is saved as target/frames/NN.png and the scene number printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		new File("target/frames").mkdirs();
		String[] steps = System.getProperty("steps", "frames:1").trim().split("\\s+");
		for (int i = 0; i < steps.length; i++) {
			String[] step = steps[i].split("[:,]");
			float[] a = new float[step.length];
			for (int k = 1; k < step.length; k++) {
				a[k - 1] = Float.parseFloat(step[k]);
			}
			switch (step[0]) {
			case "tap":
				host.tap(a[0], a[1]);
				break;
			case "swipe":
				host.swipe(a[0], a[1], a[2], a[3]);
				break;
			case "back":
				host.back();
				break;
			case "pause":
				host.controller.pause();
				break;
			case "frames":
				host.frames((int) a[0]);
				break;
			default:
				throw new IllegalArgumentException("unknown step " + steps[i]);
			}
			String file = String.format("target/frames/%02d.png", i + 1);
			host.save(file);
			System.out.println(steps[i] + ": scene " + MainView.CANVASINDEX + ", " + file);
		}
	}
}
