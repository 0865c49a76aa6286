package com.lanbevio.imdevil.game;

/**
 * Shared art: stConfigSpr holds the pages' small signs (action 56 the pet stone, 57 the "x").
 */
public class GameConfig
{
	public static class CONFIG
	{
		public WOOKSPR_SPRITE stConfigSpr = new WOOKSPR_SPRITE();
	}

	public CONFIG g_Config = new CONFIG();
}
