package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the billing SDK's GameInterface: only the three calls the game makes. There is no
 * store or SDK host here.
 */
public class GameInterface {

	/** The SDK's launch-time music choice: music on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	/** The SDK's exit: here it only finishes the activity. */
	public static void exit(Activity activity) {
		activity.finish();
	}

	/** The SDK's "more games" page: no store exists here, so the request is only logged. */
	public static void viewMoreGames(Activity activity) {
		Log.i("GameInterface", "viewMoreGames requested");
	}
}
