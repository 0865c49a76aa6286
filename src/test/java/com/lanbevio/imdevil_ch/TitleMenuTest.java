/*
 * Robolectric tests of the title screen after its intro has run. Each test builds a Game, steps it
 * to the main menu and taps menu items, the help icon or settings rows by screen pixel. It then
 * checks the title's STATE[1], the option values, the sound players, dialogs and whether the
 * activity is finishing. STATE[1] reads 4 on the menu, 5 on a settings or about screen and 6 on
 * help. The last tests call Graphics and MainActivity directly to check stored results and the
 * exit prompts.
 */
package com.lanbevio.imdevil_ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;

import com.lanbevio.imdevil.UI.UI_MessageBox;
import com.lanbevio.imdevil.UI.UI_Title;
import com.lanbevio.imdevil.game.PublicFuncF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TitleMenuTest {
	// Screen pixels of the main menu's items, the help icon and the settings rows.
	static final int MENUX = 684;
	/**
	 * One y for each menu item from top to bottom, all at MENUX: item 0 starts a game, 1 settings,
	 * 2 about, 3 more games and 4 exit.
	 */
	static final int[] MENUY = {134, 214, 290, 364, 420};
	static final int ROWX = 446;
	/**
	 * Rows for effect volume, music volume, vibration and speed, in that order, all tapped at
	 * ROWX.
	 */
	static final int[] ROWY = {164, 220, 276, 332};

	Game game;

	@Before
	public void start() {
		game = new Game();
		game.toMenu();
	}

	@After
	public void stop() {
		game.close();
	}

	UI_Title title() {
		return Game.canvas().m_UI_Title;
	}

	PublicFuncF.OPTION config() {
		return Game.canvas().g_PublicFunc.m_sConfig;
	}

	@Test
	public void settingsStepEachLevelApplyItAndComeBackAfterARestart() {
		assertTrue("title music", Game.bgm().isPlaying());
		game.tap(MENUX, MENUY[1]);
		game.frames(1);
		assertEquals(5, title().STATE[1]);

		// The pixel at the bar's end before the tap, used to show that the effect bar grows.
		int barEnd = game.frames(1).getPixel(480, 164);
		game.tap(ROWX, ROWY[0]);
		// One tap on the effect row sets level 4, plays effect 44 as the tap sound and sets that
		// sound's volume to 4 / 5 = 0.8.
		assertEquals(4, config().m_iEffectVolume);
		assertTrue("tap effect", Game.effect(44).isPlaying());
		assertTrue("the bar grows", game.frames(1).getPixel(480, 164) != barEnd);
		assertEquals(0.8f, shadowOf(Game.effect(44)).getLeftVolume(), 0.001f);

		// Music steps up to 5, and the next tap wraps it to 0, which pauses the title music.
		game.tap(ROWX, ROWY[1]);
		game.tap(ROWX, ROWY[1]);
		assertEquals(5, config().m_iMusicVolume);
		game.tap(ROWX, ROWY[1]);
		assertEquals(0, config().m_iMusicVolume);
		assertNull("music 0 pauses the title music", Game.bgm());
		// One more tap gives level 1, a volume of 1 / 5 = 0.2, and the music plays again.
		game.tap(ROWX, ROWY[1]);
		assertEquals(0.2f, shadowOf(Game.bgm()).getLeftVolume(), 0.001f);
		assertTrue(Game.bgm().isPlaying());

		Vibrator vibrator = game.activity.getSystemService(Vibrator.class);
		// Vibration turns off and then on again, and turning it on vibrates the device.
		game.tap(ROWX, ROWY[2]);
		assertEquals(0, config().m_iVibrate);
		game.tap(ROWX, ROWY[2]);
		assertEquals(1, config().m_iVibrate);
		assertTrue(shadowOf(vibrator).isVibrating());

		// Speed 3 gives a game speed of 40.
		game.tap(ROWX, ROWY[3]);
		assertEquals(3, config().m_iSpeed);
		assertEquals(40, Game.canvas().GetGameSpeed());

		// Back applies and stores the values, so a rebuilt game reads back effect 4, music 1 and
		// speed 3.
		game.back();
		assertEquals(4, title().STATE[1]);
		game.close();
		game = new Game();
		assertEquals(4, config().m_iEffectVolume);
		assertEquals(1, config().m_iMusicVolume);
		assertEquals(3, config().m_iSpeed);
		assertEquals(40, Game.canvas().GetGameSpeed());
	}

	@Test
	public void moveCursorWrapsBothWays() {
		PublicFuncF f = Game.canvas().g_PublicFunc;
		// Wraps both ways: 5 forward with 6 items gives 0, 2 forward gives 3, and 0 backward with
		// 5 items gives 4.
		assertEquals(0, f.MoveCursor(5, 6, true));
		assertEquals(3, f.MoveCursor(2, 6, true));
		assertEquals(4, f.MoveCursor(0, 5, false));
	}

	@Test
	public void aboutShowsItsScreenAndBackReturns() {
		// About uses the settings screen's state 5 with m_Type 1; settings reached from play use
		// type 2.
		game.tap(MENUX, MENUY[2]);
		game.frames(1);
		assertEquals(5, title().STATE[1]);
		assertEquals(1, ((com.lanbevio.imdevil.game.UI_SetOption) Game.field(title(), "m_UI_SetOption")).m_Type);
		game.back();
		assertEquals(4, title().STATE[1]);
	}

	@Test
	public void helpTurnsPagesByHalfAndBackReturns() {
		// The help icon at the lower left opens state 6.
		game.tap(34, 446);
		game.frames(1);
		assertEquals(6, title().STATE[1]);
		com.lanbevio.imdevil.game.UI_Help help = (com.lanbevio.imdevil.game.UI_Help) Game.field(title(), "m_UI_Help");
		// Taps on the right half turn forward and taps on the left half turn back, and page 2 is
		// the last.
		game.tap(700, 240);
		game.tap(700, 240);
		assertEquals(2, help.m_Page);
		game.tap(700, 240);
		assertEquals("stays on the last page", 2, help.m_Page);
		game.tap(100, 240);
		assertEquals(1, help.m_Page);
		game.back();
		assertEquals(4, title().STATE[1]);
	}

	@Test
	public void moreGamesOpensTheBrowser() {
		// Item 3 starts a VIEW intent for a web page, which Robolectric records without opening.
		game.tap(MENUX, MENUY[3]);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://game.10086.cn/a/?utm=pl3", intent.getDataString());
	}

	@Test
	public void exitAsksAndOnlyOkFinishes() {
		// Exit shows a dialog, and Cancel leaves the activity running on the menu.
		game.tap(MENUX, MENUY[4]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.activity.isFinishing());
		assertEquals(4, title().STATE[1]);
		// 30 pixels lower still hits the exit item, and OK finishes the activity.
		game.tap(MENUX, MENUY[4] + 30);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backAsksToExitASecondBackClosesAndOkQuits() {
		// Back on the menu opens a message box, which blocks menu taps until a second Back closes
		// it.
		game.back();
		assertTrue(UI_MessageBox.m_Visable);
		game.tap(MENUX, MENUY[1]);
		assertEquals("the menu waits for the box", 4, title().STATE[1]);
		game.back();
		assertFalse(UI_MessageBox.m_Visable);
		game.tap(MENUX, MENUY[1]);
		game.frames(1);
		assertEquals(5, title().STATE[1]);
		// From settings, the first Back returns to the menu and the second opens the box, where
		// (500, 290) cancels.
		game.back();
		game.back();
		game.tap(500, 290);
		assertFalse("cancel closes", UI_MessageBox.m_Visable);
		game.back();
		// OK at (300, 290) reaches Graphics.Quit, whose exit Host turns into a SecurityException,
		// and the activity is finishing by then.
		try {
			game.tap(300, 290);
			fail("OK quits");
		} catch (SecurityException expected) {
		}
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void pauseStopsAllSoundAndResumePlaysTheMusicAgain() {
		game.tap(MENUX, MENUY[1]);
		game.frames(1);
		game.tap(ROWX, ROWY[0]);
		// Pause releases the music player and stops the effect that the row tap started.
		game.controller.pause();
		assertNull(Game.bgm());
		assertFalse(Game.effect(44).isPlaying());
		game.controller.resume();
		assertTrue(Game.bgm().isPlaying());
	}

	@Test
	public void resultsAreStoredAndListed() {
		// Two results are inserted, and the query returns both rows, with the last one holding
		// devil and 34.
		Graphics g = Game.canvas().m_graphics;
		g.InsertResult("hero", 12);
		g.InsertResult("devil", 34);
		Cursor c = g.GetDabaBaseResult();
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals("devil", c.getString(c.getColumnIndex("name")));
		assertEquals(34, c.getInt(c.getColumnIndex("result")));
		c.close();
	}

	@Test
	public void exitPopupCancelClosesAndOkFinishes() {
		Graphics g = Game.canvas().m_graphics;
		// ShowExitUI loads the popup image, and a frame is drawn before the first tap.
		g.ShowExitUI();
		assertNotNull(g.m_PopupBaseImg);
		game.frames(1);
		// (370, 450) closes the popup without finishing, while (100, 450) below finishes the
		// activity.
		game.tap(370, 450);
		assertFalse(g.m_ShowExitUI);
		assertFalse(game.activity.isFinishing());
		g.ShowExitUI();
		game.tap(100, 450);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void gExitCancelPutsTheGameBackOnTheTitle() {
		// The state is set to 3 after the dialog opens, so the test sees Cancel put it back to 2
		// without finishing.
		game.activity.ShowGExit();
		Game.canvas().g_HUAppInf.g_nGameState = 3;
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Game.state());
		assertFalse(game.activity.isFinishing());
	}
}
