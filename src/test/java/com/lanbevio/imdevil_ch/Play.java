/*
 * Runs the app from a text script instead of asserting. Host sets the screen and the process
 * hooks, and play starts the opening activity, then runs each script line through Step and follows
 * it with Settle. Robolectric only records started intents, so Settle keeps m_Stack in step with
 * what the activities start and finish. Events then reports what was started, finished, toasted or
 * shown since the previous line. Touch and frame steps go to the game view of the MainActivity on
 * the stack, and a quit from the game ends the run.
 */
package com.lanbevio.imdevil_ch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanbevio.imdevil.game.cGameCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: the host part only. It starts OpeningLanbevio on the screen given by
 * -Dscreen=WxH (800x480 by default), keeps the activity stack the app builds, and runs the steps of
 * the file given by -Dplay, printing one line after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
	/**
	 * Activity controllers in start order, with the last one on top.
	 */
	final List<ActivityController<? extends Activity>> m_Stack = new ArrayList<>();
	long m_DownTime;
	/**
	 * m_Toasts and m_Dialog hold what has already been reported, so each toast or dialog is
	 * printed once.
	 */
	int m_Toasts;
	Dialog m_Dialog;
	/**
	 * Started, finished and outside-intent notes gathered until Events prints and clears them.
	 */
	String m_Started = "";

	public static void Host() {
		String[] screen = System.getProperty("screen", "800x480").split("x");
		RuntimeEnvironment.setQualifiers("w" + screen[0] + "dp-h" + screen[1] + "dp-land-mdpi");
		// Every media source reports a 1000 ms duration and no preparation delay, so the game's
		// players can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The manager is installed once per JVM, and later calls, such as the one from each new
		// Game, keep the first.
		if (System.getSecurityManager() == null)
			System.setSecurityManager(new SecurityManager() {
				// Allows every permission, so only checkExit changes behaviour.
				@Override
				public void checkPermission(java.security.Permission perm) {
				}

				/** The game's own quit ends the run with a SecurityException, not the JVM. */
				@Override
				public void checkExit(int status) {
					// Exits from anywhere else go through. Only an exit with Graphics.Quit on the
					// stack becomes the SecurityException that play and the tests catch.
					for (StackTraceElement e : Thread.currentThread().getStackTrace())
						if (e.getClassName().equals(Graphics.class.getName()) && e.getMethodName().equals("Quit"))
							throw new SecurityException("the game quit");
				}
			});
	}

	@Test
	public void play() throws Exception {
		// The opening activity needs two seconds of looper time before Settle can pick up the
		// MainActivity it starts.
		Host();
		Push(Robolectric.buildActivity(OpeningLanbevio.class).setup());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Settle();
		System.out.println("start: state " + State() + Events());
		// The script path comes from -Dplay, steps.txt by default, and the file is read whole
		// before any step runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "steps.txt")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			// Checked before each step, so lines after the last activity has finished are not run.
			if (m_Stack.isEmpty()) {
				System.out.println("the app has finished");
				return;
			}
			try {
				Step(line.split("\\s+"));
			} catch (SecurityException e) {
				System.out.println(line + ": the game quit");
				return;
			}
			Settle();
			System.out.println(line + ": state " + State() + Events());
		}
	}

	void Push(ActivityController<? extends Activity> c) {
		m_Stack.add(c);
		m_Started += " started " + c.get().getClass().getSimpleName();
	}

	Activity Top() {
		return m_Stack.get(m_Stack.size() - 1).get();
	}

	/** Runs what is due, then starts what the top activity started and drops what finished. */
	void Settle() throws ClassNotFoundException {
		// Loops until a pass changes nothing. Each pass handles at most one started intent or one
		// finished activity, because either one alters the stack.
		boolean changed = true;
		while (changed && !m_Stack.isEmpty()) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(Top()).getNextStartedActivity();
			// An intent with no component, such as a browser view, has no activity to build here,
			// so it is only noted; taking it from the shadow already consumed it.
			if (next != null && next.getComponent() == null) {
				m_Started += " intent " + next.getAction() + " " + next.getData();
				changed = true;
				continue;
			}
			if (next != null) {
				// The current top is paused before the new activity is built and set up with the
				// intent.
				m_Stack.get(m_Stack.size() - 1).pause();
				Push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
				changed = true;
				continue;
			}
			// Searched from the top down. After one removal the indices shift, so the loop breaks
			// and the next pass looks again.
			for (int i = m_Stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = m_Stack.get(i);
				if (c.get().isFinishing()) {
					boolean top = i == m_Stack.size() - 1;
					m_Stack.remove(i);
					c.pause().stop().destroy();
					m_Started += " finished " + c.get().getClass().getSimpleName();
					// Only a finished top resumes the one below it. For example, when the opening
					// finishes beneath MainActivity, nothing is resumed.
					if (top && !m_Stack.isEmpty())
						m_Stack.get(m_Stack.size() - 1).resume();
					changed = true;
					break;
				}
			}
		}
	}

	String State() {
		// Returns - until a canvas exists.
		return cGameCanvas.g_MainCanvas == null ? "-" : "" + cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState;
	}

	String Events() {
		String s = m_Started;
		m_Started = "";
		// Compares counts rather than text, so two equal toasts in a row are both reported.
		if (ShadowToast.shownToastCount() > m_Toasts) {
			m_Toasts = ShadowToast.shownToastCount();
			s += " toast \"" + ShadowToast.getTextOfLatestToast() + "\"";
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only a showing dialog that has not been reported before is named.
		if (d != null && d != m_Dialog && d.isShowing()) {
			m_Dialog = d;
			s += " dialog \"" + shadowOf(d).getMessage() + "\"";
		}
		return s;
	}

	View GameView() {
		// The first MainActivity from the bottom, even when another activity is on top.
		for (ActivityController<? extends Activity> c : m_Stack) {
			if (c.get() instanceof MainActivity)
				return ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
		}
		throw new IllegalStateException("no game view");
	}

	Bitmap Frame() {
		View v = GameView();
		// Sized to the view, so shots follow -Dscreen.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	void Touch(int action, String[] a) {
		// Touches are dropped while another activity, such as a billing screen, is on top.
		if (!(Top() instanceof MainActivity))
			return;
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			m_DownTime = now;
		MotionEvent e = MotionEvent.obtain(m_DownTime, now, action, Float.parseFloat(a[1]), Float.parseFloat(a[2]), 0);
		GameView().dispatchTouchEvent(e);
		e.recycle();
	}

	void Step(String[] a) throws Exception {
		switch (a[0]) {
		case "tap":
			Touch(MotionEvent.ACTION_DOWN, a);
			Touch(MotionEvent.ACTION_UP, a);
			break;
		case "down":
			Touch(MotionEvent.ACTION_DOWN, a);
			break;
		case "move":
			Touch(MotionEvent.ACTION_MOVE, a);
			break;
		case "up":
			Touch(MotionEvent.ACTION_UP, a);
			break;
		case "wait":
			// wait sleeps for real time and also advances the looper's clock by the same span.
			Thread.sleep(Long.parseLong(a[1]));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(a[1])));
			break;
		case "frames":
			// Each frame is followed by Settle, and the loop ends early once the game is no longer
			// on top or the stack is empty.
			for (int i = Integer.parseInt(a[1]); i > 0 && !m_Stack.isEmpty() && Top() instanceof MainActivity; i--) {
				Frame();
				Settle();
			}
			break;
		case "key":
			// Sends only a Back key down, to whichever activity is on top.
			Top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case "dialog":
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d == null || !d.isShowing())
				throw new IllegalStateException("no dialog is open");
			// Any word other than ok presses the negative button.
			d.getButton(a[1].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			break;
		case "shot":
			new File("target/play").mkdirs();
			// The PNG is written under target/play, named after the step's argument.
			try (FileOutputStream out = new FileOutputStream("target/play/" + a[1] + ".png")) {
				Frame().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown step " + a[0]);
		}
	}
}
