package com.lanbevio.imdevil.UI;

/**
 * Five state slots. SET_STATE stores all five values, -1 included, and marks each slot as just
 * entered so its entry block runs once.
 */
public class UI_FSM
{
	public int[] STATE = new int[5];
	public boolean[] BeginState = {true, true, true, true, true};
	public boolean m_IsLoadGame;

	public void SET_STATE(int a, int b, int c, int d, int e)
	{
		STATE[0] = a;
		STATE[1] = b;
		STATE[2] = c;
		STATE[3] = d;
		STATE[4] = e;
		for (int i = 0; i < BeginState.length; i++)
			BeginState[i] = true;
	}
}
