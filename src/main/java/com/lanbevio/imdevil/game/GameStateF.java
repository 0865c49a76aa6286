/*
 * Runs play. Key codes from PlayerController become hero actions in StateGame_KeyProcPressed. Each
 * frame StateGame_Update applies jump physics, ends attacks and crosses world edges, and
 * StateGame_Render draws the world, the hero and whichever menu m_MainState selects. NewGame and
 * ContinueGame both end in StartPlay, which rebuilds the entity list from the save. Touches are
 * routed by m_MainState, and OnBack steps back through play, menu, title question and settings,
 * storing settings on leaving them.
 */
package com.lanbevio.imdevil.game;

import android.content.Intent;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil_ch.BillingLanbevio;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.MainActivity;

/**
 * Play: the hero in worlds 0..33, one screen each, moved by the keys PlayerController reports.
 * m_MainState: 3 playing, 2 the play menu, 4 asking to go back to the title, 5 settings.
 * Worlds from FREEWORLDS on need the game to be activated.
 */
public class GameStateF
{
	public static final int MAINSTATE_MENU = 2;
	public static final int MAINSTATE_PLAY = 3;
	public static final int MAINSTATE_ASKTITLE = 4;
	public static final int MAINSTATE_SETTING = 5;
	static final int FREEWORLDS = 3;
	static final int GRAVITY = 2;
	static final int JUMPSPEED = 14;
	static final int ATTACKFRAMES = 6;
	static final String[] MENUTEXT = {"继续游戏", "游戏设置", "保存游戏", "返回标题"};

	public int m_MainState = MAINSTATE_PLAY;
	public int m_SubState;
	/**
	 * The highlighted menu entry, or -1 for none. OnTouchRelease takes it as the choice, and in
	 * the title question 0 means yes.
	 */
	public int m_SubBar;
	public int m_ActiveButton;
	public int g_StateEnd;
	public int m_nFrameDelay;
	public PlayerController m_PlayerController = new PlayerController();
	boolean m_bInitController;
	UI_SetOption m_UI_SetOption = new UI_SetOption();

	public GameStateF()
	{
		StateMain_GameSpeedSetting(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sConfig.m_iSpeed);
	}

	/**
	 * Speed 0-4 sets the frame delay from 70 ms down to 30 ms.
	 */
	public void StateMain_GameSpeedSetting(int speed)
	{
		// The default speed 2 gives 50 ms.
		m_nFrameDelay = 70 - speed * 10;
	}

	static int GroundY()
	{
		// A standing hero's feet rest at this y.
		return cGameCanvas.REAL_HEIGHT - 50;
	}

	/**
	 * A new save for the current slot, written at once, then play.
	 */
	public void NewGame()
	{
		PublicFuncF.SAVEDATA save = new PublicFuncF.SAVEDATA();
		// World 0 starts visited, so walking back into it gives no reward.
		save.isWorldVisit[0] = true;
		for (int w = 0; w < 3; w++)
			save.stHero.nSkillPoint[w] = 1;
		save.isPetOpen[0] = true;
		save.nPetStone = 3;
		PublicFuncF func = cGameCanvas.g_MainCanvas.g_PublicFunc;
		func.m_sSaveData = save;
		func.SaveData();
		// The controller and sprites load once per GameStateF, and a later game reuses them.
		InitController();
		// Teach flags are kept per slot and stored in the preferences, not in the save file.
		PlayerController.m_teachSign[GlobalClass.SaveId][0] = 1;
		PlayerController.m_teachSign[GlobalClass.SaveId][1] = 1;
		func.SaveTeach();
		StartPlay();
	}

	public void ContinueGame()
	{
		cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveData();
		InitController();
		StartPlay();
	}

	void InitController()
	{
		if (!m_bInitController)
		{
			m_PlayerController.init();
			cGameCanvas.g_MainCanvas.g_Hero.Hero_Init();
			m_bInitController = true;
		}
	}

	void StartPlay()
	{
		cGameCanvas c = cGameCanvas.g_MainCanvas;
		PublicFuncF.SAVEDATA save = c.g_PublicFunc.m_sSaveData;
		// Clearing first drops the hero and pet of any earlier game, so g_HeroMemID names the new
		// hero.
		c.g_Entity.EntityManager_Clear();
		// The entity holds the save's own HERO object, so changes to HP, MP and skills land in
		// m_sSaveData directly.
		ENTITY hero = c.g_Hero.Hero_Add(40, GroundY(), save.stHero);
		if (save.nPetIndex >= 0)
			c.g_Hero.HeroPet_Add(hero.nID, (byte) save.nPetIndex);
		m_MainState = MAINSTATE_PLAY;
		c.g_HUAppInf.HUINF_SetGameState(3);
		c.g_WookSound.WookSound_Play(c.g_WookSound._SND_BATTLE1_BGM, true, 5);
	}

