/*
 * Draws one weapon's three skill rows from the live hero's levels and points. It hit-tests touches
 * against the same row boxes and turns a click into a pop menu whose learn entry depends on the
 * remaining points and MAXLEVEL. Every table is indexed [weapon][skill], with nWeapon choosing the
 * weapon. m_SliderOffsetY is set from outside and shifts every row up so the page scrolls. The row
 * chosen by OnClick or OnLongTouch is the one that ShowSelectSkillInfo and LearnSelectSkill act on
 * later.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_SkillPage;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;

/**
 * One weapon's page of three skills: its icon (grey until learned), name and level. A click opens
 * the skill's pop menu; learning spends a skill point of the weapon.
 */
public class UI_Skill
{
	public static final String[][] SKILLNAME = {{"裂地斩", "旋风斩", "魔剑乱舞"}, {"连射", "散弹", "激光炮"}, {"重拳", "魔王之怒", "爆裂拳"}};
	public static final String[][] SKILLTEXT = {
			{"劈开大地，伤害前方敌人", "旋转挥剑，伤害周围敌人", "连续斩击，伤害前方所有敌人"},
			{"快速射出三发子弹", "射出扇形散弹", "射出贯穿一切的激光"},
			{"蓄力一拳，击退敌人", "提升自身攻击力", "引发大爆炸，伤害全屏敌人"}};
	public static final int[][] MAXLEVEL = {{5, 5, 3}, {5, 5, 3}, {5, 5, 3}};
	public static final int[][] MPCOST = {{10, 15, 25}, {10, 15, 25}, {10, 15, 25}};
	public static final int[][] SOUND = {{18, 19, 26}, {20, 21, 23}, {25, 30, 40}};
	static final int[] PAGECOLOR = {0xFF402020, 0xFF203040, 0xFF303020};
	static final int ICONSIZE = 40;
	static final int ROWHEIGHT = 60;
	static final int ROWWIDTH = 200;
	static final int ICONPOSX = 40;
	static final int PAGEBGWIDTH = 230;

	public int nWeapon;
	int m_x, m_y;
	public int m_SliderOffsetY;
	Image m_ImgIcon;
	Image m_ImgNum;
	/**
	 * -1 means no row. m_SelectSkill stays set after the pop menu closes, so a later learn or info
	 * call still knows the row; m_PressSkill lasts only from press to release.
	 */
	int m_SelectSkill = -1;
	int m_PressSkill = -1;

	public UI_Skill(int weapon, int x, int y)
	{
		nWeapon = weapon;
		m_x = x;
		m_y = y;
	}

	public void Init(Image icon, Image num)
	{
		m_ImgIcon = icon;
		m_ImgNum = num;
	}

	HERO Hero()
	{
		return (HERO) cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID.nExtraDataID;
	}

	int PageLeft()
	{
		return cGameCanvas.REAL_WIDTH / 2 - UI_SkillPage.PAGEWIDTH / 2 + m_x;
	}

	int RowY(int i)
	{
		// Example: with m_y 50 and an offset of 30, row 1 starts at 50 + 60 - 30 = 80.
		return m_y + i * ROWHEIGHT - m_SliderOffsetY;
	}

	int SkillAt(int x, int y)
	{
		for (int i = 0; i < 3; i++)
		{
			int left = PageLeft() + ICONPOSX;
			// Only the icon-height band of each 60-pixel row is hit, so the 20 pixels between rows
			// return -1. Draw's slide offsets are not applied here.
			if (x >= left && x < left + ROWWIDTH && y >= RowY(i) && y < RowY(i) + ICONSIZE)
				return i;
		}
		return -1;
	}

	public void Draw(Graphics _g, int offX, int offY)
	{
		int left = PageLeft() + offX;
		_g.setColor(PAGECOLOR[nWeapon]);
		_g.fillRect(cGameCanvas.REAL_WIDTH / 2 + offX - PAGEBGWIDTH / 2, 0, PAGEBGWIDTH, cGameCanvas.REAL_HEIGHT);
		for (int i = 0; i < 3; i++)
		{
			int y = RowY(i) + offY;
			int level = Hero().nSkillLevel[nWeapon][i];
			if (i == m_SelectSkill || i == m_PressSkill)
			{
				_g.setColor(0xFF607090);
				_g.fillRect(left + ICONPOSX - 4, y - 4, ROWWIDTH, ICONSIZE + 8);
			}
			if (level > 0)
				_g.drawRegion(m_ImgIcon, (nWeapon * 3 + i) * ICONSIZE, 0, ICONSIZE, ICONSIZE, 0, left + ICONPOSX, y, 0);
			else
				_g.drawRegion1(m_ImgIcon, (nWeapon * 3 + i) * ICONSIZE, 0, ICONSIZE, ICONSIZE, 0, left + ICONPOSX, y, 0);
			_g.setColor(0xFFFFFFFF);
			_g.drawString(SKILLNAME[nWeapon][i], left + ICONPOSX + ICONSIZE + 10, y, 0);
			_g.DrawImgNumber(left + ICONPOSX + ICONSIZE + 10, y + 24, m_ImgNum, level, 1, 0);
		}
	}

	public void PostDraw(Graphics _g, Image pointImg, int nameX, int nameY, int x, int y)
	{
		_g.drawImage(pointImg, nameX, nameY);
		_g.DrawImgNumber(x, y, m_ImgNum, Hero().nSkillPoint[nWeapon], 1, 0);
	}

	public boolean OnTouchPress(int x, int y)
	{
		m_PressSkill = SkillAt(x, y);
		return m_PressSkill >= 0;
	}

	public boolean OnTouchRelease(int x, int y)
	{
		m_PressSkill = -1;
		return false;
	}

	public void OnClick(int x, int y)
	{
		int skill = SkillAt(x, y);
		if (skill < 0)
			return;
		m_SelectSkill = skill;
		HERO hero = Hero();
		// LearnSelectSkill runs the same two checks again. Here they only pick the mask 0x01 for
		// the menu when no point is left or the skill is already at its top level.
		boolean canLearn = hero.nSkillPoint[nWeapon] > 0 && hero.nSkillLevel[nWeapon][skill] < MAXLEVEL[nWeapon][skill];
		UI_Manager.ShowPopMenu(x, y, 0, canLearn ? 0 : 0x01);
	}

	public void OnLongTouch(int x, int y)
	{
		int skill = SkillAt(x, y);
		if (skill < 0)
			return;
		m_SelectSkill = skill;
		ShowSelectSkillInfo();
	}

	public void ShowSelectSkillInfo()
	{
		if (m_SelectSkill >= 0)
			UI_Manager.ShowInfo(SKILLNAME[nWeapon][m_SelectSkill], SKILLTEXT[nWeapon][m_SelectSkill]
					+ " 魔法" + MPCOST[nWeapon][m_SelectSkill], "", 0);
	}

	/**
	 * Spends a point of this weapon for one level of the selected skill, and saves.
	 */
	public void LearnSelectSkill()
	{
		HERO hero = Hero();
		// Example: with one point and level 0, the skill goes to level 1 and the points drop to 0.
		// A second call then returns here and saves nothing.
		if (m_SelectSkill < 0 || hero.nSkillPoint[nWeapon] <= 0
				|| hero.nSkillLevel[nWeapon][m_SelectSkill] >= MAXLEVEL[nWeapon][m_SelectSkill])
			return;
		hero.nSkillPoint[nWeapon]--;
		hero.nSkillLevel[nWeapon][m_SelectSkill]++;
		cGameCanvas.g_MainCanvas.g_PublicFunc.SaveData();
	}
}
