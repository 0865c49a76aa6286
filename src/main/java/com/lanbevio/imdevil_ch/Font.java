/*
 * Supplies fixed text metrics: every Font, whatever face, style or size is asked for, reports 16
 * pixels of height and per-character width.
 */
package com.lanbevio.imdevil_ch;

public class Font {
	public static final int FACE_SYSTEM = 1;
	public static final int STYLE_PLAIN = 2;
	public static final int SIZE_SMALL = 3;
	public static final int SIZE_MEDIUM = 4;
	static Font m_defaultFont;
	public static Font getFont(int face, int style, int size) {
		return new Font();
	}
	
	public static Font getDefaultFont()
	{
		if( m_defaultFont == null )
			m_defaultFont = new Font();
		return m_defaultFont;
	}
	
	public int getHeight()
	{
		return 16;
	}
	public int stringWidth(String str)
	{
		// A string of 5 characters measures 80.
		return str.length()*16;
	}
	public int charWidth(char ch)
	{
		return 16;
	}
}