	public void BackToGame()
	{
		m_MainState = MAINSTATE_PLAY;
		cGameCanvas.g_MainCanvas.g_HUAppInf.HUINF_SetGameState(3);
	}

	public void StateGame_Update()
	{
		if (m_MainState != MAINSTATE_PLAY)
			return;
		cGameCanvas c = cGameCanvas.g_MainCanvas;
		ENTITY hero = c.g_Hero.g_HeroMemID;
		// The hero is airborne while above the ground or moving vertically. With JUMPSPEED 14 and
		// GRAVITY 2, a jump rises 56 px over 7 frames and lands exactly on the ground 15 frames
		// after take-off.
		if (hero.nY < GroundY() || hero.nVy != 0)
		{
			hero.nX += hero.nVx;
			hero.nY += hero.nVy;
			hero.nVy += GRAVITY;
			if (hero.nY >= GroundY())
			{
				hero.nY = GroundY();
				hero.nVy = 0;
				// Horizontal jump speed stops on landing.
				hero.nVx = 0;
			}
		}
		// An attack lasts ATTACKFRAMES updates, and then the hero stands.
		if (hero.stFsm.nCurrentState == 3 && --hero.nTimer <= 0)
			hero.stFsm.nCurrentState = 0;
		// Leaving either edge tries the next or the previous world. ChangeWorld clamps or blocks
		// the move when it is not allowed.
		if (hero.nX > cGameCanvas.REAL_WIDTH)
			ChangeWorld(c.g_PublicFunc.m_sSaveData.nWorldIndex + 1);
		else if (hero.nX < 0)
			ChangeWorld(c.g_PublicFunc.m_sSaveData.nWorldIndex - 1);
		c.g_Entity.EntityManager_Update();
	}

	/**
	 * Walks into world n. A first visit gives a pet stone and a skill point per weapon and saves;
	 * every entry refills MP. Without activation the hero stays and billing starts.
	 */
	void ChangeWorld(int n)
	{
		ENTITY hero = cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID;
		PublicFuncF.SAVEDATA save = cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData;
		if (n < 0 || n >= PublicFuncF.WORLDCOUNT)
		{
			// There is no world past either end, so the hero is held on screen.
			hero.nX = Math.max(0, Math.min(cGameCanvas.REAL_WIDTH, hero.nX));
			return;
		}
		// While MainActivity.activity is false, worlds from 3 on are blocked. The hero stops at
		// the right edge and the BillingLanbevio activity is started.
		if (n >= FREEWORLDS && !MainActivity.activity)
		{
			hero.nX = cGameCanvas.REAL_WIDTH;
			hero.stFsm.nCurrentState = 0;
			Intent in = new Intent();
			in.setClassName(Graphics.m_activity.getPackageName(), BillingLanbevio.class.getName());
			Graphics.m_activity.startActivity(in);
			return;
		}
		// Entering forward puts the hero at the left edge, and going back puts it at the right
		// edge.
		hero.nX = n > save.nWorldIndex ? 0 : cGameCanvas.REAL_WIDTH;
		save.nWorldIndex = n;
		save.stHero.nMp = save.stHero.nMaxMp;
		// The reward is given once per world, and the save is written only on a first visit.
		if (!save.isWorldVisit[n])
		{
			save.isWorldVisit[n] = true;
			save.nPetStone++;
			for (int w = 0; w < 3; w++)
				save.stHero.nSkillPoint[w]++;
			cGameCanvas.g_MainCanvas.g_PublicFunc.SaveData();
		}
	}

