/*
 * Holds the settings and the current slot's save and moves them to and from storage through
 * cGameCanvas's Graphics. Settings and teach flags go through LoadIntValue and SaveValue keys. The
 * save is a byte record that SAVEDATA.Write writes and Read reads back field by field in the same
 * order. The slot whose file is used depends on GlobalClass.SaveId at call time, so GetSaveWorld
 * switches it and afterwards restores both it and m_sSaveData.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The settings, kept in the preferences, and the save of the current slot (GlobalClass.SaveId),
 * kept in the file "save" of that slot.
 */
public class PublicFuncF
{
	/**
	 * Also the length of isWorldVisit in the save record, so changing it changes the record size
	 * and how existing files are read.
	 */
	public static final int WORLDCOUNT = 34;

	public static class OPTION
	{
		public int m_iEffectVolume = 3;
		public int m_iMusicVolume = 3;
		public int m_iVibrate = 1;
		public int m_iSpeed = 2;
	}

	public static class SAVEDATA
	{
		public int nWorldIndex;
		public boolean[] isPetOpen = new boolean[5];
		public int[] nPetLevel = new int[5];
		public int nPetStone;
		/**
		 * -1 means no pet is summoned, and StartPlay adds a pet only when this is 0 or more.
		 */
		public int nPetIndex = -1;
		public int nPetCount;
		public boolean[] isWorldVisit = new boolean[WORLDCOUNT];
		public HERO stHero = new HERO();

		/**
		 * Record layout: world, five pairs of pet open flag and level, stone, pet index, count,
		 * one flag per world, then HP, max HP, MP, max MP, weapon, and for each weapon its skill
		 * points and three skill levels. Ints take 4 bytes and booleans 1, so the record is 143
		 * bytes.
		 */
		byte[] Write() throws IOException
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(nWorldIndex);
			for (int i = 0; i < 5; i++)
			{
				out.writeBoolean(isPetOpen[i]);
				out.writeInt(nPetLevel[i]);
			}
			out.writeInt(nPetStone);
			out.writeInt(nPetIndex);
			out.writeInt(nPetCount);
			for (boolean b : isWorldVisit)
				out.writeBoolean(b);
			out.writeInt(stHero.nHp);
			out.writeInt(stHero.nMaxHp);
			out.writeInt(stHero.nMp);
			out.writeInt(stHero.nMaxMp);
			out.writeInt(stHero.nWeapon);
			for (int w = 0; w < 3; w++)
			{
				out.writeInt(stHero.nSkillPoint[w]);
				for (int s = 0; s < 3; s++)
					out.writeInt(stHero.nSkillLevel[w][s]);
			}
			return bytes.toByteArray();
		}

		/**
		 * Must read in exactly the order of Write. A short record makes DataInputStream throw
		 * EOFException, which is an IOException.
		 */
		void Read(byte[] data) throws IOException
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			nWorldIndex = in.readInt();
			for (int i = 0; i < 5; i++)
			{
				isPetOpen[i] = in.readBoolean();
				nPetLevel[i] = in.readInt();
			}
			nPetStone = in.readInt();
			nPetIndex = in.readInt();
			nPetCount = in.readInt();
			for (int i = 0; i < WORLDCOUNT; i++)
				isWorldVisit[i] = in.readBoolean();
			stHero.nHp = in.readInt();
			stHero.nMaxHp = in.readInt();
			stHero.nMp = in.readInt();
			stHero.nMaxMp = in.readInt();
			stHero.nWeapon = in.readInt();
			for (int w = 0; w < 3; w++)
			{
				stHero.nSkillPoint[w] = in.readInt();
				for (int s = 0; s < 3; s++)
					stHero.nSkillLevel[w][s] = in.readInt();
			}
		}
	}

	public OPTION m_sConfig = new OPTION();
	public SAVEDATA m_sSaveData = new SAVEDATA();

	public PublicFuncF()
	{
		// Settings are read at construction, so cGameCanvas.m_graphics must already be set.
		LoadConfigData();
	}

	Graphics Graphic()
	{
		return cGameCanvas.g_MainCanvas.m_graphics;
	}

	public void LoadConfigData()
	{
		// The defaults passed here match the OPTION field defaults.
		m_sConfig.m_iEffectVolume = Graphic().LoadIntValue("effect_volume", 3);
		m_sConfig.m_iMusicVolume = Graphic().LoadIntValue("music_volume", 3);
		m_sConfig.m_iVibrate = Graphic().LoadIntValue("vibrate", 1);
		m_sConfig.m_iSpeed = Graphic().LoadIntValue("speed", 2);
	}

	public void SaveConfigData()
	{
		Graphic().SaveValue("effect_volume", m_sConfig.m_iEffectVolume);
		Graphic().SaveValue("music_volume", m_sConfig.m_iMusicVolume);
		Graphic().SaveValue("vibrate", m_sConfig.m_iVibrate);
		Graphic().SaveValue("speed", m_sConfig.m_iSpeed);
	}

	public boolean SaveData()
	{
		try
		{
			// Returns what write reports, and false when serialising fails.
			return Graphic().write("save", m_sSaveData.Write());
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * False when the slot has no save, or an unreadable one; m_sSaveData is then left as it was.
	 */
	public boolean LoadSaveData()
	{
		byte[] data = Graphics.readFile("save");
		if (data == null)
			return false;
		// Reads into a fresh record, so a failure leaves m_sSaveData untouched.
		SAVEDATA save = new SAVEDATA();
		try
		{
			save.Read(data);
		}
		catch (IOException e)
		{
			return false;
		}
		m_sSaveData = save;
		return true;
	}

	/**
	 * The world saved in a slot, or -1 when it is empty; the current save is untouched.
	 */
	public int GetSaveWorld(int slot)
	{
		int saveId = GlobalClass.SaveId;
		SAVEDATA current = m_sSaveData;
		GlobalClass.SaveId = slot;
		// LoadSaveData replaces m_sSaveData on success, which is why the earlier record is put
		// back below.
		int world = LoadSaveData() ? m_sSaveData.nWorldIndex : -1;
		GlobalClass.SaveId = saveId;
		m_sSaveData = current;
		return world;
	}

	/**
	 * Steps n one place around 0..count-1.
	 */
	public int MoveCursor(int n, int count, boolean forward)
	{
		// Adding count before the modulo keeps the result non-negative: stepping back from 0 with
		// count 4 gives 3.
		return forward ? (n + 1) % count : (n + count - 1) % count;
	}

	public void SaveTeach()
	{
		// Keys take the form teach_<slot>_<flag>, with two flags per slot.
		for (int i = 0; i < PlayerController.m_teachSign.length; i++)
			for (int j = 0; j < 2; j++)
				Graphic().SaveValue("teach_" + i + "_" + j, PlayerController.m_teachSign[i][j]);
	}

	public void LoadSaveTeach()
	{
		for (int i = 0; i < PlayerController.m_teachSign.length; i++)
			for (int j = 0; j < 2; j++)
				PlayerController.m_teachSign[i][j] = (byte) Graphic().LoadIntValue("teach_" + i + "_" + j, 0);
	}
}
