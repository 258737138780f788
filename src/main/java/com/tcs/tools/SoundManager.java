/*
 * Plays three kinds of audio: Media through a MediaPlayer that is recreated on each play, BG
 * through a looping background MediaPlayer, and any other type as a SoundPool effect loaded by
 * loadSound. soundEffectOpen in SetScreen gates Media and effects, and soundOpen gates BG. The
 * constructor stores itself in the static instance that getInstance returns, so a SoundManager
 * must be built before getInstance is used. stop and pause both pause the two players; stop also
 * clears isEnd, which onCompletion sets.
 */
package com.tcs.tools;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.tcs.screen.SetScreen;
import com.tcs.view.MainView;

import java.util.HashMap;

public class SoundManager implements MediaPlayer.OnCompletionListener {
	public static final int Media = 0;
	public static final int Sound = 1;
	public static final int BG = 2;
	MainView view;

	public MediaPlayer mediaPlayer;
	public MediaPlayer bg;
	public SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
	public static SoundManager instance;
	boolean isLoop = true;
	public static int currentType;
	public static int currentID;
	public static boolean isEnd;

	public SoundManager(MainView view) {
		this.view = view;
		mediaPlayer = new MediaPlayer();
		// A SoundPool with one stream plays only one effect at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		SoundManager.instance = this;
	}

	public static SoundManager getInstance() {
		return instance;
	}

	public void loadSound(int[] resID) {
		for (int k = 0; k < resID.length; k++) {
			// The map goes from resource id to SoundPool sample id, so play looks an effect up by
			// its resource id.
			soundPoolMap.put(resID[k], soundPool.load(view.getContext(), resID[k], 1));
		}
	}

	public void play(int Type, int ID) {
		if (Type == Media) {
			if (SetScreen.soundEffectOpen) {
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				mediaPlayer = MediaPlayer.create(view.getContext(), ID);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setLooping(isLoop);
				mediaPlayer.start();
			}
		} else if (Type == BG) {

			// The BG type and ID are recorded even when soundOpen is off.
			currentType = Type;
			currentID = ID;
			if (SetScreen.soundOpen) {
				if (bg != null) {
					bg.stop();
					bg.release();
					bg = null;
				}
				bg = MediaPlayer.create(view.getContext(), ID);
				bg.setOnCompletionListener(this);
				bg.setLooping(true);
				bg.start();
			}
		} else {
			if (SetScreen.soundEffectOpen) {
				if (soundPoolMap.containsKey(ID))
					soundPool.play(soundPoolMap.get(ID), 100, 100, 1, 0, 1f);
			}
		}
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		if (bg != null) {
			bg.pause();
		}
		isEnd = false;
	}

	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		if (bg != null) {
			bg.pause();
		}
	}

	public void start() {
		if (SetScreen.soundEffectOpen) {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
		if (SetScreen.soundOpen) {
			if (bg != null) {
				bg.start();
			}
		}
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		isEnd = true;

	}

}
