/*
 * Drives the title's save-slot screen through taps and held touches on an 800 by 480 landscape
 * screen. It checks which slots show a world, what a new game writes, and how continue, start over
 * and delete change the slot files. Each test starts a new Game at the menu and closes it
 * afterwards. Saves go through PublicFuncF, with GlobalClass.SaveId choosing the slot.
 */
package com.lanbevio.imdevil.UI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lanbevio.imdevil.game.PlayerController;
import com.lanbevio.imdevil.game.PublicFuncF;
import com.lanbevio.imdevil_ch.Game;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveSlotTest {
	// Screen pixels of the three slots and of the pop menu's items.
	static final int[] SLOTY = {128, 240, 352};
	static final int[] POPY = {168, 240, 312};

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

	PublicFuncF func() {
		return Game.canvas().g_PublicFunc;
	}

	UI_Save save() {
		return Game.canvas().m_UI_Title.m_Save;
	}

	/** Writes a save in the slot with the world given. */
	void saveIn(int slot, int world) {
		// SaveData and LoadSaveData use the current SaveId, as the checks below rely on, so the
		// slot is set first.
		GlobalClass.SaveId = slot;
		PublicFuncF.SAVEDATA data = new PublicFuncF.SAVEDATA();
		data.nWorldIndex = world;
		// These values differ from a new game's (3 stones, pet index -1, weapon 0), so a later
		// read shows which data was loaded.
		data.nPetStone = 7;
		data.isPetOpen[2] = true;
		data.nPetLevel[2] = 3;
		data.nPetIndex = 2;
		data.stHero.nWeapon = 1;
		data.stHero.nSkillLevel[1][2] = 2;
		func().m_sSaveData = data;
		func().SaveData();
	}

	void openSlots() {
		game.tap(684, 134);
		game.frames(1);
		// The title's STATE[1] must read 7 after the tap, as on every slot-screen check here.
		assertEquals(7, Game.canvas().m_UI_Title.STATE[1]);
	}

	void longPress(int slot) throws InterruptedException {
		game.touch(MotionEvent.ACTION_DOWN, 400, SLOTY[slot]);
		// Held 600 ms with a frame run before release, so the touch counts as held and opens the
		// slot's menu instead of acting as a tap.
		Thread.sleep(600);
		game.frames(1);
		game.touch(MotionEvent.ACTION_UP, 400, SLOTY[slot]);
		assertTrue(save().isPopuMenu);
	}

	@Test
	public void slotsShowEmptyOrTheirWorld() {
		saveIn(2, 5);
		openSlots();
		// -1 marks an empty slot; slot 2 shows world 5.
		assertArrayEquals(new int[] {-1, -1, 5}, save().m_World);
		android.graphics.Bitmap shot = game.frames(1);
		assertEquals(0xFF505050, shot.getPixel(200, SLOTY[0]));
		assertEquals(0xFF2060A0, shot.getPixel(200, SLOTY[2]));
	}

	@Test
	public void aTapOnAnEmptySlotWritesANewGameAndPlays() {
		openSlots();
		game.tap(400, SLOTY[1]);
		assertEquals(3, Game.state());
		assertEquals(1, GlobalClass.SaveId);
		assertTrue(func().LoadSaveData());
		PublicFuncF.SAVEDATA s = func().m_sSaveData;
		assertEquals(0, s.nWorldIndex);
		assertEquals(s.stHero.nMaxHp, s.stHero.nHp);
		assertEquals(s.stHero.nMaxMp, s.stHero.nMp);
		assertEquals(0, s.stHero.nWeapon);
		assertArrayEquals(new int[] {1, 1, 1}, s.stHero.nSkillPoint);
		assertEquals(0, s.stHero.nSkillLevel[0][0] + s.stHero.nSkillLevel[1][1] + s.stHero.nSkillLevel[2][2]);
		assertArrayEquals(new boolean[] {true, false, false, false, false}, s.isPetOpen);
		assertEquals(3, s.nPetStone);
		assertEquals(-1, s.nPetIndex);
		assertArrayEquals(new byte[] {1, 1}, PlayerController.m_teachSign[1]);
	}

	@Test
	public void aTapOnASavedSlotAsksOkContinuesCancelStartsOver() {
		saveIn(0, 2);
		openSlots();
		game.tap(400, SLOTY[0]);
		assertTrue(UI_MessageBox.m_Visable);
		// OK on the message box continues the saved game. The saved world, stones, pet level and
		// skill come back, and the pet joins as a second entity.
		game.tap(300, 290);
		assertEquals(3, Game.state());
		PublicFuncF.SAVEDATA s = func().m_sSaveData;
		assertEquals(2, s.nWorldIndex);
		assertEquals(7, s.nPetStone);
		assertEquals(3, s.nPetLevel[2]);
		assertEquals(2, s.stHero.nSkillLevel[1][2]);
		assertEquals("the saved pet follows", 2, Game.canvas().g_Entity.m_Entitys.size());

		// Back from play and the two taps return to the title. Cancel at (500, 290) then starts
		// over, writing world 0 to slot 0.
		game.back();
		game.tap(400, 344);
		game.tap(320, 340);
		openSlots();
		game.tap(400, SLOTY[0]);
		game.tap(500, 290);
		assertEquals(3, Game.state());
		assertEquals(0, func().m_sSaveData.nWorldIndex);
		assertEquals(0, func().GetSaveWorld(0));
	}

	@Test
	public void aHeldSlotOpensItsMenuContinueNewGameDelete() throws InterruptedException {
		saveIn(1, 2);
		openSlots();
		longPress(1);
		game.back();
		assertFalse("back closes the menu first", save().isPopuMenu);
		assertEquals(7, Game.canvas().m_UI_Title.STATE[1]);
		longPress(1);
		// The third menu item deletes: every slot reads empty and slot 1's save file is gone.
		game.tap(400, POPY[2]);
		assertArrayEquals(new int[] {-1, -1, -1}, save().m_World);
		GlobalClass.SaveId = 1;
		assertNull(Graphics.readFile("save"));

		saveIn(1, 2);
		openSlots();
		game.back();
		assertEquals("back leaves the screen", 4, Game.canvas().m_UI_Title.STATE[1]);
		openSlots();
		longPress(1);
		game.tap(400, POPY[0]);
		assertEquals(3, Game.state());
		assertEquals(2, func().m_sSaveData.nWorldIndex);

		MainActivityGoMenu();
		openSlots();
		longPress(1);
		// The second item starts over in the held slot, writing world 0.
		game.tap(400, POPY[1]);
		assertEquals(0, func().m_sSaveData.nWorldIndex);
		assertEquals(0, func().GetSaveWorld(1));
	}

	void MainActivityGoMenu() {
		com.lanbevio.imdevil_ch.MainActivity.GoMenu();
		game.frames(1);
	}

	@Test
	public void backOnTheTitleFromPlayShowsTheMenuAndTheNewSave() {
		openSlots();
		game.tap(400, SLOTY[2]);
		MainActivityGoMenu();
		assertEquals(2, Game.state());
		assertEquals(4, Game.canvas().m_UI_Title.STATE[1]);
		openSlots();
		// Playing from empty slot 2 wrote the new save at once, so the slot shows world 0.
		assertArrayEquals(new int[] {-1, -1, 0}, save().m_World);
	}

	@Test
	public void aSaveReadsBackAsWrittenAndAnEmptySlotHasNone() {
		saveIn(0, 9);
		PublicFuncF.SAVEDATA written = func().m_sSaveData;
		// A fresh SAVEDATA goes in first so the asserts prove the values came from the file.
		func().m_sSaveData = new PublicFuncF.SAVEDATA();
		assertTrue(func().LoadSaveData());
		PublicFuncF.SAVEDATA read = func().m_sSaveData;
		assertEquals(written.nWorldIndex, read.nWorldIndex);
		assertArrayEquals(written.isPetOpen, read.isPetOpen);
		assertArrayEquals(written.nPetLevel, read.nPetLevel);
		assertEquals(written.nPetIndex, read.nPetIndex);
		assertEquals(written.stHero.nWeapon, read.stHero.nWeapon);
		assertArrayEquals(written.stHero.nSkillLevel[1], read.stHero.nSkillLevel[1]);

		GlobalClass.SaveId = 2;
		// Slot 2 holds no file, so loading fails and the previous data (world 9) stays in place.
		assertFalse(func().LoadSaveData());
		assertNotNull("an empty slot leaves the save as it was", func().m_sSaveData);
		assertEquals(9, func().m_sSaveData.nWorldIndex);
		assertEquals(-1, func().GetSaveWorld(2));
	}
}
