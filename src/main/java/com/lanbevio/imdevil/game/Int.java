package com.lanbevio.imdevil.game;

/**
 * A key code passed by reference.
 */
public class Int
{
	public int value;

	public Int(int v)
	{
		value = v;
	}
}
