package com.lanbevio.imdevil.game;

/**
 * The hero's values, kept in the save: HP, MP, the current weapon (0-2), skill points per weapon
 * and the level of each weapon's three skills.
 */
public class HERO
{
	public int nHp = 100;
	public int nMaxHp = 100;
	public int nMp = 50;
	public int nMaxMp = 50;
	public int nWeapon;
	public int[] nSkillPoint = new int[3];
	public int[][] nSkillLevel = new int[3][3];
}
