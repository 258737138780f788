package com.tcs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tcs.activity19.MainActivity;
import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;
import com.tcs.object.Block;
import com.tcs.object.Snake;
import com.tcs.view.MainView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The phone's part, as Robolectric can't play it: launches MainActivity, gives its view the
 * 800x480 surface and the paint that surfaceCreated would, steps frames (update, then draw) and
 * delivers touches, swipes and keys to the activity's view.
 */
public class GameHost {
	// The saved count of open levels; with the level number appended, that level's stars.
	public static final String LEVELS = "\u7ee0\ufffd\u9357\ufffd";

	// The game keeps its state in statics, which outlive a test in Robolectric's sandbox: each
	// launch puts them back to their values as first loaded.
	static Map<Field, Object> initialStatics;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final MainView view;
	public final Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	long time = SystemClock.uptimeMillis();

	public GameHost() throws Exception {
		resetStatics();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);
		view.paint = new Paint();
	}

	static void resetStatics() throws Exception {
		if (initialStatics == null) {
			initialStatics = new HashMap<Field, Object>();
			Path root = Paths.get("target/classes");
			List<Path> classes = Files.walk(root.resolve("com/tcs")).filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
			for (Path p : classes) {
				String name = root.relativize(p).toString().replace(".class", "").replace('/', '.');
				for (Field f : Class.forName(name).getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						initialStatics.put(f, copy(f.get(null)));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> e : initialStatics.entrySet()) {
			e.getKey().set(null, copy(e.getValue()));
		}
	}

	static Object copy(Object value) {
		if (value instanceof int[]) {
			return ((int[]) value).clone();
		}
		return value instanceof boolean[] ? ((boolean[]) value).clone() : value;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			view.update();
			view.draw(new Canvas(frame));
		}
	}

	void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(time, time += 20, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		long down = time;
		MotionEvent e = MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x1, y1, 0);
		view.dispatchTouchEvent(e);
		e = MotionEvent.obtain(down, time += 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0);
		view.dispatchTouchEvent(e);
		e = MotionEvent.obtain(down, time += 20, MotionEvent.ACTION_UP, x2, y2, 0);
		view.dispatchTouchEvent(e);
	}

	/** From the menu to level select: a tap takes the intro away, a tap on the snake plays its animation. */
	public void toLevelSelect() {
		tap(400, 240);
		tap(240, 286);
		frames(40);
	}

	/** Taps lock number n (1 to 20) of the level select's first page. */
	public void tapLock(int n) {
		tap(150 + (n - 1) % 5 * 113 + 32, 90 + (n - 1) / 5 * 90 + 32);
	}

	/** Launches the game and starts level 1 from its lock. */
	public static GameHost startLevel1() throws Exception {
		GameHost host = new GameHost();
		host.toLevelSelect();
		host.tapLock(1);
		return host;
	}

	public Snake head() {
		return view.mainScreen.snakeManager.snakes.get(0);
	}

	public void clearBoard() {
		for (Block[] row : view.mainScreen.blocks) {
			Arrays.fill(row, null);
		}
	}

	/**
	 * Clears the board, lays a block of the type two cells right of the head and plays until the
	 * head takes it, swiping right while the head waits or a tutorial holds the game.
	 */
	public void eatAhead(int type) {
		MainScreen game = view.mainScreen;
		clearBoard();
		int r = (head().y - MainScreen.mapY - 20) / 40;
		int c = (head().x - MainScreen.mapX - 20) / 40 + 2;
		Block block = new Block(game.props[type - 1], MainScreen.mapX + 20 + c * 40, MainScreen.mapY + 20 + r * 40, type);
		game.blocks[r][c] = block;
		for (int i = 0; i < 60 && game.blocks[r][c] == block && !MainScreen.isFaild; i++) {
			if (SnakeManager.showTeaching || head().state == SnakeManager.STOP) {
				swipe(300, 200, 500, 200);
			}
			frames(1);
		}
	}

	/** Eats the asked item until the level is won. */
	public void win() {
		for (int i = 0; i < 8 && !MainScreen.isWin; i++) {
			eatAhead(view.mainScreen.questionIndex);
		}
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Draws the scene as it stands, without a step, and saves it as a PNG. */
	public void save(String file) throws Exception {
		view.draw(new Canvas(frame));
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
