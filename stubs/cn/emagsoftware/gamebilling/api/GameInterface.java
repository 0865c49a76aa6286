/*
 * Stand-in for the GameInterface of the billing SDK the game was built with; that SDK is not
 * served here. It shows plain dialogs and never reports a payment: pay answers onBillingFail.
 */
package cn.emagsoftware.gamebilling.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	static Activity m_Activity;

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public interface BillingCallback {
		void onBillingSuccess();
		void onBillingFail();
		void onUserOperCancel();
	}

	public interface AnimationCompleteCallback {
		void onAnimationCompleted(boolean isMusicEnabled);
	}

	public static void initializeApp(Activity activity, String gameName, String provider, String phone) {
		m_Activity = activity;
	}

	public static void exit(final GameExitCallback callback) {
		new AlertDialog.Builder(m_Activity).setMessage("Exit the game?").setCancelable(false)
				.setPositiveButton("OK", (d, w) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (d, w) -> callback.onCancelExit()).show();
	}

	public static void doBilling(boolean showUI, boolean repeated, String billingIndex, final BillingCallback callback) {
		new AlertDialog.Builder(m_Activity).setMessage("Activate the full game (" + billingIndex + ")?").setCancelable(false)
				.setPositiveButton("Pay", (d, w) -> callback.onBillingFail())
				.setNegativeButton("Cancel", (d, w) -> callback.onUserOperCancel()).show();
	}

	public static void viewMoreGames(Context context) {
		Log.d("GameInterface", "viewMoreGames");
	}
}
