package com.lanbevio.imdevil_ch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanbevio.imdevil.game.cGameCanvas;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: MainActivity as OpeningLanbevio starts it, with frames, touches (screen pixels) and
 * Back as the player gives them.
 */
public class Game {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	long m_DownTime;

	public Game() {
		Play.Host();
		OpeningLanbevio.isMusic = true;
		GlobalClass.SaveId = 0;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		frames(1);
	}

	public static cGameCanvas canvas() {
		return cGameCanvas.g_MainCanvas;
	}

	public static int state() {
		return canvas().g_HUAppInf.g_nGameState;
	}

	public View view() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public Bitmap frames(int n) {
		Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			view().draw(new Canvas(b));
		}
		return b;
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			m_DownTime = now;
		MotionEvent e = MotionEvent.obtain(m_DownTime, now, action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the title's intro to its main menu. */
	public void toMenu() {
		frames(97);
		tap(400, 240);
		frames(45);
	}

	/** A field of the game's that the test reads, by name. */
	public static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The background music's player, null when none plays. */
	public static android.media.MediaPlayer bgm() {
		return (android.media.MediaPlayer) field(field(canvas().g_WookSound, "m_BGXMedia"), "m_Player");
	}

	/** The player of effect id, null when it never played. */
	public static android.media.MediaPlayer effect(int id) {
		return (android.media.MediaPlayer) field(((Object[]) field(canvas().g_WookSound, "m_XMedias"))[id], "m_Player");
	}

	/** From the title to play, with a new game in the first slot. */
	public void toNewGame() {
		toMenu();
		tap(684, 134);
		frames(1);
		tap(400, 128);
		frames(1);
	}

	public void close() {
		controller.pause().stop().destroy();
	}
}
