package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_ch.Image;

/**
 * A sprite strip: one square cell of nCell units per action.
 */
public class WOOKSPR_SPRITE
{
	public Image m_Img;
	public int nCell;
}