	public void StateGame_KeyProcPressed(int key)
	{
		ENTITY hero = cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID;
		HERO data = (HERO) hero.nExtraDataID;
		switch (key)
		{
		case -3:
		case -4:
			// -3 walks left and -4 walks right.
			hero.bRight = key == -4;
			hero.stFsm.nCurrentState = 1;
			break;
		case -1:
			Jump(hero, 0);
			break;
		// 11 and 13 jump left and right, each with HEROSTEP horizontal speed.
		case 11:
			Jump(hero, -HeroF.HEROSTEP);
			break;
		case 13:
			Jump(hero, HeroF.HEROSTEP);
			break;
		case -2:
			hero.stFsm.nCurrentState = 2;
			break;
		case -5:
			Attack(hero, cGameCanvas.g_MainCanvas.g_WookSound._SND_SLASH);
			break;
		case 19:
			UseSkill(hero, data, 0);
			break;
		case 18:
			UseSkill(hero, data, 1);
			break;
		case 17:
			UseSkill(hero, data, 2);
			break;
		case 42:
			// Cycles the weapons 0, 1, 2, 0.
			data.nWeapon = (data.nWeapon + 1) % 3;
			break;
		// These codes open the skill page and the pet page. The hero is made to stand first, so it
		// does not keep walking under the page.
		case 1005:
			hero.stFsm.nCurrentState = 0;
			UI_Manager.OpenPage(0);
			break;
		case -1840:
			hero.stFsm.nCurrentState = 0;
			UI_Manager.OpenPage(1);
			break;
		}
	}

	void Jump(ENTITY hero, int vx)
	{
		// Jumps only from the ground and at rest, so there is no second jump in the air.
		if (hero.nY >= GroundY() && hero.nVy == 0)
		{
			hero.nVy = -JUMPSPEED;
			hero.nVx = vx;
			if (vx != 0)
				hero.bRight = vx > 0;
		}
	}

	void Attack(ENTITY hero, int sound)
	{
		hero.stFsm.nCurrentState = 3;
		hero.nTimer = ATTACKFRAMES;
		cGameCanvas.g_MainCanvas.g_WookSound.WookSound_Play(sound, false, 5);
	}

	void UseSkill(ENTITY hero, HERO data, int skill)
	{
		int w = data.nWeapon;
		// An unlearned skill or too little MP shows a notice and costs nothing. Otherwise the
		// weapon's MP cost is paid and the attack plays that skill's sound.
		if (data.nSkillLevel[w][skill] <= 0)
		{
			UI_Manager.ShowInfo("", "技能尚未学习", "", 1);
		}
		else if (data.nMp < UI_Skill.MPCOST[w][skill])
		{
			UI_Manager.ShowInfo("", "魔法不足", "", 1);
		}
		else
		{
			data.nMp -= UI_Skill.MPCOST[w][skill];
			Attack(hero, UI_Skill.SOUND[w][skill]);
		}
	}

	/**
	 * A released key ends walking and guarding.
	 */
	public void StateGame_KeyProcRelease(Int key)
	{
		ENTITY hero = cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID;
		// A release does not end an attack, which runs out by its timer.
		if (hero.stFsm.nCurrentState == 1 || hero.stFsm.nCurrentState == 2)
			hero.stFsm.nCurrentState = 0;
	}

	public int OnTouchGameRelease(int x, int y)
	{
		m_PlayerController.OnTouchKeyBoardRelease(x, y);
		StateGame_KeyProcRelease(new Int(0));
		return 0;
	}

	public void OnTouchPress(int x, int y)
	{
		switch (m_MainState)
		{
		case MAINSTATE_PLAY:
			StateGame_KeyProcPressed(m_PlayerController.OnTouchKeyBoardPressed(x, y));
			break;
		case MAINSTATE_MENU:
		case MAINSTATE_ASKTITLE:
			m_PlayerController.OnTouchMenuPress(x, y);
			break;
		case MAINSTATE_SETTING:
			m_UI_SetOption.OnTouchPress(x, y);
			break;
		}
	}

	public void OnTouchMove(int x, int y)
	{
		if (m_MainState == MAINSTATE_PLAY)
		{
			int key = m_PlayerController.OnTouchKeyBoardMove(x, y);
			// 0 means the move hit no key, so nothing changes.
			if (key != 0)
				StateGame_KeyProcPressed(key);
		}
	}

	public void OnTouchRelease(int x, int y)
	{
		switch (m_MainState)
		{
		case MAINSTATE_PLAY:
			m_PlayerController.OnTouchGameRelease(x, y);
			break;
		case MAINSTATE_MENU:
			if (m_PlayerController.OnTouchMenuRelease(x, y) == -4)
				OnMenuChoose(m_SubBar);
			break;
		case MAINSTATE_ASKTITLE:
			if (m_PlayerController.OnTouchMenuRelease(x, y) == -5)
			{
				// Yes goes to the title, and no returns to the play menu.
				if (m_SubBar == 0)
					MainActivity.GoMenu();
				else
					m_MainState = MAINSTATE_MENU;
			}
			break;
		}
	}

