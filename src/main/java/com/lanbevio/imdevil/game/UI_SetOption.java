/*
 * Draws a settings or about panel centred on the screen and turns touches on its rows into new
 * values for the shared effect-volume, music-volume, vibration and game-speed settings. Every size
 * and position starts from a base pixel value, is scaled by GlobalClass.cs, and is offset so that
 * it is measured from the top-left corner of the centred background. Init must run before Draw or
 * OnTouchPress, because it loads the images and fetches the shared PublicFuncF, WookSoundF and
 * HU2DF objects. Release frees the images again. Draw reads the same config fields that
 * OnTouchPress changes, so each setting shows as a bar filled in proportion to its level.
 */
package com.lanbevio.imdevil.game;

import android.util.Log;

import com.lanbevio.imdevil.UI.UI_Unit;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;

public class UI_SetOption 
{
	/**
	 * Both divisions together halve the base value when cs is 1 or 2, and the result is then cut
	 * to 80%. For example, 476 / 2 / 1 = 238, then 238 * 8 / 10 = 190 with integer truncation.
	 */
	static int SETBGWIDTH = 476 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	static int SETBGHEIGHT = 390 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	
	/**
	 * PIPEWIDTH is the width of a completely full bar, 246 -> 123 -> 98 at the same scale, and
	 * Draw clips it to a fraction of this. PIPEHEIGHT is 40 -> 20 -> 16.
	 */
	static int PIPEWIDTH = 246 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	static int PIPEHEIGHT = 40 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	
	/**
	 * Draw and OnTouchPress also accept 2. Type 0 draws the background plus the settings rows,
	 * type 1 draws the background plus the about text, and type 2 draws the settings rows with no
	 * background.
	 */
	public int m_Type; // 1:About, 0:setOption
	
	Image m_ImgBg;
	Image m_ImgSetPipe;
	Image m_ImgSetPipeFrame;
	Image m_ImgSetText;
	Image m_ImgAboutText;
	
	/**
	 * The part REAL_WIDTH1 / 2 - SETBGWIDTH / 2 is the left edge of the background centred on
	 * screen, so 168 is the bar's offset inside the background before scaling. Frame and fill
	 * share the same origin so the fill lines up inside its frame.
	 */
	int m_PipPosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_PipPosY = 80 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	int m_PipFramePosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_PipFramePosY = 80 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	
	/**
	 * The four rows sit 70 base units apart (80, 150, 220, 290), which matches the y spacing of
	 * the touch rectangles in m_Pos.
	 */
	int m_Pip1PosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_Pip1PosY = 150 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	int m_Pip1FramePosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_Pip1FramePosY = 150 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	
	int m_Pip2PosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_Pip2PosY = 220 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	int m_Pip2FramePosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_Pip2FramePosY = 220 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	
	int m_Pip3PosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_Pip3PosY = 290 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	int m_Pip3FramePosX = 168 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_Pip3FramePosY = 290 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	
	int m_TextPosX = 54 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
	int m_TextPosY = 84 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
	
