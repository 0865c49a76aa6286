package com.lanbevio.imdevil.game;

/**
 * Game state: 0 start, 2 title, 3 play, 4 in-game save, 5 hero pages.
 */
public class HUAppInf
{
	public int g_nGameState = 0;

	/**
	 * Coming back to the title from a game puts the title at its main menu.
	 */
	public void HUINF_SetGameState(int nState)
	{
		if (nState == 2 && g_nGameState > 2)
			cGameCanvas.g_MainCanvas.m_UI_Title.SET_STATE(-1, 4, -1, -1, -1);
		g_nGameState = nState;
	}
}