	void OnMenuChoose(int bar)
	{
		switch (bar)
		{
		case 0:
			m_MainState = MAINSTATE_PLAY;
			break;
		case 1:
			m_UI_SetOption.Init();
			m_UI_SetOption.m_Type = 2;
			m_MainState = MAINSTATE_SETTING;
			break;
		case 2:
			// Opens the slot screen in game state 4, where UI_Save saves into the tapped slot and
			// calls BackToGame.
			cGameCanvas.g_MainCanvas.m_UI_Title.SET_STATE(-1, 7, -1, -1, -1);
			cGameCanvas.g_MainCanvas.g_HUAppInf.HUINF_SetGameState(4);
			break;
		case 3:
			// No answer is highlighted until the player picks one.
			m_SubBar = -1;
			m_MainState = MAINSTATE_ASKTITLE;
			break;
		}
	}

	public void OnBack()
	{
		switch (m_MainState)
		{
		case MAINSTATE_PLAY:
			cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID.stFsm.nCurrentState = 0;
			m_SubBar = -1;
			m_MainState = MAINSTATE_MENU;
			break;
		case MAINSTATE_MENU:
			m_MainState = MAINSTATE_PLAY;
			break;
		case MAINSTATE_ASKTITLE:
			m_MainState = MAINSTATE_MENU;
			break;
		case MAINSTATE_SETTING:
			// Leaving settings stores them in the preferences.
			cGameCanvas.g_MainCanvas.g_PublicFunc.SaveConfigData();
			m_UI_SetOption.Release();
			m_MainState = MAINSTATE_MENU;
			break;
		}
	}

	static int WorldColor(int n)
	{
		// Gives each world its own background, with every channel kept in range. World 0 gives red
		// 60, green 80 and blue 120, and world 1 gives 97, 141 and 143.
		return 0xFF000000 | (60 + n * 37 % 140) << 16 | (80 + n * 61 % 120) << 8 | (120 + n * 23 % 130);
	}

	public void StateGame_Render(Graphics _g)
	{
		cGameCanvas c = cGameCanvas.g_MainCanvas;
		int n = c.g_PublicFunc.m_sSaveData.nWorldIndex;
		HERO data = (HERO) c.g_Hero.g_HeroMemID.nExtraDataID;
		_g.setColor(WorldColor(n));
		_g.fillRect(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
		_g.setColor(0xFF503818);
		_g.fillRect(0, GroundY(), cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT - GroundY());
		UI_Manager.DrawText(_g, "世界 " + n, cGameCanvas.REAL_WIDTH / 2, 48);
		c.g_Hero.Hero_Draw(_g);
		// The keyboard, bars and menus show only in state 3. In states such as saving or the hero
		// pages, only the world and the hero are drawn.
		if (c.g_HUAppInf.g_nGameState != 3)
			return;
		if (m_MainState == MAINSTATE_PLAY)
		{
			m_PlayerController.DrawGameKeyBoard(_g);
			m_PlayerController.DrawUI_HpMp(_g, data.nHp, data.nMp, data.nMaxHp, data.nMaxMp);
			m_PlayerController.DrawHeadAnim(_g);
			return;
		}
		_g.setColor(0xA0000000);
		_g.fillRect(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
		PlayerController pc = m_PlayerController;
		if (m_MainState == MAINSTATE_MENU)
		{
			PlayerController.Rect[] rects = {pc.m_MainMenuOption0Rect, pc.m_MainMenuOption1Rect, pc.m_MainMenuOption2Rect, pc.m_MainMenuOption3Rect};
			for (int i = 0; i < rects.length; i++)
				DrawRect(_g, rects[i], i == m_SubBar ? 0xFF40A0E0 : 0xFF2060A0, MENUTEXT[i]);
		}
		else if (m_MainState == MAINSTATE_ASKTITLE)
		{
			UI_Manager.DrawPanel(_g, cGameCanvas.REAL_WIDTH / 2, 145, 240, 100, 0xFF203060, "返回标题画面？", 106);
			DrawRect(_g, pc.m_MainMenuReAskYesRect, m_SubBar == 0 ? 0xFF40C080 : 0xFF2E8B57, "是");
			DrawRect(_g, pc.m_MainMenuReAskNoRect, m_SubBar == 1 ? 0xFFC04040 : 0xFF8B2E2E, "否");
		}
		else
		{
			m_UI_SetOption.Draw(_g);
		}
	}

	static void DrawRect(Graphics _g, PlayerController.Rect r, int color, String text)
	{
		UI_Manager.DrawPanel(_g, r.m_Cx, r.m_Cy, r.m_w, r.m_h, color, text, r.m_Cy - 7);
	}
}
