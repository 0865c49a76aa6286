/*
 * Loads the hero sprite and five pet sprites once through Hero_Init, adds the hero and its pets as
 * entities, and draws every entity in the list. The hero draws the action equal to its FSM state,
 * and pets always draw action 0. Each sprite is placed with the bottom centre of its cell at the
 * entity position and is mirrored when the entity faces left.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_ch.Graphics;

/**
 * The hero entity and the pets' data. The hero sprite has one cell per FSM state and each pet
 * sprite one cell.
 */
public class HeroF
{
	public static class PETDATA
	{
		public String cName;
		public String[] nTextMemId = new String[6];
		public int[] nArg2 = new int[6];
		public int nUpgradePer;

		PETDATA(String name, String effect, int upgradePer, int arg2)
		{
			cName = name;
			nUpgradePer = upgradePer;
			for (int i = 0; i < 6; i++)
			{
				// Each pet gets six level lines, and nArg2 grows linearly with the level: arg2 1
				// gives 1 through 6.
				nTextMemId[i] = name + " " + (i + 1) + "级：" + effect;
				nArg2[i] = arg2 * (i + 1);
			}
		}
	}

	public static final int HEROSTEP = 6;

	public ENTITY g_HeroMemID;
	/**
	 * Five pets, matching the five pet sprites and the five pet slots in SAVEDATA. nUpgradePer
	 * falls from 90 to 10 in steps of 20.
	 */
	public PETDATA[] g_HeroPetData = {
			new PETDATA("火灵", "攻击附带火焰伤害", 90, 1),
			new PETDATA("冰灵", "攻击使敌人减速", 70, 1),
			new PETDATA("雷灵", "随机召唤落雷", 50, 1),
			new PETDATA("风灵", "提升移动速度", 30, 1),
			new PETDATA("石灵", "抵挡敌人的攻击", 10, 1),
	};
	WOOKSPR_SPRITE m_HeroSpr;
	WOOKSPR_SPRITE[] m_PetSpr;

	public void Hero_Init()
	{
		WookSprF spr = cGameCanvas.g_MainCanvas.g_WookSpr;
		m_HeroSpr = new WOOKSPR_SPRITE();
		spr.WookSpr_Load("hero", 0, m_HeroSpr);
		m_PetSpr = new WOOKSPR_SPRITE[5];
		for (int i = 0; i < m_PetSpr.length; i++)
		{
			m_PetSpr[i] = new WOOKSPR_SPRITE();
			spr.WookSpr_Load("pet", i, m_PetSpr[i]);
		}
	}

	public ENTITY Hero_Add(int x, int y, HERO data)
	{
		g_HeroMemID = cGameCanvas.g_MainCanvas.g_Entity.EntityManager_Add(EntityF.ENTITY_HERO, x, y);
		// Stores the caller's HERO, not a copy, as the entity's data.
		g_HeroMemID.nExtraDataID = data;
		return g_HeroMemID;
	}

	/**
	 * One walking step, facing the way it goes.
	 */
	public void Hero_Key_LeftRight(boolean right)
	{
		g_HeroMemID.bRight = right;
		g_HeroMemID.nX += right ? HEROSTEP : -HEROSTEP;
	}

	public ENTITY HeroPet_Add(int ownerId, byte pet)
	{
		ENTITY owner = cGameCanvas.g_MainCanvas.g_Entity.EntityManager_Get(ownerId);
		// The owner must exist. The pet starts at the owner's x, PETHEIGHT above its feet.
		ENTITY e = cGameCanvas.g_MainCanvas.g_Entity.EntityManager_Add(EntityF.ENTITY_PET, owner.nX, owner.nY - EntityF.PETHEIGHT);
		e.nPet = pet;
		e.nOwnerID = ownerId;
		return e;
	}

	public void Hero_Draw(Graphics _g)
	{
		WookSprF spr = cGameCanvas.g_MainCanvas.g_WookSpr;
		for (ENTITY e : cGameCanvas.g_MainCanvas.g_Entity.m_Entitys)
		{
			WOOKSPR_SPRITE s = e.nType == EntityF.ENTITY_HERO ? m_HeroSpr : m_PetSpr[e.nPet];
			int action = e.nType == EntityF.ENTITY_HERO ? e.stFsm.nCurrentState : 0;
			// Subtracting half a cell from x and a full cell from y puts the sprite's bottom
			// centre at the feet. !bRight mirrors it when the entity faces left.
			spr.WOOKSPR_DrawAction(s, action, 0, e.nX - s.nCell / 2, e.nY - s.nCell, !e.bRight);
		}
	}
}
