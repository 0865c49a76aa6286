/*
 * Routes touches and drawing for the overlay boxes and the two hero pages, all held in static
 * state. The message box, the pop menu and a modal info box (type 0) block touches, and IsBoxShow
 * tells the caller whether a release belongs to OnBoxRelease. Page touches go through
 * OnTouchPress, OnTouchMove and OnTouchRelease, which forward to the open page and turn an
 * unmoved, short press into OnClick. Update runs each frame: it fires OnLongTouch once a press has
 * lasted LONGTOUCHTIME and times out notices. OpenPage and ClosePage switch the game state between
 * 5 and 3.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.UI_Pet;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_ch.Graphics;

/**
 * Boxes over every screen (message box, info, pop menu) and the two hero pages of game state 5
 * (0 skill page, 1 pet page). A press and release with no drag is a click on the page; a press
 * held LONGTOUCHTIME ms is a long touch.
 */
public class UI_Manager
{
	static final int LONGTOUCHTIME = 500;
	/**
	 * Update counts frames and hides a notice when ++m_InfoFrame > 25, which is on the 26th call
	 * after ShowInfo.
	 */
	static final int NOTICEFRAMES = 25;
	/**
	 * Row 0 is the skill page menu and row 1 the pet page menu. m_PopType picks the row, and the
	 * row's length sets the menu height.
	 */
	static final String[][] POPMENUTEXT = {{"信息", "学习"}, {"信息", "培养", "召唤"}};
	static final int POPITEMW = 60;
	static final int POPITEMH = 22;

	static UI_SkillPage m_SkillPage;
	static UI_Pet m_Pet;
	public static int m_PageType = -1;

	static boolean m_InfoVisable;
	static String m_InfoTitle;
	static String m_InfoText;
	static int m_InfoType;
	static int m_InfoFrame;

	static boolean m_PopVisable;
	/**
	 * In m_PopDisable, bit 0x01 greys item 1 and bit 0x10 greys item 2.
	 */
	static int m_PopX, m_PopY, m_PopType, m_PopDisable;

	/**
	 * m_SkipRelease eats the release after a long touch that opened a box, so that release does
	 * not also act on the new box.
	 */
	static boolean m_Pressed, m_Moved, m_LongDone, m_SkipRelease;
	static long m_PressTime;
	static int m_PressX, m_PressY;

	public static void ShowMessageBox(int type, TouchHelper helper)
	{
		UI_MessageBox.Show(type, helper);
	}

	public static void ShowInfo(String title, String text, String extra, int type)
	{
		m_InfoTitle = title;
		m_InfoText = text;
		m_InfoType = type;
		m_InfoFrame = 0;
		m_InfoVisable = true;
	}

	public static void ShowPopMenu(int x, int y, int type, int disable)
	{
		m_PopType = type;
		m_PopDisable = disable;
		// Clamped so the whole menu stays on screen. On a 320-wide screen, x 300 becomes 260.
		m_PopX = Math.min(x, cGameCanvas.REAL_WIDTH - POPITEMW);
		// The menu height is 22 per item, so the three-item pet menu takes 66 px.
		m_PopY = Math.min(y, cGameCanvas.REAL_HEIGHT - POPITEMH * POPMENUTEXT[type].length);
		m_PopVisable = true;
	}

	/**
	 * A box that takes the touches; a notice (info type 1) does not.
	 */
	public static boolean IsBoxShow()
	{
		return UI_MessageBox.m_Visable || (m_InfoVisable && m_InfoType == 0) || m_PopVisable;
	}

	/**
	 * Closes the topmost box; false when none was open. A notice closes by itself.
	 */
	public static boolean CloseBox()
	{
		if (UI_MessageBox.m_Visable)
			UI_MessageBox.Close();
		else if (m_PopVisable)
			m_PopVisable = false;
		else if (m_InfoVisable && m_InfoType == 0)
			m_InfoVisable = false;
		else
			return false;
		return true;
	}

	public static void Reset()
	{
		while (CloseBox());
		m_InfoVisable = false;
		m_PageType = -1;
		m_Pressed = false;
	}

	public static void OpenPage(int type)
	{
		if (type == 0)
		{
			if (m_SkillPage == null)
				m_SkillPage = new UI_SkillPage();
			m_SkillPage.Init();
		}
		else
		{
			if (m_Pet == null)
				m_Pet = new UI_Pet();
			m_Pet.Init();
		}
		m_PageType = type;
		// Drops any press begun before the page opened, so its release is not taken as a click.
		m_Pressed = false;
		cGameCanvas.g_MainCanvas.g_HUAppInf.HUINF_SetGameState(5);
	}

	public static void ClosePage()
	{
		if (m_PageType == 0)
			m_SkillPage.Release();
		else if (m_PageType == 1)
			m_Pet.Release();
		m_PageType = -1;
		cGameCanvas.g_MainCanvas.g_HUAppInf.HUINF_SetGameState(3);
	}

	public static void Update()
	{
		if (m_InfoVisable && m_InfoType == 1 && ++m_InfoFrame > NOTICEFRAMES)
			m_InfoVisable = false;
		// A long touch fires at most once per press, only while a page is open and only if the
		// finger has not moved.
		if (m_PageType >= 0 && m_Pressed && !m_Moved && !m_LongDone
				&& System.currentTimeMillis() - m_PressTime >= LONGTOUCHTIME)
		{
			m_LongDone = true;
			if (m_PageType == 0)
				m_SkillPage.OnLongTouch(m_PressX, m_PressY);
			else
				m_Pet.OnLongTouch(m_PressX, m_PressY);
			// If the long touch opened a box such as the pop menu, the coming release must not
			// also close that box or pick from it.
			m_SkipRelease = IsBoxShow();
		}
	}

