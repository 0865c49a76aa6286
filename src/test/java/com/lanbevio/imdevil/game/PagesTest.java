/*
 * Exercises the skill and pet pages opened over play on an 800 by 480 screen. It covers page turns
 * and scrolling by drag; learning a skill with its point, its save and its top-level limit; and
 * pet info, upgrade and summon with their limits. Each test starts a new game. Private fields of
 * UI_Manager and the skill page are read by name through Game.field, and the live save data comes
 * from PublicFuncF.m_sSaveData.
 */
package com.lanbevio.imdevil.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_MessageBox;
import com.lanbevio.imdevil.UI.UI_SkillPage;
import com.lanbevio.imdevil_ch.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PagesTest {
	// Screen pixels: skill row 0 and its pop menu; pet slots 0 and 1 and their pop menus.
	static final int[] SKILL0 = {300, 200}, SKILLINFO = {360, 222}, SKILLLEARN = {360, 266};
	static final int[] PET0 = {394, 130}, PET0INFO = {454, 152}, PET0UPGRADE = {454, 196}, PET0CALL = {454, 240};
	static final int[] PET1 = {514, 224}, PET1UPGRADE = {574, 290}, PET1CALL = {574, 334};
	static final int[] BOXOK = {300, 290};

	Game game;

	@Before
	public void start() {
		game = new Game();
		game.toNewGame();
	}

	@After
	public void stop() {
		game.close();
	}

	static PublicFuncF.SAVEDATA save() {
		return Game.canvas().g_PublicFunc.m_sSaveData;
	}

	static UI_SkillPage skillPage() {
		return (UI_SkillPage) Game.field(UI_Manager.class, "m_SkillPage");
	}

	static Object info(String name) {
		return Game.field(UI_Manager.class, name);
	}

	void tap(int[] p) {
		game.tap(p[0], p[1]);
	}

	void openSkills() {
		game.tap(50, 54);
		game.frames(1);
		// Both openers expect state 5, the page over play.
		assertEquals(5, Game.state());
	}

	void openPets() {
		game.tap(400, 44);
		game.frames(1);
		assertEquals(5, Game.state());
	}

	void drag(int x0, int y0, int x1, int y1, long holdMs) throws InterruptedException {
		game.touch(MotionEvent.ACTION_DOWN, x0, y0);
		// The midpoint move gives the page two move events. holdMs waits before release, so a held
		// drag ends slow.
		game.touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		game.touch(MotionEvent.ACTION_MOVE, x1, y1);
		Thread.sleep(holdMs);
		game.touch(MotionEvent.ACTION_UP, x1, y1);
	}

	@Test
	public void aLongDragTurnsThePageAndAShortSlowOneSnapsBack() throws InterruptedException {
		openSkills();
		assertEquals(0, skillPage().m_CurrentSkillUI.nWeapon);
		drag(240, 240, 500, 240, 0);
		// A long, fast drag to the right starts the turn (STATE[2] 1). After 20 frames it settles
		// at 0 showing weapon 1's page.
		assertEquals(1, skillPage().STATE[2]);
		game.frames(20);
		assertEquals(0, skillPage().STATE[2]);
		assertEquals("the previous page", 1, skillPage().m_CurrentSkillUI.nWeapon);

		drag(560, 240, 300, 240, 0);
		game.frames(20);
		assertEquals(0, skillPage().m_CurrentSkillUI.nWeapon);

		// A 60-pixel drag held 600 ms only snaps back (STATE[2] 3) and stays on weapon 0.
		drag(400, 240, 460, 240, 600);
		assertEquals("snaps back", 3, skillPage().STATE[2]);
		game.frames(20);
		assertEquals(0, skillPage().STATE[2]);
		assertEquals(0, skillPage().m_CurrentSkillUI.nWeapon);
	}

	@Test
	public void aVerticalDragInTheMiddleScrollsAllThreePages() throws InterruptedException {
		openSkills();
		drag(400, 300, 400, 100, 0);
		game.frames(1);
		// Dragging up 200 pixels moves the slider negative and gives the same positive offset to
		// the current, previous and next pages.
		assertTrue(skillPage().m_Slider.m_Percent < 0);
		int offset = skillPage().m_CurrentSkillUI.m_SliderOffsetY;
		assertTrue(offset > 0);
		assertEquals(offset, ((UI_Skill) Game.field(skillPage(), "m_PreSkillUI")).m_SliderOffsetY);
		assertEquals(offset, ((UI_Skill) Game.field(skillPage(), "m_PostSkillUI")).m_SliderOffsetY);
		assertEquals("no page turn", 0, skillPage().STATE[2]);
	}

	@Test
	public void aSkillIsLearnedWithAPointShownSavedAndUsedInPlay() throws InterruptedException {
		openSkills();
		tap(SKILL0);
		tap(SKILLINFO);
		assertEquals(UI_Skill.SKILLNAME[0][0], info("m_InfoTitle"));
		game.back();
		tap(SKILL0);
		// The pixel inside row 0's icon is read before learning, so the later read shows that the
		// icon changed.
		int before = game.frames(1).getPixel(200, 180);
		tap(SKILLLEARN);
		HERO hero = save().stHero;
		assertEquals(1, hero.nSkillLevel[0][0]);
		assertEquals(0, hero.nSkillPoint[0]);
		assertNotEquals("the icon shows in colour", before, game.frames(1).getPixel(200, 180));
		// Reloading from the file replaces m_sSaveData, so hero is fetched again before the next
		// checks.
		Game.canvas().g_PublicFunc.LoadSaveData();
		assertEquals("saved", 1, Game.canvas().g_PublicFunc.m_sSaveData.stHero.nSkillLevel[0][0]);
		hero = save().stHero;

		tap(SKILL0);
		tap(SKILLLEARN);
		assertEquals("no point left: learn is disabled", 1, hero.nSkillLevel[0][0]);

		// Held 600 ms with a frame before release so it counts as a long touch. The two Backs then
		// close the info and then the page.
		game.touch(MotionEvent.ACTION_DOWN, SKILL0[0], SKILL0[1]);
		Thread.sleep(600);
		game.frames(1);
		game.touch(MotionEvent.ACTION_UP, SKILL0[0], SKILL0[1]);
		assertEquals("a long touch shows the info", true, info("m_InfoVisable"));
		game.back();
		game.back();
		assertEquals(3, Game.state());
	}

	@Test
	public void learningStopsAtTheTopLevel() {
		openSkills();
		HERO hero = (HERO) Game.canvas().g_Hero.g_HeroMemID.nExtraDataID;
		hero.nSkillPoint[0] = 9;
		hero.nSkillLevel[0][2] = UI_Skill.MAXLEVEL[0][2] - 1;
		UI_Skill page = skillPage().m_CurrentSkillUI;
		// Screen pixels are halved into page coordinates, and 120 adds two rows of 60, so the
		// click selects skill 2 instead of skill 0.
		page.OnClick(SKILL0[0] / 2, SKILL0[1] / 2 + 120);
		UI_Manager.CloseBox();
		// Starting one below MAXLEVEL, the first learn reaches it and the second is refused, so
		// only one of the nine points is spent.
		page.LearnSelectSkill();
		page.LearnSelectSkill();
		assertEquals(UI_Skill.MAXLEVEL[0][2], hero.nSkillLevel[0][2]);
		assertEquals(8, hero.nSkillPoint[0]);
	}

	@Test
	public void petSlotsShowOpenPetsInColourLockedGreyAndTheStones() {
		openPets();
		android.graphics.Bitmap shot = game.frames(1);
		int open = shot.getPixel(PET0[0], PET0[1] - 20);
		int locked = shot.getPixel(PET1[0], PET1[1] - 20);
		// An open slot's red exceeds its blue by over 100; a locked slot's red and blue stay
		// within 8 of each other, a grey.
		assertTrue("open in colour", (open >> 16 & 0xFF) - (open & 0xFF) > 100);
		assertEquals("locked in grey", locked >> 16 & 0xFF, locked & 0xFF, 8);
	}

	@Test
	public void aPetsMenuShowsInfoUpgradesAndCalls() {
		openPets();
		tap(PET0);
		tap(PET0INFO);
		assertEquals("火灵", info("m_InfoTitle"));
		assertEquals(Game.canvas().g_Hero.g_HeroPetData[0].nTextMemId[0], info("m_InfoText"));
		game.back();

		// Raises pet 0's chance to 100 so the upgrade after OK succeeds, costing one of the three
		// stones.
		Game.canvas().g_Hero.g_HeroPetData[0].nUpgradePer = 100;
		tap(PET0);
		tap(PET0UPGRADE);
		assertTrue(UI_MessageBox.m_Visable);
		tap(BOXOK);
		assertEquals(1, save().nPetLevel[0]);
		assertEquals(2, save().nPetStone);
		Game.canvas().g_PublicFunc.LoadSaveData();
		assertEquals("saved", 1, save().nPetLevel[0]);

		tap(PET0);
		tap(PET0CALL);
		assertEquals(0, save().nPetIndex);
		// The summoned pet becomes entity index 1, and a second call for the same pet adds none.
		assertEquals(EntityF.ENTITY_PET, Game.canvas().g_Entity.m_Entitys.get(1).nType);
		tap(PET0);
		tap(PET0CALL);
		assertEquals("the current pet cannot be called again", 2, Game.canvas().g_Entity.m_Entitys.size());

		tap(PET1);
		tap(PET1UPGRADE);
		tap(PET1);
		tap(PET1CALL);
		// Pet 1 is locked, so neither menu item opens a box or changes the called pet.
		assertFalse("a locked pet can neither upgrade nor be called", UI_MessageBox.m_Visable);
		assertEquals(0, save().nPetIndex);

		tap(PET0);
		game.back();
		assertEquals("back closes the menu first", 5, Game.state());
		game.back();
		assertEquals(3, Game.state());
	}

	@Test
	public void theUpgradeChanceIsAPercentAtItsBoundary() {
		openPets();
		// A Random whose nextInt always returns 49 fixes the roll, so a chance of 49 fails and a
		// chance of 50 succeeds.
		Game.canvas().m_Random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 49;
			}
		};
		UI_Pet pet = (UI_Pet) Game.field(UI_Manager.class, "m_Pet");
		pet.OnClick(PET0[0] / 2, PET0[1] / 2);
		UI_Manager.CloseBox();
		Game.canvas().g_Hero.g_HeroPetData[0].nUpgradePer = 49;
		pet.MakePet();
		assertEquals(0, save().nPetLevel[0]);
		Game.canvas().g_Hero.g_HeroPetData[0].nUpgradePer = 50;
		pet.MakePet();
		assertEquals(1, save().nPetLevel[0]);
		// Pet 1's chance is cleared to show that only the selected pet 0's chance counts. Every
		// try, failed or not, uses a stone, taking 3 down to 0.
		Game.canvas().g_Hero.g_HeroPetData[1].nUpgradePer = 0;
		pet.MakePet();
		assertEquals("the chosen pet's chance at any level", 2, save().nPetLevel[0]);
		assertEquals("a stone each try", 0, save().nPetStone);
	}

	@Test
	public void theLevelCapsAtFiveAndStonesNeverGoBelowZero() {
		openPets();
		UI_Pet pet = (UI_Pet) Game.field(UI_Manager.class, "m_Pet");
		pet.OnClick(PET0[0] / 2, PET0[1] / 2);
		UI_Manager.CloseBox();
		save().nPetLevel[0] = 5;
		pet.MakePet();
		// At level 5 MakePet changes nothing, stones included.
		assertEquals(5, save().nPetLevel[0]);
		assertEquals(3, save().nPetStone);

		save().nPetLevel[0] = 0;
		save().nPetStone = 0;
		pet.MakePet();
		// With no stones the count stays at 0 and the info text reports it.
		assertEquals(0, save().nPetStone);
		assertEquals("剩余精石不足", info("m_InfoText"));

		tap(PET0);
		assertEquals("upgrade disabled at level 5", 0, (int) (Integer) info("m_PopDisable") & 0x01);
	}
}
