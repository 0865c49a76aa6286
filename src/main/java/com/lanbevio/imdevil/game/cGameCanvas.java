/*
 * Owns the game's subsystems and routes each frame and each input by the numeric state
 * g_HUAppInf.g_nGameState. State 0 sets up the title, 2 draws the title, 3 updates and draws play,
 * 4 draws the title over play, and 5 draws a UI page over play. UI_Manager updates after every
 * frame and draws its boxes last so they sit on top. While a box shows, it swallows presses and
 * moves and takes the release. g_MainCanvas is the static handle through which other classes reach
 * these objects.
 */
package com.lanbevio.imdevil.game;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_MessageBox;
import com.lanbevio.imdevil.UI.UI_Title;
import com.lanbevio.imdevil_ch.BillingLanbevio;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.MainActivity;
import com.lanbevio.imdevil_ch.MainGame;
import com.lanbevio.imdevil_ch.OpeningLanbevio;

import java.util.Random;

/**
 * The game: runs and draws the screen of the game state (HUAppInf), hands touches and Back to it,
 * and keeps the sound going. UI_Manager's boxes lie over every screen and take touches first.
 */
public class cGameCanvas implements MainGame
{
	public static cGameCanvas g_MainCanvas;
	/**
	 * The logical screen (device size over GlobalClass.cs), and the fixed layout of states 1 and 2.
	 */
	public static int REAL_WIDTH;
	public static int REAL_HEIGHT;
	public static int REAL_WIDTH1;
	public static int REAL_HEIGHT1;

	public Graphics m_graphics;
	public HUAppInf g_HUAppInf;
	public PublicFuncF g_PublicFunc;
	public GameStateF g_GameState;
	public HeroF g_Hero;
	public EntityF g_Entity;
	public WookSprF g_WookSpr;
	public WookSoundF g_WookSound;
	public GameConfig g_GameConfig;
	public HU2DF g_HU2D;
	public UI_Title m_UI_Title;
	Random m_Random = new Random();

	public cGameCanvas(Graphics graphics)
	{
		// Set first, so any constructor below that reads cGameCanvas.g_MainCanvas gets this
		// instance.
		g_MainCanvas = this;
		m_graphics = graphics;
		REAL_WIDTH = MainActivity.deviceWidth / GlobalClass.cs;
		REAL_HEIGHT = MainActivity.deviceHeight / GlobalClass.cs;
		// Integer division truncates. A logical width of exactly 320 keeps the 320 layout and any
		// other width uses 400; for example, 640 device pixels over 2 give 320.
		REAL_WIDTH1 = REAL_WIDTH == 320 ? 320 : 400;
		REAL_HEIGHT1 = 240;
		g_HUAppInf = new HUAppInf();
		g_PublicFunc = new PublicFuncF();
		g_Hero = new HeroF();
		g_Entity = new EntityF();
		g_WookSpr = new WookSprF();
		g_WookSound = new WookSoundF(Graphics.m_activity);
		g_GameConfig = new GameConfig();
		g_HU2D = new HU2DF();
		g_GameState = new GameStateF();
		m_UI_Title = new UI_Title();
		UI_Manager.Reset();
	}

	/**
	 * min to max, both included.
	 */
	public int HUUTIL_Rand2(int min, int max)
	{
		// Example: (3, 5) asks nextInt(3), which returns 0 to 2, so the result is 3 to 5. A max
		// below min makes the bound 0 or less, which Random.nextInt rejects with an exception.
		return min + m_Random.nextInt(max - min + 1);
	}

	public void Update()
	{
		switch (g_HUAppInf.g_nGameState)
		{
		case 0:
			m_UI_Title.Init();
			g_WookSpr.WookSpr_Load("config", 0, g_GameConfig.g_Config.stConfigSpr);
			// When music was turned off on the opening screen, the music volume is zeroed before
			// the menu opens.
			if (!OpeningLanbevio.isMusic)
				g_PublicFunc.m_sConfig.m_iMusicVolume = 0;
			MainActivity.GoMenu();
			break;
		case 3:
			g_GameState.StateGame_Update();
			break;
		}
		UI_Manager.Update();
	}

	public void Render()
	{
		switch (g_HUAppInf.g_nGameState)
		{
		case 2:
			m_UI_Title.Draw(m_graphics);
			break;
		case 3:
			g_GameState.StateGame_Render(m_graphics);
			break;
		case 4:
			g_GameState.StateGame_Render(m_graphics);
			m_UI_Title.Draw(m_graphics);
			break;
		case 5:
			g_GameState.StateGame_Render(m_graphics);
			UI_Manager.DrawPage(m_graphics);
			break;
		}
		// Drawn after the state's screen in every state, so boxes overlay it.
		UI_Manager.DrawBox(m_graphics);
	}

