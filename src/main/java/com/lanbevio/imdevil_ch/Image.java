/*
 * Wraps an Android Bitmap and reports its size either in logical units or in true pixels. Logical
 * units are the pixel size divided by the scale of the Graphics given to SetGraphic. The static
 * factories build an image from encoded bytes, from a blank size, or from an asset path chosen by
 * screen width.
 */
package com.lanbevio.imdevil_ch;

import android.graphics.Bitmap;

public class Image {
	Bitmap m_img;
	static Graphics m_grp;

	static void SetGraphic(Graphics grp) {
		m_grp = grp;
	}

	public int getWidth() {
		if ( m_img!= null )
			return m_img.getWidth()/ m_grp.cs ;
		return 0;
	}
	public int getHeight()
	{
		if ( m_img!= null )
			return m_img.getHeight() / m_grp.cs;
		return 0;
	}
	public int getTrueWidth() {
		if ( m_img!= null )
			return m_img.getWidth();
		return 0;
	}
	public int getTrueHeight()
	{
		if ( m_img!= null )
			return m_img.getHeight();
		return 0;
	}
	public static Image createImage(byte[] colors, int offset, int size) {
		Image img = new Image();
		img.m_img = Graphics.createImage(colors, offset, size);
		return img;
	}
	public static Image createImage(String path) {
		Image img = new Image();
		// 480- and 320-wide screens get their own folders; every other width loads from res/800.
		if(MainActivity.deviceWidth == 480)	
			img.m_img = Graphics.loadImage("res/480/"+path);
		else if ( MainActivity.deviceWidth == 320 )
			img.m_img = Graphics.loadImage("res/320/"+path);
		else
			img.m_img = Graphics.loadImage("res/800/"+path);
		return img;
	}
	
	public static Image createImage(int w, int h) {
		Image img = new Image();
		img.m_img = Graphics.createImage(w, h);
		return img;
	}
	public void Release() {
		if ( m_img != null && m_img.isRecycled() == false)
			m_img.recycle();
	}
}
