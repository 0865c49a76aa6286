/*
 * Shows one of three full-screen help images centred on the fixed layout and turns pages when a
 * touch is released. Init must run before Draw or Release, because Init creates the image array.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;

/**
 * Help pages, one at a time. A tap on the right half turns forward, on the left half back.
 */
public class UI_Help
{
	static final int PAGECOUNT = 3;

	public int m_Type;
	public int m_Page;
	Image[] m_ImgPages;

	public void Init()
	{
		m_ImgPages = new Image[PAGECOUNT];
		for (int i = 0; i < PAGECOUNT; i++)
			m_ImgPages[i] = Image.createImage("imgextra/help/help" + i + ".png");
	}

	public void Release()
	{
		for (int i = 0; i < PAGECOUNT; i++)
		{
			if (m_ImgPages[i] != null)
			{
				m_ImgPages[i].Release();
				m_ImgPages[i] = null;
			}
		}
	}

	public void Draw(Graphics _g)
	{
		_g.drawImage(m_ImgPages[m_Page], cGameCanvas.REAL_WIDTH1 / 2, cGameCanvas.REAL_HEIGHT1 / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public boolean OnTouchPress(int x, int y)
	{
		return false;
	}

	public boolean OnTouchRelease(int x, int y)
	{
		if (x >= cGameCanvas.REAL_WIDTH1 / 2)
			m_Page = Math.min(m_Page + 1, PAGECOUNT - 1);
		else
			m_Page = Math.max(m_Page - 1, 0);
		return true;
	}
}
