package com.lanbevio.imdevil_ch;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * One sound effect from sound/ID.wav, played once from the start at level/5 of full volume (level
 * 0 is silent); a new level applies to it at once.
 */
public class XMedia3 {
	Activity m_Activity;
	MediaPlayer m_Player;
	int m_Level = 5;

	public XMedia3(Activity activity) {
		m_Activity = activity;
	}

	public void PlayEFM(int id) {
		if (m_Player == null)
			m_Player = XMedia2.Open(m_Activity, id, false);
		if (m_Player != null) {
			m_Player.setVolume(m_Level / 5f, m_Level / 5f);
			m_Player.seekTo(0);
			m_Player.start();
		}
	}

	public void StopAll() {
		if (m_Player != null && m_Player.isPlaying())
			m_Player.pause();
	}

	public void Update(int level) {
		if (level != m_Level) {
			m_Level = level;
			if (m_Player != null)
				m_Player.setVolume(level / 5f, level / 5f);
		}
	}
}