	int m_PipBarWidth = 56/ (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	int m_PipBarHeight = 78/ (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	
	/**
	 * Each row holds x, y, w, h for the touch area of the effect, music, vibration and speed rows,
	 * in that order. Only the (3 - cs) division is applied here. The constructor applies the cs
	 * and 8/10 scaling and adds the background origin.
	 */
	int m_Pos[][] = { {295 / (3 - GlobalClass.cs),100 / (3 - GlobalClass.cs),280 / (3 - GlobalClass.cs),60 / (3 - GlobalClass.cs),},
			{295 / (3 - GlobalClass.cs),170 / (3 - GlobalClass.cs),280 / (3 - GlobalClass.cs),60 / (3 - GlobalClass.cs),},
			{295 / (3 - GlobalClass.cs),240 / (3 - GlobalClass.cs),280 / (3 - GlobalClass.cs),60 / (3 - GlobalClass.cs),},
			{295 / (3 - GlobalClass.cs),310 / (3 - GlobalClass.cs),280 / (3 - GlobalClass.cs),60 / (3 - GlobalClass.cs),},
			};
	UI_Unit m_RectEffectSound;
	UI_Unit m_RectMusicSound;
	UI_Unit m_RectVibrator;
	UI_Unit m_RectSpeed;
	
	private HU2DF g_HU2D;
	private PublicFuncF g_PublicFunc;
	private WookSoundF g_WookSound;
	
	/**
	 * Builds the four touch rectangles using the same scaling and origin as the bar positions, so
	 * a touch lands on the row that is drawn there.
	 */
	public  UI_SetOption()
	{
		// On 320-wide screens the vibration row is hidden, so the speed row moves up into its place
		if(cGameCanvas.REAL_WIDTH == 320)
		{
			m_Pip3PosY = 220 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
			m_Pip3FramePosY = 220 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
		}
		System.out.println("-------------------UI_setOption-------------------------");
		m_RectEffectSound = new UI_Unit();
		// For example, with cs = 1, m_Pos[0][0] is 295 / 2 = 147, and 147 / 1 * 8 / 10 = 117
		// pixels right of the background's left edge.
		m_RectEffectSound.m_x = m_Pos[0][0] / GlobalClass.cs * 8 / 10  + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
		m_RectEffectSound.m_y = m_Pos[0][1] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
		m_RectEffectSound.m_w = m_Pos[0][2] / GlobalClass.cs * 8 / 10;
		m_RectEffectSound.m_h = m_Pos[0][3] / GlobalClass.cs * 8 / 10;
		
		m_RectMusicSound = new UI_Unit();
		m_RectMusicSound.m_x = m_Pos[1][0] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
		m_RectMusicSound.m_y = m_Pos[1][1] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
		m_RectMusicSound.m_w = m_Pos[1][2] / GlobalClass.cs * 8 / 10;
		m_RectMusicSound.m_h = m_Pos[1][3] / GlobalClass.cs * 8 / 10;
		
		m_RectVibrator = new UI_Unit();
		m_RectVibrator.m_x = m_Pos[2][0] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
		m_RectVibrator.m_y = m_Pos[2][1] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
		m_RectVibrator.m_w = m_Pos[2][2] / GlobalClass.cs * 8 / 10;
		m_RectVibrator.m_h = m_Pos[2][3] / GlobalClass.cs * 8 / 10;
		
		m_RectSpeed = new UI_Unit();
		// On 320-wide screens the speed rectangle reuses row 2's geometry, matching the earlier
		// move of m_Pip3PosY to 220. The vibrator rectangle still covers that same area, but
		// OnTouchPress skips it at this width.
		if(cGameCanvas.REAL_WIDTH == 320)
		{
			m_RectSpeed.m_x = m_Pos[2][0] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
			m_RectSpeed.m_y = m_Pos[2][1] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
			m_RectSpeed.m_w = m_Pos[2][2] / GlobalClass.cs * 8 / 10;
			m_RectSpeed.m_h = m_Pos[2][3] / GlobalClass.cs * 8 / 10;
		}
		else
		{
			m_RectSpeed.m_x = m_Pos[3][0] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_WIDTH1 / 2 - SETBGWIDTH / 2;
			m_RectSpeed.m_y = m_Pos[3][1] / GlobalClass.cs * 8 / 10 + cGameCanvas.REAL_HEIGHT1 / 2 - SETBGHEIGHT / 2;
			m_RectSpeed.m_w = m_Pos[3][2] / GlobalClass.cs * 8 / 10;
			m_RectSpeed.m_h = m_Pos[3][3] / GlobalClass.cs * 8 / 10;
		}
	}
	/**
	 * Loads all five images every time it is called. Call Release first if the panel is reopened,
	 * so the earlier images are freed.
	 */
	public void Init()
	{
		System.out.println("--------------------UI_SetOption_Init-----------------------------");
		m_ImgBg = Image.createImage("imgextra/title/setbg.png");
		m_ImgSetPipe = Image.createImage("imgextra/title/set_pipe.png");
		m_ImgSetPipeFrame = Image.createImage("imgextra/title/set_pipeframe.png");
		m_ImgSetText = Image.createImage("imgextra/title/set_text.png");
		m_ImgAboutText = Image.createImage("imgextra/title/about_text.png");
		
		// These references stay null until Init runs, and Draw and OnTouchPress dereference
		// g_PublicFunc without a check.
		g_PublicFunc = cGameCanvas.g_MainCanvas.g_PublicFunc;
		g_WookSound = cGameCanvas.g_MainCanvas.g_WookSound;
		g_HU2D = cGameCanvas.g_MainCanvas.g_HU2D;
	}
	/**
	 * Each image is released only if present and then nulled, so a second call does nothing. Init
	 * must run again before the next Draw.
	 */
	public void Release()
	{
		System.out.println("--------------------UI_SetOption_Release-----------------------------");
		if(m_ImgBg != null)
		{
			m_ImgBg.Release();
			m_ImgBg = null;
		}
		if(m_ImgSetPipe != null)
		{
			m_ImgSetPipe.Release();
			m_ImgSetPipe = null;
		}
		if(m_ImgSetPipeFrame != null)
		{
			m_ImgSetPipeFrame.Release();
			m_ImgSetPipeFrame = null;
		}
		if(m_ImgSetText != null)
		{
			m_ImgSetText.Release();
			m_ImgSetText = null;
		}
		if(m_ImgAboutText != null)
		{
			m_ImgAboutText.Release();
			m_ImgAboutText = null;
		}
	}
	public void Draw(Graphics _g)
	{
		// There are two layouts. In game states other than 1 and 2, the text and bars are shifted
		// by half the difference between REAL_WIDTH and REAL_WIDTH1. In states 1 and 2, the stored
		// positions are used as they are.
		if(cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 1 && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 2)
		{
			if(m_Type == 0 || m_Type == 1)
				_g.drawImage(m_ImgBg,  cGameCanvas.REAL_WIDTH1 / 2, cGameCanvas.REAL_HEIGHT1 / 2,
						Graphics.HCENTER|Graphics.VCENTER);
			if(m_Type == 0 || m_Type == 2)
			{
				{
					_g.drawImage(m_ImgSetText, m_TextPosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2),
							m_TextPosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					_g.drawImage(m_ImgSetPipeFrame, m_PipFramePosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2),
							m_PipFramePosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					_g.drawImage(m_ImgSetPipeFrame, m_Pip1FramePosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2),
							m_Pip1FramePosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					_g.drawImage(m_ImgSetPipeFrame, m_Pip2FramePosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2),
							m_Pip2FramePosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					_g.drawImage(m_ImgSetPipeFrame, m_Pip3FramePosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2),
							m_Pip3FramePosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					
					
					// The full bar image is drawn through a clip whose width is proportional to
					// the level, so only the filled part shows. For example, effect volume 3 gives
					// 98 * 3 / 5 = 58 pixels.
					_g.setClip(m_PipPosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
							m_PipPosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2), 
							PIPEWIDTH * g_PublicFunc.m_sConfig.m_iEffectVolume / 5, PIPEHEIGHT);
					_g.drawImage(m_ImgSetPipe, m_PipPosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2),
							m_PipPosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					_g.setClip(m_Pip1PosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
							m_Pip1PosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2), 
							PIPEWIDTH * g_PublicFunc.m_sConfig.m_iMusicVolume / 5, PIPEHEIGHT);
					_g.drawImage(m_ImgSetPipe, m_Pip1PosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
							m_Pip1PosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					// The vibration bar is all or nothing: it is drawn full width only when the
					// level is 1, and never on 320-wide screens, where that row is hidden.
					if(cGameCanvas.REAL_WIDTH != 320 && g_PublicFunc.m_sConfig.m_iVibrate == 1)
					{
						_g.setClip(m_Pip2PosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
								m_Pip2PosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2), 
								PIPEWIDTH, 
								PIPEHEIGHT);
						_g.drawImage(m_ImgSetPipe, m_Pip2PosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
								m_Pip2PosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					}
					// Speed is divided by 4, whereas the volumes are divided by 5, so speed level
					// 4 fills the whole bar.
					_g.setClip(m_Pip3PosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
							m_Pip3PosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2), 
							PIPEWIDTH * g_PublicFunc.m_sConfig.m_iSpeed / 4, 
							PIPEHEIGHT);
					_g.drawImage(m_ImgSetPipe, m_Pip3PosX + ((cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2), 
							m_Pip3PosY + ((cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2));
					// The clip is reset to the full screen so that anything drawn after this panel
					// is not cut to the last bar's rectangle.
					_g.setClip(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
				}
			}
				
		}
		else
		{
			if(m_Type == 0 || m_Type == 1)
				_g.drawImage(m_ImgBg,  cGameCanvas.REAL_WIDTH1 / 2, cGameCanvas.REAL_HEIGHT1 / 2,
						Graphics.HCENTER|Graphics.VCENTER);
			if(m_Type == 0 || m_Type == 2)
			{
				_g.drawImage(m_ImgSetText, m_TextPosX, 
						m_TextPosY);
				_g.drawImage(m_ImgSetPipeFrame, m_PipFramePosX, 
						m_PipFramePosY);
				_g.drawImage(m_ImgSetPipeFrame, m_Pip1FramePosX, 
						m_Pip1FramePosY);
				_g.drawImage(m_ImgSetPipeFrame, m_Pip2FramePosX, 
						m_Pip2FramePosY);
				_g.drawImage(m_ImgSetPipeFrame, m_Pip3FramePosX, 
						m_Pip3FramePosY);
				
				_g.setClip(m_PipPosX, 
						m_PipPosY, 
						PIPEWIDTH * g_PublicFunc.m_sConfig.m_iEffectVolume / 5, 
						PIPEHEIGHT);
				_g.drawImage(m_ImgSetPipe, m_PipPosX, m_PipPosY);
				
				_g.setClip(m_Pip1PosX, 
						m_Pip1PosY, 
						PIPEWIDTH * g_PublicFunc.m_sConfig.m_iMusicVolume / 5, 
						PIPEHEIGHT);
				_g.drawImage(m_ImgSetPipe, m_Pip1PosX, m_Pip1PosY);
				
				if(cGameCanvas.REAL_WIDTH != 320 && g_PublicFunc.m_sConfig.m_iVibrate == 1)
				{
					_g.setClip(m_Pip2PosX, 
							m_Pip2PosY, 
							PIPEWIDTH, 
							PIPEHEIGHT);
					_g.drawImage(m_ImgSetPipe, m_Pip2PosX, m_Pip2PosY);
				}
				_g.setClip(m_Pip3PosX, 
						m_Pip3PosY, 
						PIPEWIDTH * g_PublicFunc.m_sConfig.m_iSpeed / 4, 
						PIPEHEIGHT);
				_g.drawImage(m_ImgSetPipe, m_Pip3PosX, m_Pip3PosY);
				// In this branch the clip is reset to the REAL_WIDTH1 by REAL_HEIGHT1 area rather
				// than REAL_WIDTH by REAL_HEIGHT.
				_g.setClip(0, 0, cGameCanvas.REAL_WIDTH1, cGameCanvas.REAL_HEIGHT1);
			}
			else if(m_Type == 1)
			{
				// The about text is drawn only in this branch, in game states 1 and 2, centred on
				// the REAL_WIDTH1 by REAL_HEIGHT1 area.
				_g.drawImage(m_ImgAboutText, cGameCanvas.REAL_WIDTH1 / 2, cGameCanvas.REAL_HEIGHT1 / 2,
						Graphics.HCENTER|Graphics.VCENTER);
			}
		}
	}
	/**
	 * Tests the touch against each row's rectangle in turn, not as else-if, and always returns
	 * false. Type 1 (about) ignores touches entirely.
	 */
	public boolean  OnTouchPress(int x, int y)
	{
		if(m_Type == 0 || m_Type == 2)
		{
			if(m_RectEffectSound.OnTouchPress(x, y))
			{
				// The next level comes from MoveCursor with a count of 6, while Draw scales this
				// bar by level / 5. The menu sound plays only when the new level is non-zero, so
				// moving to 0 stays silent.
				g_PublicFunc.m_sConfig.m_iEffectVolume = g_PublicFunc.MoveCursor(g_PublicFunc.m_sConfig.m_iEffectVolume, 6, true);
				
				Log.d("GameStateF", "Set Sound Right");
				if(g_PublicFunc.m_sConfig.m_iEffectVolume != 0)
					g_WookSound.WookSound_Play(g_WookSound._SND_MOVE_MENU,
							false, 5);
			}
			if(m_RectMusicSound.OnTouchPress(x, y))
			{
				g_PublicFunc.m_sConfig.m_iMusicVolume = g_PublicFunc.MoveCursor(g_PublicFunc.m_sConfig.m_iMusicVolume, 6, true);
				
				Log.d("GameStateF", "Set Sound Right");
				
				// A music level of 0 pauses the background track instead of setting its volume to
				// zero. Any other level updates the volume and plays the menu sound.
				if(g_PublicFunc.m_sConfig.m_iMusicVolume == 0)
				{
					g_WookSound.WookSound_PauseBG();
				}
				else
				{
					g_WookSound.WookSound_SetBGVolume(g_PublicFunc.m_sConfig.m_iMusicVolume);
					
					g_WookSound.WookSound_Play(g_WookSound._SND_MOVE_MENU,
							false, 5);
				}
			}
			// The width check comes first, so on 320-wide screens the vibrator rectangle, which
			// overlaps the speed row there, is never tested.
			if(cGameCanvas.REAL_WIDTH != 320 && m_RectVibrator.OnTouchPress(x, y))
			{
				// MoveCursor is given a count of 2 here, and a short vibration is played when the
				// new value is non-zero, as feedback.
				g_PublicFunc.m_sConfig.m_iVibrate = g_PublicFunc.MoveCursor(g_PublicFunc.m_sConfig.m_iVibrate, 2, true);
				if(g_PublicFunc.m_sConfig.m_iVibrate != 0)
					g_WookSound.WookSound_PlayVib(1);
			}
			if(m_RectSpeed.OnTouchPress(x, y))
			{
				g_PublicFunc.m_sConfig.m_iSpeed = g_PublicFunc.MoveCursor(g_PublicFunc.m_sConfig.m_iSpeed, 5, true);
				
				// The new speed is handed straight to the game state, so it takes effect without
				// waiting for the panel to close.
				cGameCanvas.g_MainCanvas.g_GameState.StateMain_GameSpeedSetting(g_PublicFunc.m_sConfig.m_iSpeed);
			}
		}
		return false;
	}
	
	/**
	 * Releases and moves are not handled. Both this method and OnTouchMove return false.
	 */
	public boolean  OnTouchRelease(int x, int y)
	{
		return false;
	}
	public boolean OnTouchMove(int x, int y)
	{
		return false;
	}

}
