/*
 * Keeps every entity in one list, with ids taken from a counter that only grows, so ids are not
 * reused after a removal or Clear. Each update moves every pet toward a point PETDISTANCE behind
 * its owner by at most PETSPEED, sets it PETHEIGHT above the owner's feet and turns it the owner's
 * way.
 */
package com.lanbevio.imdevil.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The entities of the world. Pets follow their owner, a little behind it and above the ground.
 */
public class EntityF
{
	public static final int ENTITY_HERO = 0;
	public static final int ENTITY_PET = 1;
	static final int PETDISTANCE = 24;
	static final int PETHEIGHT = 30;
	static final int PETSPEED = 6;

	public List<ENTITY> m_Entitys = new ArrayList<ENTITY>();
	int m_nNextID;

	public ENTITY EntityManager_Add(int type, int x, int y)
	{
		ENTITY e = new ENTITY();
		e.nID = m_nNextID++;
		e.nType = type;
		e.nX = x;
		e.nY = y;
		m_Entitys.add(e);
		return e;
	}

	public ENTITY EntityManager_Get(int id)
	{
		for (ENTITY e : m_Entitys)
		{
			if (e.nID == id)
				return e;
		}
		return null;
	}

	public void EntityManager_RelesePet()
	{
		// Walks from the end so a removal does not shift indices still to be checked.
		for (int i = m_Entitys.size() - 1; i >= 0; i--)
		{
			if (m_Entitys.get(i).nType == ENTITY_PET)
				m_Entitys.remove(i);
		}
	}

	public void EntityManager_Clear()
	{
		m_Entitys.clear();
	}

	public void EntityManager_Update()
	{
		for (ENTITY e : m_Entitys)
		{
			if (e.nType != ENTITY_PET)
				continue;
			ENTITY owner = EntityManager_Get(e.nOwnerID);
			if (owner == null)
				continue;
			int targetX = owner.bRight ? owner.nX - PETDISTANCE : owner.nX + PETDISTANCE;
			// The step is clamped to ±6. With the owner at 100 facing right the target is 76, so a
			// pet at 60 moves to 66.
			e.nX += Math.max(-PETSPEED, Math.min(PETSPEED, targetX - e.nX));
			e.nY = owner.nY - PETHEIGHT;
			e.bRight = owner.bRight;
		}
	}
}