	public static void DrawPage(Graphics _g)
	{
		// Alpha C0 dims the play screen behind the page.
		_g.setColor(0xC0000000);
		_g.fillRect(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
		if (m_PageType == 0)
		{
			m_SkillPage.Draw(_g);
			m_SkillPage.PostDraw(_g);
		}
		else if (m_PageType == 1)
		{
			m_Pet.Draw(_g);
			m_Pet.PostDraw(_g);
		}
	}

	public static void DrawBox(Graphics _g)
	{
		int cx = CenterX();
		int cy = CenterY();
		if (m_InfoVisable)
		{
			DrawPanel(_g, cx, cy, 240, 70, 0xE0303030, m_InfoTitle, cy - 30);
			DrawText(_g, m_InfoText, cx, cy - 8);
		}
		if (m_PopVisable)
		{
			for (int i = 0; i < POPMENUTEXT[m_PopType].length; i++)
			{
				DrawPanel(_g, m_PopX + POPITEMW / 2, m_PopY + POPITEMH * i + POPITEMH / 2, POPITEMW - 2, POPITEMH - 2,
						IsPopItemDisable(i) ? 0xFF606060 : 0xFF305080, POPMENUTEXT[m_PopType][i], m_PopY + POPITEMH * i);
			}
		}
		if (UI_MessageBox.m_Visable)
			UI_MessageBox.Draw(_g);
	}

	/**
	 * The middle of the screen: states 1 and 2 use the fixed layout.
	 */
	static boolean IsTitleLayout()
	{
		int state = cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState;
		return state == 1 || state == 2;
	}

	static int CenterX()
	{
		// In title states the fixed REAL_WIDTH1 and REAL_HEIGHT1 size is used instead of the real
		// size.
		return (IsTitleLayout() ? cGameCanvas.REAL_WIDTH1 : cGameCanvas.REAL_WIDTH) / 2;
	}

	static int CenterY()
	{
		return (IsTitleLayout() ? cGameCanvas.REAL_HEIGHT1 : cGameCanvas.REAL_HEIGHT) / 2;
	}

	static boolean IsPopItemDisable(int i)
	{
		return (i == 1 && (m_PopDisable & 0x01) != 0) || (i == 2 && (m_PopDisable & 0x10) != 0);
	}

	public static void DrawPanel(Graphics _g, int cx, int cy, int w, int h, int color, String text, int textY)
	{
		_g.setColor(color);
		_g.fillRect(cx - w / 2, cy - h / 2, w, h);
		DrawText(_g, text, cx, textY);
	}

	public static void DrawText(Graphics _g, String text, int cx, int y)
	{
		_g.setColor(0xFFFFFFFF);
		// Centres the text on cx by its measured width.
		_g.drawString(text, cx - _g.stringWidth(text) / 2, y, 0);
	}

	/**
	 * A release while a box is open goes to the topmost box only.
	 */
	public static void OnBoxRelease(int x, int y)
	{
		if (m_SkipRelease)
		{
			m_SkipRelease = false;
			return;
		}
		if (UI_MessageBox.m_Visable)
		{
			UI_MessageBox.OnTouchRelease(x, y);
		}
		else if (m_PopVisable)
		{
			// Any release closes the menu, including one outside it.
			m_PopVisable = false;
			// The row index comes from the offset: y 50 px below m_PopY gives 50 / 22 = 2, the
			// third item. The separate y < m_PopY test is needed because integer division turns
			// small negative offsets into 0.
			int i = (y - m_PopY) / POPITEMH;
			if (x < m_PopX || x >= m_PopX + POPITEMW || y < m_PopY || i >= POPMENUTEXT[m_PopType].length || IsPopItemDisable(i))
				return;
			if (m_PopType == 0)
			{
				if (i == 0)
					m_SkillPage.ShowSelectSkillInfo();
				else
					m_SkillPage.m_CurrentSkillUI.LearnSelectSkill();
			}
			else if (i == 0)
				m_Pet.ShowSelectPetInfo();
			else if (i == 1)
				m_Pet.AskMakePet();
			else
				m_Pet.CallPet();
		}
		else
		{
			// Only a modal info box can be open here, and any release closes it.
			m_InfoVisable = false;
		}
	}

	public static void OnTouchPress(int x, int y)
	{
		m_Pressed = true;
		m_Moved = false;
		m_LongDone = false;
		m_PressTime = System.currentTimeMillis();
		m_PressX = x;
		m_PressY = y;
		if (m_PageType == 0)
			m_SkillPage.OnTouchPress(x, y);
		else
			m_Pet.OnTouchPress(x, y);
	}

	public static void OnTouchMove(int x, int y)
	{
		m_Moved = true;
		if (m_PageType == 0)
			m_SkillPage.OnTouchMove(x, y);
		else
			m_Pet.OnTouchMove(x, y);
	}

	public static void OnTouchRelease(int x, int y)
	{
		// Ignores a release whose press was dropped by OpenPage or Reset.
		if (!m_Pressed)
			return;
		m_Pressed = false;
		if (m_PageType == 0)
			m_SkillPage.OnTouchRelease(x, y);
		else
			m_Pet.OnTouchRelease(x, y);
		// A click needs no move and no fired long touch, so a long touch never also ends in a
		// click.
		if (!m_Moved && !m_LongDone)
		{
			if (m_PageType == 0)
				m_SkillPage.OnClick(x, y);
			else
				m_Pet.OnClick(x, y);
		}
	}
}
