package com.tcs.activity19;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tcs.tools.SoundManager;
import com.tcs.view.MainView;

public class MainActivity extends Activity {
	MainView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new MainView(this);
		setContentView(view);
	}

	// A SurfaceView without focus gets no keys, so they are handed on here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return view.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainView.pause = true;
		SoundManager.getInstance().pause();
	}
}
