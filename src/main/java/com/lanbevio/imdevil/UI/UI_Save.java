/*
 * Shows three save slots centred on screen and tracks one press at a time. Update reads each
 * slot's world through GetSaveWorld, with -1 meaning empty. The long touch is detected in Draw
 * rather than by a timer: on the first frame drawn after the press has lasted LONGTOUCHTIME, the
 * press becomes the pop menu and its release is skipped. A tap needs the press and the release on
 * the same slot, and moving off the slot cancels it.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;

/**
 * The three save slots. From the title a tap starts or continues the slot's game and a press held
 * UI_Manager.LONGTOUCHTIME ms opens its pop menu (continue, new game, delete). In game state 4 a
 * tap saves the running game into the slot and play goes on.
 */
public class UI_Save
{
	static final String[] POPMENUTEXT = {"继续游戏", "新游戏", "删除存档"};

	UI_Title m_Title;
	/**
	 * The world saved in each slot, or -1 for an empty slot. Update refreshes it.
	 */
	int[] m_World = new int[3];
	UI_Unit[] m_SlotRects = new UI_Unit[3];
	UI_Unit[] m_PopRects = new UI_Unit[3];
	public boolean isPopuMenu;
	public boolean isPressDown;
	public long pressDownTime;
	int m_PressSlot;
	int m_PopSlot;
	boolean m_SkipRelease;

	public UI_Save(UI_Title title)
	{
		m_Title = title;
		for (int i = 0; i < 3; i++)
		{
			m_SlotRects[i] = new UI_Unit();
			m_SlotRects[i].m_w = 220;
			m_SlotRects[i].m_h = 44;
			m_PopRects[i] = new UI_Unit();
			m_PopRects[i].m_w = 120;
			m_PopRects[i].m_h = 30;
		}
	}

	public void Init()
	{
		Update();
	}

	public void Release()
	{
		isPopuMenu = false;
		isPressDown = false;
	}

	/**
	 * Reads the slots' saves and places the slots in the middle of the current screen.
	 */
	public void Update()
	{
		int cx = UI_Manager.CenterX();
		int cy = UI_Manager.CenterY();
		for (int i = 0; i < 3; i++)
		{
			m_World[i] = cGameCanvas.g_MainCanvas.g_PublicFunc.GetSaveWorld(i);
			m_SlotRects[i].m_x = m_PopRects[i].m_x = cx;
			// Slots sit 56 px apart around the centre: slot 0 at cy-56 and slot 2 at cy+56. Menu
			// rows sit 36 px apart.
			m_SlotRects[i].m_y = cy + (i - 1) * 56;
			m_PopRects[i].m_y = cy + (i - 1) * 36;
		}
		isPopuMenu = false;
		isPressDown = false;
	}

	public void Draw(Graphics _g)
	{
		if (isPressDown && !isPopuMenu && System.currentTimeMillis() - pressDownTime >= UI_Manager.LONGTOUCHTIME)
		{
			isPressDown = false;
			isPopuMenu = true;
			m_PopSlot = m_PressSlot;
			// The release of this same press must not choose a menu item.
			m_SkipRelease = true;
		}
		for (int i = 0; i < 3; i++)
		{
			UI_Unit r = m_SlotRects[i];
			// Empty slots are grey.
			int color = m_World[i] < 0 ? 0xFF505050 : 0xFF2060A0;
			if (isPressDown && m_PressSlot == i)
				color = 0xFF40A0E0;
			String text = "存档" + (i + 1) + (m_World[i] < 0 ? "  空" : "  世界" + m_World[i]);
			UI_Manager.DrawPanel(_g, r.m_x, r.m_y, r.m_w, r.m_h, color, text, r.m_y - 8);
		}
		if (isPopuMenu)
		{
			UI_Manager.DrawPanel(_g, m_PopRects[1].m_x, m_PopRects[1].m_y, 150, 120, 0xF0202020, "", 0);
			for (int i = 0; i < 3; i++)
			{
				UI_Unit r = m_PopRects[i];
				UI_Manager.DrawPanel(_g, r.m_x, r.m_y, r.m_w, r.m_h, i == 2 ? 0xFF8B2E2E : 0xFF2E8B57, POPMENUTEXT[i], r.m_y - 8);
			}
		}
	}

	int SlotAt(int x, int y)
	{
		for (int i = 0; i < 3; i++)
		{
			if (m_SlotRects[i].OnInSide(x, y))
				return i;
		}
		return -1;
	}

	public boolean OnTouchPress(int x, int y)
	{
		// Cleared on each press, so a skip set by an earlier long touch never eats a later
		// release.
		m_SkipRelease = false;
		// While the menu is open a press is ignored, and the next release either chooses an item
		// or dismisses the menu.
		if (isPopuMenu)
			return false;
		m_PressSlot = SlotAt(x, y);
		isPressDown = m_PressSlot >= 0;
		pressDownTime = System.currentTimeMillis();
		return isPressDown;
	}

	public boolean OnTouchMove(int x, int y)
	{
		// Leaving the pressed slot cancels both the tap and the pending long touch, since Draw
		// checks isPressDown.
		if (isPressDown && !m_SlotRects[m_PressSlot].OnInSide(x, y))
			isPressDown = false;
		return false;
	}

	public boolean OnTouchRelease(int x, int y)
	{
		if (m_SkipRelease)
		{
			m_SkipRelease = false;
			return false;
		}
		if (isPopuMenu)
		{
			isPopuMenu = false;
			for (int i = 0; i < 3; i++)
			{
				if (m_PopRects[i].OnInSide(x, y))
					OnPopMenu(i, m_PopSlot);
			}
			return true;
		}
		// m_PressSlot is -1 when the press missed every slot, but then isPressDown is false and
		// there is no tap.
		boolean tap = isPressDown && m_PressSlot == SlotAt(x, y);
		isPressDown = false;
		if (tap)
			OnSlot(m_PressSlot);
		return tap;
	}

	void OnSlot(int slot)
	{
		// State 4 is the in-game save: the slot is overwritten whatever it holds.
		if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 4)
		{
			GlobalClass.SaveId = slot;
			cGameCanvas.g_MainCanvas.g_PublicFunc.SaveData();
			cGameCanvas.g_MainCanvas.g_GameState.BackToGame();
		}
		else if (m_World[slot] >= 0)
		{
			GlobalClass.SaveId = slot;
			m_Title.LoadGameData();
			m_Title.BeginGame();
		}
		else
		{
			m_Title.BeginNewGame(slot);
		}
	}

	void OnPopMenu(int item, int slot)
	{
		if (item == 0)
		{
			m_Title.BeginGame(slot);
		}
		else if (item == 1)
		{
			m_Title.BeginNewGame(slot);
		}
		else
		{
			// The delete call works on GlobalClass.SaveId, so the slot is set for the call and the
			// old id restored afterwards. Update then rereads the slots, so the deleted one shows
			// as empty.
			int saveId = GlobalClass.SaveId;
			GlobalClass.SaveId = slot;
			cGameCanvas.g_MainCanvas.m_graphics.delete("save");
			GlobalClass.SaveId = saveId;
			Update();
		}
	}
}
