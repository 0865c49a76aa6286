/*
 * Holds game-wide static state: screen size, the scale factor cs, and option values for volume,
 * vibration, pointer speed and skin. LoadOptionData and SaveOptionData move these options through
 * the Graphics object given to SetGraphic, under the KEY_ names and with the DEFAULT_ values as
 * fallbacks. SetGraphic must therefore run before either of them.
 */
package com.lanbevio.imdevil_ch;

public class GlobalClass {
	public static final boolean DEBUG = false;
	static int m_Volume = 1;
	/**
	 * Starts false until LoadOptionData runs, even though DEFAULT_VIBRATION is true.
	 */
	static boolean m_Vibration;
	static int m_PointerSpeed = 0;
	static final String KEY_VOLUME = "volume";
	static final String KEY_VIBRATION = "vibration";
	static final String KEY_POINTER_SPEED = "pointer_speed";
	static final String KEY_POINTER_ACCEL = "pointer_accel";
	static final String KEY_SEL_SKIN = "skin";
	
	static final int DEFAULT_SEL_SKIN_IDX = 0;
	static final int DEFAULT_VOLUME = 1;
	static final int DEFAULT_POINTER_SPEED = 0;
	static final int DEFAULT_POINTER_ACCEL = 1;
	static final boolean DEFAULT_VIBRATION = true;
	public static int m_nCurrentSkinIdx;
 
	public static int SCREENWIDTH = 400;
	public static int SCREENHEIGHT = 240;
	/**
	 * The constant it names is declared below, but as a compile-time constant it already holds its
	 * value when this initializer runs.
	 */
	public static int m_ShootSoundType = GlobalClass.SHOOTSOUNDTYPE_FAST;
	public static final int SHOOTSOUNDTYPE_FAST = 0;
	public static final int SHOOTSOUNDTYPE_SLOW	= 1;
	public static boolean SHUTDOWN = false;
	
	/**
	 * Pixel multiplier between logical and bitmap coordinates; MainActivity sets it to 1 for 480-
	 * or 320-pixel-wide screens and 2 otherwise.
	 */
	public static int cs = 2;
	public static int SaveId = 0;
	
	static boolean MOTO = false;
	static Graphics m_g;
	public static final int m_TouchAdjust = 10;
	public static void SetGraphic(Graphics _g)
	{
		m_g = _g;
		if ( MainActivity.deviceWidth == 320 )
		{
			SCREENWIDTH = 400;
		}
	}
	public static int GetVolume() {
		return m_Volume;
	}

	public static void SetVolume(int cVolume) {
		m_Volume = cVolume;
	}

	public static boolean GetVibration() {
		return m_Vibration;
	}

	public static void SetVibration(boolean bVibration) {
		m_Vibration = bVibration;
	}

	public static int GetPointerSpeed() {
		return m_PointerSpeed;
	}

	public static void SetPointerSpeed(int cPointerSpeed) {
		m_PointerSpeed = cPointerSpeed;
	}

	public static void LoadOptionData() {
		m_Volume = m_g.LoadIntValue(KEY_VOLUME, DEFAULT_VOLUME);
		m_Vibration = m_g.LoadBooleanValue(KEY_VIBRATION, DEFAULT_VIBRATION);
		m_PointerSpeed = m_g.LoadIntValue(KEY_POINTER_SPEED, DEFAULT_POINTER_SPEED);
		m_nCurrentSkinIdx = m_g.LoadIntValue(KEY_SEL_SKIN, DEFAULT_SEL_SKIN_IDX);
	}
	
	public static void SaveOptionData()
	{
		m_g.SaveValue(KEY_VOLUME, m_Volume);
		m_g.SaveValue(KEY_VIBRATION, m_Vibration);
		m_g.SaveValue(KEY_POINTER_SPEED, m_PointerSpeed);
		m_g.SaveValue(KEY_SEL_SKIN, m_nCurrentSkinIdx);
	}
	// When SHUTDOWN is set, raises and logs an ArithmeticException.
	static public void ShutDown()
	{
		if ( SHUTDOWN )
		{
			try
			{
				int a = 1/0;
			}
			catch(Exception e){e.printStackTrace();}
		}
	}
	
	static public String GetSaveName()
	{
		// With SaveId 3 this yields "_3".
		return "_"+SaveId;
	}
}