	public void pointerPressed(int x, int y)
	{
		if (UI_Manager.IsBoxShow())
			return;
		switch (g_HUAppInf.g_nGameState)
		{
		case 2:
		case 4:
			m_UI_Title.OnTouchPress(x, y);
			break;
		case 3:
			g_GameState.OnTouchPress(x, y);
			break;
		case 5:
			UI_Manager.OnTouchPress(x, y);
			break;
		}
	}

	public void pointerMove(int x, int y)
	{
		if (UI_Manager.IsBoxShow())
			return;
		switch (g_HUAppInf.g_nGameState)
		{
		case 2:
		case 4:
			m_UI_Title.OnTouchMove(x, y);
			break;
		case 3:
			g_GameState.OnTouchMove(x, y);
			break;
		case 5:
			UI_Manager.OnTouchMove(x, y);
			break;
		}
	}

	public void pointerReleased(int x, int y)
	{
		if (UI_Manager.IsBoxShow())
		{
			// A box takes the release even though presses and moves were dropped, so a tap on a
			// box acts on release alone.
			UI_Manager.OnBoxRelease(x, y);
			return;
		}
		switch (g_HUAppInf.g_nGameState)
		{
		case 2:
		case 4:
			m_UI_Title.OnTouchRelease(x, y);
			break;
		case 3:
			g_GameState.OnTouchRelease(x, y);
			break;
		case 5:
			UI_Manager.OnTouchRelease(x, y);
			break;
		}
	}

	/**
	 * Speed 2 gives 50 ms, each step 10 ms less or more.
	 */
	public int GetGameSpeed()
	{
		return g_GameState.m_nFrameDelay;
	}

	public void OnBack()
	{
		switch (g_HUAppInf.g_nGameState)
		{
		case 2:
			// Back asks to exit only on the title's state 4 with no message box open. Other title
			// screens get the key code -7 to step back.
			if (m_UI_Title.STATE[1] == 4 && !UI_MessageBox.m_Visable)
				UI_Manager.ShowMessageBox(UI_MessageBox.MESSAGEBOX_EXITGAME, m_UI_Title);
			else
				m_UI_Title.OnKeyProcPressed(-7);
			break;
		case 3:
			// CloseBox returns false when nothing was closed, and only then does the game handle
			// Back.
			if (!UI_Manager.CloseBox())
				g_GameState.OnBack();
			break;
		case 4:
			m_UI_Title.OnKeyProcPressed(-7);
			// When the key has brought the title back to its state 4, play resumes.
			if (m_UI_Title.STATE[1] == 4)
				g_GameState.BackToGame();
			break;
		case 5:
			if (!UI_Manager.CloseBox())
				UI_Manager.ClosePage();
			break;
		}
	}

	/**
	 * Back from billing: a cancel returns to the title; otherwise the state's music plays again.
	 */
	public void OnResume()
	{
		GameInterface.initializeApp(Graphics.m_activity, "我是魔王", "Example Studio", "000-00000000");
		if (BillingLanbevio.index_JH == 1)
		{
			// Cleared before going to the menu, so a later resume takes the music branches
			// instead.
			BillingLanbevio.index_JH = 0;
			MainActivity.GoMenu();
		}
		else if (g_HUAppInf.g_nGameState == 2)
		{
			g_WookSound.WookSound_Play(g_WookSound._SND_TITLE_BGM, true, 5);
		}
		else if (g_HUAppInf.g_nGameState >= 3)
		{
			g_WookSound.WookSound_Play(g_WookSound._SND_BATTLE1_BGM, true, 5);
		}
	}

	public void OnPause()
	{
		g_WookSound.WookSound_Pause();
	}

	/**
	 * Volume 0 mutes; otherwise the configured effect and music levels apply.
	 */
	public void UpdateSound(int Volume)
	{
		if (Volume == 0)
			g_WookSound.WookSound_Process(0, 0);
		else
			g_WookSound.WookSound_Process(g_PublicFunc.m_sConfig.m_iEffectVolume, g_PublicFunc.m_sConfig.m_iMusicVolume);
	}

	public void onMenu()
	{
		// The menu key pauses only during live play, through the same path as Back.
		if (g_HUAppInf.g_nGameState == 3 && g_GameState.m_MainState == GameStateF.MAINSTATE_PLAY)
			g_GameState.OnBack();
	}

	public void StopAllSound()
	{
		g_WookSound.WookSound_Pause();
	}
}
