// Stand-in for the carrier billing SDK, which can't be had here: every purchase answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public final class EgamePay {
	/** The error code handed to payFailed: no payment service is present. */
	static final int NO_SERVICE = -1;

	private EgamePay() {
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, NO_SERVICE);
	}

	/** Confirms at once: the listener's exit() ends the game. */
	public static void exit(Activity activity, EgameExitListener listener) {
		listener.exit();
	}

	public static void moreGame(Activity activity) {
	}
}
