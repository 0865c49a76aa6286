package com.lanbevio.imdevil.game;

/**
 * A thing in the world: the hero (nExtraDataID its HERO) or a pet (nPet, following nOwnerID).
 * Hero FSM states: 0 stand, 1 walk, 2 guard, 3 attack. The position is the feet's centre.
 */
public class ENTITY
{
	public static class FSM
	{
		public int nCurrentState;
	}

	public int nID;
	public int nType;
	public Object nExtraDataID;
	public FSM stFsm = new FSM();
	public int nX, nY, nVx, nVy;
	public boolean bRight = true;
	public int nTimer;
	public int nPet;
	public int nOwnerID;
}
