package com.lanbevio.imdevil.UI;

/**
 * A touch area given by its centre (m_x, m_y) and its full width and height.
 */
public class UI_Unit
{
	public int m_x;
	public int m_y;
	public int m_w;
	public int m_h;
	public int m_Data;

	public boolean OnInSide(int x, int y)
	{
		return x >= m_x - m_w / 2 && x <= m_x + m_w / 2 && y >= m_y - m_h / 2 && y <= m_y + m_h / 2;
	}

	public boolean OnTouchPress(int x, int y)
	{
		return OnInSide(x, y);
	}

	public boolean OnTouchRelease(int x, int y)
	{
		return OnInSide(x, y);
	}
}
