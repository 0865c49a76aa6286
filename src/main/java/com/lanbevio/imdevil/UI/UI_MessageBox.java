/*
 * Holds one modal question in static fields. Show stores the type and helper and places two
 * buttons 50 px left and right of the screen centre and 25 px below it. UI_Manager.DrawBox draws
 * the box over every other box. A release inside a button first closes the box and then calls the
 * helper, so the helper may open another box at once.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil_ch.Graphics;

/**
 * One question at a time with OK and Cancel. OK calls the helper's OnOk with the box type, Cancel
 * its OnCancel; either closes the box first.
 */
public class UI_MessageBox
{
	public static final int MESSAGEBOX_CONTINUEGAME = 0;
	public static final int MESSAGEBOX_EXITGAME = 1;
	public static final int MESSAGEBOX_ADDPETLEVEL = 2;
	static final String[] TEXT = {"继续上次的游戏？", "确定退出游戏？", "消耗一颗精石培养精灵？"};

	public static boolean m_Visable;
	static int m_Type;
	static TouchHelper m_Helper;
	static UI_Unit m_OkRect = new UI_Unit();
	static UI_Unit m_CancelRect = new UI_Unit();

	static void Show(int type, TouchHelper helper)
	{
		m_Type = type;
		m_Helper = helper;
		m_Visable = true;
		// Buttons are placed when the box is shown, so their centre follows the game state at that
		// moment.
		m_OkRect.m_x = UI_Manager.CenterX() - 50;
		m_CancelRect.m_x = UI_Manager.CenterX() + 50;
		m_OkRect.m_y = m_CancelRect.m_y = UI_Manager.CenterY() + 25;
		m_OkRect.m_w = m_CancelRect.m_w = 70;
		m_OkRect.m_h = m_CancelRect.m_h = 24;
	}

	public static void Close()
	{
		m_Visable = false;
	}

	static void Draw(Graphics _g)
	{
		UI_Manager.DrawPanel(_g, UI_Manager.CenterX(), UI_Manager.CenterY(), 220, 100, 0xFF203060, TEXT[m_Type], UI_Manager.CenterY() - 30);
		UI_Manager.DrawPanel(_g, m_OkRect.m_x, m_OkRect.m_y, m_OkRect.m_w, m_OkRect.m_h, 0xFF2E8B57, "确定", m_OkRect.m_y - 10);
		UI_Manager.DrawPanel(_g, m_CancelRect.m_x, m_CancelRect.m_y, m_CancelRect.m_w, m_CancelRect.m_h, 0xFF8B2E2E, "取消", m_CancelRect.m_y - 10);
	}

	static void OnTouchRelease(int x, int y)
	{
		// A release outside both buttons leaves the box open.
		if (m_OkRect.OnInSide(x, y))
		{
			Close();
			m_Helper.OnOk(m_Type);
		}
		else if (m_CancelRect.OnInSide(x, y))
		{
			Close();
			m_Helper.OnCancel(m_Type);
		}
	}
}
