/*
 * Robolectric tests that drive play on an 800x480 landscape screen through the Game helper. Each
 * test starts a new game from the title, then presses, releases and taps the screen points in the
 * tables below, steps frames, and checks the hero's entity, its HERO data, the save data, the game
 * state and pixels of drawn frames. The static helpers reach all of these through the canvas
 * singleton on every call, so they follow the canvas that a rebuilt Game creates. A test may write
 * straight into the hero or save data to set up a case, and the next frame or touch acts on those
 * values.
 */
package com.lanbevio.imdevil.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil_ch.BillingLanbevio;
import com.lanbevio.imdevil_ch.Game;
import com.lanbevio.imdevil_ch.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers give 800x480 dp at mdpi, so dp equal pixels and the coordinate tables match the
 * 800x480 bitmaps that Game.frames draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayTest {
	// Screen pixels of the pad, the buttons and the HUD areas on 800x480.
	static final int[] LEFT = {64, 424}, RIGHT = {234, 424}, UP = {150, 340}, DOWN = {150, 474};
	static final int[] JUMPLEFT = {54, 330}, ATTACK = {730, 400}, SKILL0 = {730, 310}, SKILL1 = {650, 354};
	/**
	 * Tapping CONFIG opens the skill page and tapping HP opens the pet page, as
	 * configOpensTheSkillPageAndHpThePetPage checks.
	 */
	static final int[] CONFIG = {50, 54}, WEAPON = {750, 54}, HP = {400, 44};

	/**
	 * A fresh Game for each test, built in start and closed in stop. A test that rebuilds it
	 * assigns the new one here, so stop closes that one.
	 */
	Game game;

	@Before
	public void start() {
		// The activation flag is static, so it is cleared before the game is built and each test
		// starts unactivated, which the world 3 test relies on.
		MainActivity.activity = false;
		game = new Game();
		game.toNewGame();
		// toNewGame leaves the game in state 3, where every play test below starts; a failure here
		// means the menu taps no longer reach a new game.
		assertEquals(3, Game.state());
	}

	@After
	public void stop() {
		game.close();
	}

	/**
	 * Read again on each call through the static canvas, so after a test rebuilds the Game this
	 * returns the new hero.
	 */
	static ENTITY hero() {
		return Game.canvas().g_Hero.g_HeroMemID;
	}

	/**
	 * The hero's extra data cast to HERO. Values set on it, such as nMp, take effect on the next
	 * frame or touch.
	 */
	static HERO data() {
		return (HERO) hero().nExtraDataID;
	}

	/**
	 * A reference to the live save data, so tests set nWorldIndex or nPetStone here to place the
	 * hero in a world or give stones.
	 */
	static PublicFuncF.SAVEDATA save() {
		return Game.canvas().g_PublicFunc.m_sSaveData;
	}

	/**
	 * Sends only the down event, so the touch stays held across the following frames until release
	 * sends the up at the same point.
	 */
	void press(int[] p) {
		game.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
	}

	void release(int[] p) {
		game.touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	void tap(int[] p) {
		game.tap(p[0], p[1]);
	}

	@Test
	public void padWalksWhileHeldJumpsAndGuards() {
		int x = hero().nX;
		press(RIGHT);
		game.frames(5);
		assertEquals(1, hero().stFsm.nCurrentState);
		// Each held frame moves the hero one HEROSTEP, so 5 frames give x + 5 * HEROSTEP, with FSM
		// state 1 while walking.
		assertEquals(x + 5 * HeroF.HEROSTEP, hero().nX);
		release(RIGHT);
		game.frames(3);
		// After release the state returns to 0, and 3 more frames add no step.
		assertEquals(0, hero().stFsm.nCurrentState);
		assertEquals(x + 5 * HeroF.HEROSTEP, hero().nX);
		press(LEFT);
		game.frames(2);
		release(LEFT);
		// Two frames held left take back two steps, 5 - 2 = 3 steps net, and the hero turns to
		// face left.
		assertEquals(x + 3 * HeroF.HEROSTEP, hero().nX);
		assertFalse(hero().bRight);

		int ground = hero().nY;
		// The jump starts on the tap, and a smaller nY is higher, so 2 frames already lift the
		// hero; 20 more frames are enough to land back on the same ground.
		tap(UP);
		game.frames(2);
		assertTrue("jumps", hero().nY < ground);
		game.frames(20);
		assertEquals("lands", ground, hero().nY);
		x = hero().nX;
		tap(JUMPLEFT);
		game.frames(2);
		assertTrue(hero().nX < x && hero().nY < ground);
		game.frames(20);

		// Guard state 2 is entered on the down event itself, with no frame drawn, and the up event
		// alone returns to 0.
		press(DOWN);
		assertEquals("guards while held", 2, hero().stFsm.nCurrentState);
		release(DOWN);
		assertEquals(0, hero().stFsm.nCurrentState);
	}

	static boolean red(int c) {
		// True for strong red with weak blue in an ARGB int: for 0xFFC02010, red 0xC0 = 192 > 150
		// and blue 0x10 = 16 < 100.
		return (c >> 16 & 0xFF) > 150 && (c & 0xFF) < 100;
	}

	/**
	 * The mirror of red: blue above 150 and red below 100.
	 */
	static boolean blue(int c) {
		return (c & 0xFF) > 150 && (c >> 16 & 0xFF) < 100;
	}

	@Test
	public void hudDrawsBarsAndTheDownKeyOnlyInTheLastWorlds() {
		Bitmap shot = game.frames(1);
		// Points inside the HP and MP bars on the first frame of a new game.
		assertTrue("HP bar", red(shot.getPixel(100, 26)));
		assertTrue("MP bar", blue(shot.getPixel(220, 52)));
		data().nMp = data().nMaxMp / 2;
		// At half MP the point at x = 220 is no longer blue, so the bar is drawn from the current
		// MP.
		assertFalse("MP bar follows MP", blue(game.frames(1).getPixel(220, 52)));
		// In world 0 this pad point keeps one fixed color; at world 32 the down key is drawn over
		// it and the color changes.
		assertEquals("no down key in world 0", 0xFF503818, game.frames(1).getPixel(150, 450));
		save().nWorldIndex = 32;
		assertNotEquals(0xFF503818, game.frames(1).getPixel(150, 450));
	}

	@Test
	public void attackAndSkillsSpendMpAndPlayTheirSound() {
		// The attack starts within the tap, with no frame between, and its slash sound is already
		// playing.
		tap(ATTACK);
		assertEquals(3, hero().stFsm.nCurrentState);
		assertTrue(Game.effect(Game.canvas().g_WookSound._SND_SLASH).isPlaying());
		// ATTACKFRAMES + 1 frames let the attack run out and return the hero to state 0.
		game.frames(GameStateF.ATTACKFRAMES + 1);
		assertEquals(0, hero().stFsm.nCurrentState);

		tap(SKILL0);
		// An unlearned skill is refused and shows the info box instead.
		assertEquals("not learned", 0, hero().stFsm.nCurrentState);
		assertEquals(true, Game.field(UI_Manager.class, "m_InfoVisable"));
		// Learning skill [0][1] and giving 20 MP makes SKILL1 castable, and its cost comes off MP
		// at once.
		data().nSkillLevel[0][1] = 1;
		data().nMp = 20;
		tap(SKILL1);
		assertEquals(20 - UI_Skill.MPCOST[0][1], data().nMp);
		assertTrue(Game.effect(UI_Skill.SOUND[0][1]).isPlaying());
		game.frames(GameStateF.ATTACKFRAMES + 1);
		tap(SKILL1);
		// 5 is what the first cast left, so the second cast, short of MP, spends nothing.
		assertEquals("MP short", 5, data().nMp);
	}

	@Test
	public void weaponButtonWrapsAndItsIconChanges() {
		// Marks the weapon hint with 2, the value a touched button leaves in the teach-hint test,
		// before the icon pixel is sampled.
		PlayerController.m_teachSign[0][1] = 2;
		int icon = game.frames(1).getPixel(760, 70);
		tap(WEAPON);
		assertEquals(1, data().nWeapon);
		assertNotEquals(icon, game.frames(1).getPixel(760, 70));
		// Three taps from weapon 0 end at 0 again, so the button wraps.
		tap(WEAPON);
		tap(WEAPON);
		assertEquals(0, data().nWeapon);
	}

	@Test
	public void configOpensTheSkillPageAndHpThePetPage() {
		// CONFIG opens state 5 on page 0, Back returns to play, and HP opens the same state on
		// page 1.
		tap(CONFIG);
		assertEquals(5, Game.state());
		assertEquals(0, UI_Manager.m_PageType);
		game.back();
		assertEquals(3, Game.state());
		tap(HP);
		assertEquals(5, Game.state());
		assertEquals(1, UI_Manager.m_PageType);
	}

	@Test
	public void teachHintsLastUntilTheirButtonIsTouchedAndAfterARestart() {
		// Both hints start at 1. Touching CONFIG raises its entry to 2 and leaves the other at 1.
		assertArrayEquals(new byte[] {1, 1}, PlayerController.m_teachSign[0]);
		tap(CONFIG);
		game.back();
		assertArrayEquals(new byte[] {2, 1}, PlayerController.m_teachSign[0]);
		// The old game is closed and the in-memory sign is cleared, so only a reload from storage
		// can bring back the 2.
		game.close();
		PlayerController.m_teachSign[0][0] = 0;
		game = new Game();
		// Loaded by hand, since this game is built without toNewGame.
		Game.canvas().g_PublicFunc.LoadSaveTeach();
		assertArrayEquals(new byte[] {2, 1}, PlayerController.m_teachSign[0]);
	}

	@Test
	public void walkingOffAnEdgeEntersTheNextWorldAndAFirstVisitRewards() {
		// A background point from world 0, used to tell by its color that a new world is drawn.
		int color = game.frames(1).getPixel(400, 300);
		// MP is set to 0 so that the refill on a first visit can be seen.
		data().nMp = 0;
		press(RIGHT);
		// 70 held frames carry the hero over the right edge of world 0.
		game.frames(70);
		release(RIGHT);
		assertEquals(1, save().nWorldIndex);
		assertNotEquals(color, game.frames(1).getPixel(400, 300));
		// The first visit to world 1 gives 4 pet stones, 2 points in each of the three skills and
		// full MP, and writes world 1 to save slot 0.
		assertEquals(4, save().nPetStone);
		assertArrayEquals(new int[] {2, 2, 2}, data().nSkillPoint);
		assertEquals("MP refilled", data().nMaxMp, data().nMp);
		assertEquals("saved", 1, Game.canvas().g_PublicFunc.GetSaveWorld(0));

		press(LEFT);
		// 15 frames left are enough to go back to world 0, so the hero enters world 1 near its
		// left edge.
		game.frames(15);
		release(LEFT);
		assertEquals(0, save().nWorldIndex);
		assertEquals("no second reward", 4, save().nPetStone);
		press(LEFT);
		game.frames(70);
		release(LEFT);
		// World 0 has no left neighbour, so the hero is held at x = 0 however long it walks.
		game.frames(1);
		assertEquals("world 0 has no left", 0, save().nWorldIndex);
		assertEquals(0, hero().nX);
	}

	@Test
	public void world3NeedsActivationPayFailsAndCancelGoesToTheTitle() {
		// World 2 with the hero at x = 390, close enough to the right edge that 4 frames of
		// walking reach it.
		save().nWorldIndex = 2;
		hero().nX = 390;
		press(RIGHT);
		game.frames(4);
		release(RIGHT);
		// Without activation the hero stays in world 2, and the game starts the billing activity
		// instead.
		assertEquals("stays", 2, save().nWorldIndex);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(BillingLanbevio.class.getName(), intent.getComponent().getClassName());

		// Robolectric only records the started intent, so the billing activity is built here from
		// it.
		BillingLanbevio billing = Robolectric.buildActivity(BillingLanbevio.class, intent).setup().get();
		// The Pay button in doBilling answers onBillingFail, so a toast with the game's failure
		// text shows, billing finishes and the flag stays false.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
		assertTrue(billing.isFinishing());
		assertFalse(MainActivity.activity);

		// The game is paused while billing is in front, so that the resume after Cancel runs the
		// game's own resume and its result can be checked.
		game.controller.pause();
		billing = Robolectric.buildActivity(BillingLanbevio.class, intent).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(billing.isFinishing());
		game.controller.resume();
		// After Cancel and resume the game is in state 2, the title state LaunchTest sees at
		// start, and index_JH is 0.
		assertEquals(2, Game.state());
		assertEquals(0, BillingLanbevio.index_JH);
	}

	@Test
	public void anActivatedGameWalksOn() {
		// Stores the activation key in the preferences, then rebuilds the game so that it reads
		// the flag when it starts.
		game.activity.getSharedPreferences("GameSave", 0).edit().putBoolean("imdevil_key", true).commit();
		game.close();
		game = new Game();
		game.toMenu();
		game.tap(684, 134);
		game.frames(1);
		game.tap(400, 240);
		assertTrue("the flag is read at the start", MainActivity.activity);
		save().nWorldIndex = 2;
		hero().nX = 390;
		press(RIGHT);
		game.frames(4);
		release(RIGHT);
		// Once activated, world 2 leads to world 3 and no billing activity is started.
		assertEquals(3, save().nWorldIndex);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		// From world 33, walking right keeps the index at 33.
		save().nWorldIndex = 33;
		hero().nX = 390;
		press(RIGHT);
		game.frames(4);
		release(RIGHT);
		assertEquals("world 33 is the last", 33, save().nWorldIndex);
	}

	@Test
	public void playMenuContinuesSetsSavesAndReturnsToTheTitle() {
		// Back in play opens the play menu, and its first item at (400, 210) continues the game.
		game.back();
		assertEquals(GameStateF.MAINSTATE_MENU, Game.canvas().g_GameState.m_MainState);
		game.tap(400, 210);
		assertEquals("continue", GameStateF.MAINSTATE_PLAY, Game.canvas().g_GameState.m_MainState);

		game.back();
		// The second item opens settings with type 2. After one frame, the first row steps the
		// effect volume to 4.
		game.tap(400, 254);
		assertEquals(GameStateF.MAINSTATE_SETTING, Game.canvas().g_GameState.m_MainState);
		assertEquals(2, Game.canvas().g_GameState.m_UI_SetOption.m_Type);
		game.frames(1);
		game.tap(446, 164);
		assertEquals(4, Game.canvas().g_PublicFunc.m_sConfig.m_iEffectVolume);
		// Back from settings stores the volume in the activity's values under effect_volume.
		game.back();
		assertEquals(GameStateF.MAINSTATE_MENU, Game.canvas().g_GameState.m_MainState);
		assertEquals(4, game.activity.LoadIntValue("effect_volume", 0));

		// With world 7 set, the save item and then the third slot store 7 in slot index 2, and
		// play goes on.
		save().nWorldIndex = 7;
		game.tap(400, 300);
		assertEquals(4, Game.state());
		game.frames(1);
		game.tap(400, 352);
		assertEquals("saved into slot 3, play goes on", 3, Game.state());
		assertEquals(7, Game.canvas().g_PublicFunc.GetSaveWorld(2));

		game.back();
		// The title item asks first: (490, 340) says no and keeps the menu, (320, 340) says yes
		// and goes to the title menu with its music.
		game.tap(400, 344);
		game.tap(490, 340);
		assertEquals("no", GameStateF.MAINSTATE_MENU, Game.canvas().g_GameState.m_MainState);
		game.tap(400, 344);
		game.tap(320, 340);
		assertEquals("yes", 2, Game.state());
		assertEquals(4, Game.canvas().m_UI_Title.STATE[1]);
		assertTrue(Game.bgm().isPlaying());
	}

	@Test
	public void aCalledPetFollowsAndPauseStopsTheBattleMusic() {
		// With one pet stone, the taps on the pet page call a pet, and Back returns to play.
		save().nPetStone = 1;
		tap(HP);
		game.frames(1);
		game.tap(394, 130);
		game.tap(450, 240);
		game.back();
		assertEquals(3, Game.state());
		// The called pet is the entity at index 1 of the list, just after the hero.
		ENTITY pet = Game.canvas().g_Entity.m_Entitys.get(1);
		assertEquals(EntityF.ENTITY_PET, pet.nType);
		press(RIGHT);
		game.frames(30);
		release(RIGHT);
		game.frames(10);
		// Ten frames after stopping, the pet stands PETDISTANCE to the left of the hero's x.
		assertEquals(hero().nX - EntityF.PETDISTANCE, pet.nX);

		assertTrue(Game.bgm().isPlaying());
		// Pause releases the music player, so bgm() is null; resume creates a new player that
		// plays.
		game.controller.pause();
		assertNull(Game.bgm());
		game.controller.resume();
		assertTrue(Game.bgm().isPlaying());
	}
}
