/*
 * Owns at most one MediaPlayer for music. PlayBGM and setVolume create it through Open, and
 * StopAll releases it. m_CurrentId remembers the piece so that muting and then unmuting can
 * restart it.
 */
package com.lanbevio.imdevil_ch;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The background music: one piece at a time from sound/ID.wav, looping, at level/5 of full volume.
 * StopAll stops it; setVolume with a level above 0 plays the last piece again.
 */
public class XMedia2 {
	Activity m_Activity;
	MediaPlayer m_Player;
	int m_CurrentId = -1;
	int m_Level = 5;

	public XMedia2(Activity activity) {
		m_Activity = activity;
	}

	static MediaPlayer Open(Activity activity, int id, boolean looping) {
		try {
			AssetFileDescriptor fd = activity.getAssets().openFd("sound/" + id + ".wav");
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(looping);
			player.prepare();
			return player;
		} catch (Exception e) {
			// Failures are only logged; callers get null and skip playback.
			Log.d("XMedia", "sound " + id + " failed: " + e);
			return null;
		}
	}

	public void PlayBGM(int id) {
		StopAll();
		m_CurrentId = id;
		// At level 0 the id is still recorded but no player is made, so a later setVolume with a
		// level above 0 starts the piece.
		if (m_Level <= 0)
			return;
		m_Player = Open(m_Activity, id, true);
		if (m_Player != null) {
			// Level 3 gives 0.6 on each channel.
			m_Player.setVolume(m_Level / 5f, m_Level / 5f);
			m_Player.start();
		}
	}

	public void StopAll() {
		if (m_Player != null) {
			m_Player.release();
			m_Player = null;
		}
	}

	public void Update(int level) {
		if (level != m_Level) {
			m_Level = level;
			if (m_Player != null)
				m_Player.setVolume(level / 5f, level / 5f);
		}
	}

	public void setVolume(int level) {
		Update(level);
		if (m_Player == null && level > 0 && m_CurrentId >= 0)
			PlayBGM(m_CurrentId);
	}
}
