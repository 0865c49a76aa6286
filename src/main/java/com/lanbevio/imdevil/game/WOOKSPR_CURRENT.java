/*
 * Holds the action and frame a sprite is currently showing.
 */
package com.lanbevio.imdevil.game;

public class WOOKSPR_CURRENT
{
	public int nAction;
	public int nFrame;
}
