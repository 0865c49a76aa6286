/*
 * Main landscape, full-screen activity. It opens the "GameSave" preferences into the static
 * settings field, records the screen size, picks the scale GlobalClass.cs, and hosts the Graphics
 * game view. Lifecycle calls and the back key are forwarded to that view. Its Save/Load helpers
 * let other code store ints and booleans in the same preferences. Other classes read the static
 * fields here, so those fields hold values only after onCreate has run.
 */
package com.lanbevio.imdevil_ch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.Service;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.lanbevio.imdevil.game.cGameCanvas;

public class MainActivity extends Activity {
	public static int deviceWidth;
	public static int deviceHeight;
	private Vibrator m_Vibrator;
	private Graphics m_View;
	/**
	 * Copy of the stored activation flag; BillingLanbevio updates it after a successful purchase.
	 */
	public static boolean activity;
	public static SharedPreferences settings; 
	
	public static boolean isKeyDown = false;
	ActivityManager activityManager;
	public MemoryInfo outInfo;
	BillingLanbevio billingLanbevio;
	public boolean isExit = true;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// Window features must be requested before setContentView, which is called at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		
		outInfo = new MemoryInfo();
		// BillingLanbevio reads this static field, so this onCreate must run before it.
		settings = getSharedPreferences("GameSave", MODE_PRIVATE);

		activity = settings.getBoolean("imdevil_key", false);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		deviceWidth = displayMetrics.widthPixels;
		deviceHeight = displayMetrics.heightPixels;
		System.out.println("deviceWidth=======" + deviceWidth + "deviceHeight ===="+ deviceHeight);
		activity=settings.getBoolean("imdevil_key", false);

		// Set before the view is created, so objects that copy GlobalClass.cs when they are built,
		// such as DynamicBackGround, get this value.
		if ( deviceWidth == 480 )
			GlobalClass.cs = 1;
		else if ( deviceWidth == 320 )
			GlobalClass.cs = 1;
		else
			GlobalClass.cs = 2;
		
		m_View = new Graphics(this);
		m_View.setKeepScreenOn(true);
		setContentView(m_View);
		m_Vibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		
		Log.d( "MainActivity", "onCreate" );

	}

	/**
	 * Switches the canvas to game state 2 and stops all sound before playing the title BGM.
	 */
	public static void GoMenu() {
		cGameCanvas.g_MainCanvas.g_HUAppInf.HUINF_SetGameState(2);
		cGameCanvas.g_MainCanvas.g_WookSound.WookSound_Stop();
		cGameCanvas.g_MainCanvas.g_WookSound.WookSound_Play( cGameCanvas.g_MainCanvas.g_WookSound._SND_TITLE_BGM ,
								  true, 5);
	}

	public void ShowGExit() {
		// Initializes the SDK before calling exit. Its dialog finishes this activity on confirm or
		// sets game state 2 on cancel.
		GameInterface.initializeApp(this, "我是魔王", "Example Studio", "000-00000000");
		GameInterface.exit(new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
					MainActivity.this.finish();
			}

			@Override
			public void onCancelExit() {				
				cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState = 2;				  
				}
		});
	}
	
	
	
	
	protected void onPause() {
		super.onPause();
		if( m_View!= null )
			m_View.Pause();
		Log.d( "Activity", "onPause" );
	}

	protected void onResume() {
		super.onResume();
		if( m_View!= null )
			m_View.Resume();
		Log.d( "Activity", "onResume" );
	}

	protected void onDestroy() {
		if( m_View!= null )
			m_View.onDestroy();
		super.onDestroy();
		Log.d( "Activity", "onDestroy" );
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d( "Activity", "onStop" );
	}

	/**
	 * Back goes to the view's OnBack and is reported as handled, so the system does not close the
	 * activity; keys other than back, home and menu get the default handling.
	 */
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		boolean isReturn = true;
		Log.d( "MainActivity", "KeyEvent.KEYCODE_BACK 4"  );
		if(iKeyCode == KeyEvent.KEYCODE_BACK) {
				m_View.OnBack();
				
		} else if ( iKeyCode == KeyEvent.KEYCODE_HOME || iKeyCode == KeyEvent.KEYCODE_MENU )
		{
			// Home and menu keys are consumed without action.
		}
		else {
			isReturn = super.onKeyDown(iKeyCode, event);
		}

		return isReturn;
	}
	public void getMemoryInfo() {
		
		// Fills outInfo in place; read its fields after calling this.
		activityManager.getMemoryInfo(outInfo);
	}
	/* Public method */

	public void SaveValue(String Key , int value)
	{
		// Without opened preferences the save is silently dropped, and the loads below return
		// their defaults.
		if ( settings == null )
			return;
		SharedPreferences.Editor editor= settings.edit();
		if ( editor == null )
			return;
		// commit writes synchronously before returning.
		editor.putInt(Key, value).commit();
	}
	public int LoadIntValue(String Key,int defvalue)
	{
		if ( settings == null )
			return defvalue;
		return settings.getInt(Key, defvalue);
	}
	public void SaveValue(String Key , boolean value)
	{
		if ( settings == null )
			return;
		SharedPreferences.Editor editor= settings.edit();
		if ( editor == null )
			return;
		editor.putBoolean(Key, value).commit();
	}
	public boolean LoadBooleanValue(String Key,boolean defvalue)
	{
		if ( settings == null )
			return defvalue;
		return settings.getBoolean(Key, defvalue);
	}
	
	public void SetVibrator(long time) {
		// Vibrates for the given number of milliseconds.
		m_Vibrator.vibrate(time);
	}
}
