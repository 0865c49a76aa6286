/*
 * Runs the activation purchase through the GameInterface billing SDK. It reads the "imdevil_key"
 * flag from MainActivity.settings. When the flag is false it starts a billing request whose
 * callbacks record the outcome. When it is true it shows a notice and closes after three seconds.
 * Each path ends by finishing this activity.
 */
package com.lanbevio.imdevil_ch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.util.Timer;
import java.util.TimerTask;

public class BillingLanbevio extends Activity {

	public static boolean activate = false;
	public static int index_JH = 0;
	public final static String Status_PC0000X = "PC0000X";
	public final static String Status_PC0000Y = "PC0000Y";
	public final static String Status_3012 = "3012";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameInterface.initializeApp(this, "暗黑魔王", "Example Studio", "000-00000000");
		
		// Reads the preferences opened by MainActivity; the key defaults to false, so a fresh
		// install goes to billing.
		activate = MainActivity.settings.getBoolean("imdevil_key", false);
		if (activate == false) {
			GameInterface.BillingCallback callback = new GameInterface.BillingCallback() {
				@Override
				public void onBillingSuccess() {
					SharedPreferences.Editor editor = MainActivity.settings
							.edit();
					editor.putBoolean("imdevil_key", true);
					editor.commit();
					// Re-reads the just-committed flag so that MainActivity.activity matches what
					// is stored.
					MainActivity.activity = MainActivity.settings.getBoolean(
							"imdevil_key", false);
					Toast.makeText(BillingLanbevio.this, "激活成功", Toast.LENGTH_LONG).show();
					BillingLanbevio.this.finish();
				}

				@Override
				public void onBillingFail() {
					Toast.makeText(BillingLanbevio.this, "激活失败", Toast.LENGTH_LONG)
							.show();
					BillingLanbevio.this.finish();
				}

				@Override
				public void onUserOperCancel() {
					// Cancelling stores 1 in index_JH; no other shown code changes it.
					index_JH = 1;
					BillingLanbevio.this
							.finish();
					

				}
			};
			GameInterface.doBilling(true, false, "000", callback);
		} else {
			Toast.makeText(BillingLanbevio.this, "游戏已激活", Toast.LENGTH_LONG).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					BillingLanbevio.this.finish();
				}
			}, 3000);
		}
	}
}
