/*
 * Starts the app from its opening screen and checks that it hands off to MainActivity and that the
 * title intro ignores taps until it has run.
 */
package com.lanbevio.imdevil_ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanbevio.imdevil.game.cGameCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {
	@Test
	public void openingStartsTheGameAndATapAfterTheIntroOpensTheMainMenu() {
		OpeningLanbevio opening = Robolectric.buildActivity(OpeningLanbevio.class).setup().get();
		// Two seconds of main-looper time let the opening screen start MainActivity and finish
		// itself; Robolectric only records the intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(opening).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(opening.isFinishing());

		// The game under test is a fresh MainActivity built by Game, not the recorded intent.
		Game game = new Game();
		assertEquals(2, Game.state());
		assertEquals(0, cGameCanvas.g_MainCanvas.m_UI_Title.STATE[1]);
		game.frames(90);
		game.tap(400, 240);
		// A tap after 90 frames is ignored. After 10 more frames a tap is taken, and 45 frames
		// bring the menu, STATE[1] 4.
		assertEquals("no tap before the intro ends", 0, cGameCanvas.g_MainCanvas.m_UI_Title.STATE[1]);
		game.frames(10);
		game.tap(400, 240);
		game.frames(45);
		assertEquals(4, cGameCanvas.g_MainCanvas.m_UI_Title.STATE[1]);
		game.close();
	}
}
