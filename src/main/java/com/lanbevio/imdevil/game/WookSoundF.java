/*
 * Routes game sounds to one background-music player and a bank of effect players, one per sound
 * ID, and also drives phone vibration. A play call sends the ID either to the music player or to
 * the effect player at that index. A per-frame process call pushes volumes to every player. When
 * the static stop flag is set, it first stops all effect players and clears the flag. Pause stops
 * every player, PauseBG only the music, and vibration is skipped on 320-wide screens or when the
 * config vibrate setting is not 1.
 */
package com.lanbevio.imdevil.game;

import android.app.Activity;
import android.util.Log;

import com.lanbevio.imdevil_ch.MainActivity;
import com.lanbevio.imdevil_ch.XMedia2;
import com.lanbevio.imdevil_ch.XMedia3;

public class WookSoundF {

	public final int _SND_TITLE_BGM = 0;
	public final int _SND_BATTLE_START = 1;
	public final int _SND_BATTLE_END = 2;
	public final int _SND_MYSTERY_BGM = 3;
	public final int _SND_CRISIS_BGM = 4;
	public final int _SND_NOMALEV_BGM = 5;
	public final int _SND_SPEEDEV_BGM = 6;
	public final int _SND_SADEV_BGM = 7;
	public final int _SND_HEART_EVENT = 8;
	public final int _SND_BATTLE1_BGM = 9;
	public final int _SND_BATTLE2_BGM = 10;
	public final int _SND_BATTLE3_BGM = 11;

	public final int _SND_CREATE_STAGE = 12;
	public final int _SND_MOVE_STAGE = 13;
	public final int _SND_JOIN_STAGE = 14;
	public final int _SND_SECRET_STAGE = 15;
	public final int _SND_GET_ITEM = 16;
	public final int _SND_GET_LUXURY = 17;

	public final int _SND_SLASH = 18;
	public final int _SND_SLASH_2 = 19;
	public final int _SND_SHOT = 20;
	public final int _SND_DOUBLESHOT = 21;
	public final int _SND_NASA = 22;
	public final int _SND_LASER = 23;
	public final int _SND_SHOTGUN = 24;
	public final int _SND_PUNCH = 25;
	public final int _SND_SHOUT = 26;
	public final int _SND_BIG_SHOUT = 27;
	
	public final int _SND_1SUM = 28;

	public final int _SND_ANOTHER_GUN = 29;
	public final int _SND_BUFF_SKILL = 30;
	public final int _SND_UNDER_ATTACK = 31;
	public final int _SND_DASH = 32;
	public final int _SND_GUARD = 33;
	public final int _SND_DAMAGE_LITTLE = 34;
	public final int _SND_DAMAGE_MIDDLE = 35;
	public final int _SND_DAMAGE_STRONG = 36;

	public final int _SND_TANK_GUN = 37;
	public final int _SND_MAGICIAN = 38;
	public final int _SND_DRAGON_FIRE = 39;
	public final int _SND_BOMB_BIG = 40;
	public final int _SND_BOMB_SMALL = 41;
	public final int _SND_TELEPORT = 42;
	public final int _SND_SELECT_MENU = 43;
	public final int _SND_MOVE_MENU = 44;
	public final int _SND_LEVELUP_MENU = 45;
	public final int _SND_PALADIN = 46;
	public final int _SND_HOTDOG = 47;

	/**
	 * Count of the sound IDs above (0 to 47). It sizes the effect-player array so that each ID
	 * indexes its own player.
	 */
	public final int _MAX_KINE_SND = 48;

	XMedia2 m_BGXMedia;
	XMedia3 m_XMedias[];

	/**
	 * Static, so any code can ask for all effects to be stopped without holding this object. The
	 * next WookSound_Process call acts on it and resets it to false.
	 */
	public static boolean m_gc_soundeffect;

	public boolean g_bVibErrorPhone;

	public WookSoundF(Activity mContext) {

		m_BGXMedia = new XMedia2(mContext);
		m_XMedias = new XMedia3[_MAX_KINE_SND];
		for (int i = 0; i < m_XMedias.length; i++) {
			m_XMedias[i] = new XMedia3(mContext);
		}

	}

	/**
	 * With bBackGround true, the ID goes to the single music player without a range check. Effect
	 * IDs outside 0 to 47 are dropped silently. levelindex is not read.
	 */
	public void WookSound_Play(int SoundID, boolean bBackGround, int levelindex) {
		Log.d("WookSoundF",
				"WookSound_Play ++++++++++++++++++++++++++++ SoundID" + SoundID);
		if (bBackGround) {
			m_BGXMedia.PlayBGM(SoundID);
		} else {
			if (SoundID >= 0 && SoundID < m_XMedias.length) {
				m_XMedias[SoundID].PlayEFM(SoundID);
			}
		}
	}

	public void WookSound_Stop() {

	}

	/**
	 * Vibrates for a fixed 300 ms whatever nValue is. WookSound_PlayVib1 below uses nValue as the
	 * duration instead.
	 */
	public void WookSound_PlayVib(int nValue) {
		if (MainActivity.deviceWidth != 320) {
			if (cGameCanvas.g_MainCanvas.g_PublicFunc.m_sConfig.m_iVibrate == 1) {
				cGameCanvas.g_MainCanvas.m_graphics.SetVibrator(300L);
			}
		}
	}
	
	public void WookSound_PlayVib1(int nValue) {
		if (MainActivity.deviceWidth != 320) {
			if (cGameCanvas.g_MainCanvas.g_PublicFunc.m_sConfig.m_iVibrate == 1) {
				cGameCanvas.g_MainCanvas.m_graphics.SetVibrator(nValue);
			}
		}
	}

	public void WookSound_Resume() {
		return;
	}

	public void WookSound_Process(int EffectVolume, int BackGroundVolume) {

		m_BGXMedia.Update(BackGroundVolume);
		// Handled before the volume loop and cleared right away, so one request stops the effects
		// only once.
		if (m_gc_soundeffect) {
			for (int i = 0; i < m_XMedias.length; i++) {
				m_XMedias[i].StopAll();
			}
			m_gc_soundeffect = false;
		}
		for (int i = 0; i < m_XMedias.length; i++) {
			m_XMedias[i].Update(EffectVolume);
		}
	}

	public void WookSound_Pause() {
		Log.d("WookSoundF", "WookSound_Pause");
		m_BGXMedia.StopAll();
		for (int i = 0; i < m_XMedias.length; i++) {
			m_XMedias[i].StopAll();
		}

	}

	public void WookSound_PauseBG() {
		Log.d("WookSoundF", "WookSound_PauseBG");
		m_BGXMedia.StopAll();

	}

	public void WookSound_SetBGVolume(int val) {
		Log.d("cyl","Volume=========="+val);
		m_BGXMedia.setVolume(val);
	}
}
