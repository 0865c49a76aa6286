package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_ch.Image;

/**
 * Sprites from imgextra/spr/NAMEINDEX.png: a strip of square cells, one per action.
 */
public class WookSprF
{
	public void WookSpr_Load(String name, int index, WOOKSPR_SPRITE spr)
	{
		spr.m_Img = Image.createImage("imgextra/spr/" + name + index + ".png");
		spr.nCell = spr.m_Img.getHeight();
	}

	public void WookSpr_FrameInit(WOOKSPR_CURRENT cur)
	{
		cur.nAction = 0;
		cur.nFrame = 0;
	}

	public void WookSpr_Relese(WOOKSPR_SPRITE spr)
	{
		if (spr.m_Img != null)
		{
			spr.m_Img.Release();
			spr.m_Img = null;
		}
	}

	/**
	 * Draws the action's cell with its top-left at (x, y), mirrored when flip is set.
	 */
	public void WOOKSPR_DrawAction(WOOKSPR_SPRITE spr, int action, int frame, int x, int y, boolean flip)
	{
		cGameCanvas.g_MainCanvas.m_graphics.drawRegion(spr.m_Img, action * spr.nCell, 0, spr.nCell, spr.nCell, flip ? 2 : 0, x, y, 0);
	}
}
