/*
 * Runs the title screen: a frame-timed intro animation, then a main menu, plus settings, help and
 * save-slot sub-screens, with STATE[1] choosing which one runs. Draw is called once per frame and
 * advances m_AnimFrame, which times the intro. Each mode's first Draw does its one-time setup
 * while BeginState[1] is true and then clears that flag. The touch and key handlers branch on the
 * same STATE[1] and either act on the menu rectangles or pass the event to the UI_SetOption,
 * UI_Help or UI_Save child. Init loads the images and must run before Draw; Release frees them;
 * OnOk and OnCancel receive the answer from the continue-game message box.
 */
package com.lanbevio.imdevil.UI;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.lanbevio.imdevil.game.UI_Help;
import com.lanbevio.imdevil.game.UI_SetOption;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;

/**
 * Keeps its current mode in STATE[1]: 0 intro, 1 transition, 4 menu, 5 settings, 6 help, 7 save
 * slots; touch events arrive through the TouchHelper methods.
 */
public class UI_Title extends UI_FSM implements TouchHelper{
	/**
	 * Five hit areas built from MenuPos; the array index is the action number that OnTouchRelease
	 * switches on.
	 */
	UI_Unit[] m_MenuRects;
	UI_SetOption m_UI_SetOption;
	UI_Help m_UI_Help;
	UI_Unit m_HelpRect;
	UI_Save m_Save;
	
	Image m_ImgBloodAnim[];
	/**
	 * Each scaled constant divides by (3-cs) and then by cs, so cs must not be 0 or 3; with cs =
	 * 1, 120/2/1 = 60 and 60*8/10 = 48.
	 */
	int TITLEPOSX = (120/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;	//挂件图坐标
	int TITLEPOSY = (290/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	int TITLEENDPOSX = (-480/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	int TITLESPEED = (70/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	/**
	 * Amplitude of the title's sine bob in pixels, added to TITLEPOSY every frame.
	 */
	int TITLEMOVE = (15/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	
	int TITLETEXTY = (490/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	
	Image m_ImgBg;
	Image m_ImgBg1;
	Image m_ImgBg2;
	Image m_ImgBg3;
	
	int BACKGROUNDX = (205/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;	//背景图坐标
	/**
	 * Integer division truncates toward zero: with cs = 1, -65/2 = -32, then -256/10 = -25.
	 */
	int BACKGROUNDY = (-65/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	int BACKGROUNDENDX = (-15/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	int BACKGROUNDSPEED = (50/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	
	Image m_ImgMenu;
	
	int MENUPOSENDY = (68/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;//菜单坐标
	int MENUPOSY = (-332/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	int MENUPOSX = (737/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	int MENUSPEED = (70/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
	
	Image m_ImgTextSelect;
	Image m_ImgText;
	
	/**
	 * Raw pixel values that are not scaled, unlike their neighbours; the constructor replaces them
	 * on 320-wide screens.
	 */
	int TEXTPOSX = (292);
	int TEXTPOSY = (55);
	/**
	 * Size of the menu text image; OnTouch highlighting treats it as rows TEXTH/4 tall.
	 */
	int TEXTW = 196/(3-GlobalClass.cs)/GlobalClass.cs;
	int TEXTH = 284/(3-GlobalClass.cs)/GlobalClass.cs;
	
	Image m_ImgTitle;
	
	Image m_ImgPress;

	int HELPPOSX = (80/(3-GlobalClass.cs)/GlobalClass.cs)*8/10 - 15;
	int HELPPOSY = (520/(3-GlobalClass.cs)/GlobalClass.cs)*8/10 + 15;
	/**
	 * Scaled by cs only, not by (3-cs), unlike the position constants above.
	 */
	int HELPSIZE = (120/GlobalClass.cs)*8/10;

	Image m_ImgHelpIcon;

	/**
	 * Each row is x, y, width, height for one menu button, already divided by (3-cs); the
	 * constructor then divides each value by cs.
	 */
	int MenuPos[][] = {
		{685 / (3 - GlobalClass.cs), 135 / (3 - GlobalClass.cs), 230 / (3 - GlobalClass.cs), 70 / (3 - GlobalClass.cs)},
		{685 / (3 - GlobalClass.cs), 215 / (3 - GlobalClass.cs), 230 / (3 - GlobalClass.cs), 70 / (3 - GlobalClass.cs)},
		{685 / (3 - GlobalClass.cs), 290 / (3 - GlobalClass.cs), 230 / (3 - GlobalClass.cs), 70 / (3 - GlobalClass.cs)},
		{685 / (3 - GlobalClass.cs), 365 / (3 - GlobalClass.cs), 230 / (3 - GlobalClass.cs), 70 / (3 - GlobalClass.cs)},
		{685 / (3 - GlobalClass.cs), 440 / (3 - GlobalClass.cs), 230 / (3 - GlobalClass.cs), 70 / (3 - GlobalClass.cs)}
	};
	
	int m_AnimPosX = cGameCanvas.REAL_WIDTH;
	int m_AnimPosY = 0;

	int m_rolePosX;
	int m_rolePosY;
	int m_moveYSpeed;
	
	int m_TitlePosX;
	int m_TitlePosY;
	int m_BackGroundX;
	int m_BackGroundY;
	int m_BackGroundEndX;
	int m_BackGroundSpeed;
	int m_MenuPosX;
	int m_MenuPosY;
	int m_AnimFrame;
	int m_CurrentSelectButton;
	
	/**
	 * hxalpha moves up or down by 8 each frame between 20 and 240, and hxdir says which way; from
	 * 0 it needs 31 frames to reach 240 (248 is clamped).
	 */
	int hxdir = 0;//红晕淡入淡出的标志
	int hxalpha = 0;
	public UI_Title()
	{
		//屏幕适配
		if(cGameCanvas.REAL_WIDTH == 320)
		{
			MENUPOSY = (-252/(3-GlobalClass.cs)/GlobalClass.cs)*8/10;
			TEXTPOSX = 221;
			TEXTPOSY = 50;
			MenuPos[0][0] = 525 / (3 - GlobalClass.cs);
			MenuPos[1][0] = 525 / (3 - GlobalClass.cs);
			MenuPos[2][0] = 525 / (3 - GlobalClass.cs);
			MenuPos[3][0] = 525 / (3 - GlobalClass.cs);
			MenuPos[4][0] = 525 / (3 - GlobalClass.cs);
		}
		m_MenuRects = new UI_Unit[5];
		for (int i = 0; i < m_MenuRects.length; i++)
		{
			m_MenuRects[i] = new UI_Unit();
			//屏幕适配
			m_MenuRects[i].m_x = MenuPos[i][0] / GlobalClass.cs;
			m_MenuRects[i].m_y = MenuPos[i][1] / GlobalClass.cs;
			m_MenuRects[i].m_w = MenuPos[i][2] / GlobalClass.cs;
			m_MenuRects[i].m_h = MenuPos[i][3] / GlobalClass.cs;
		}
		m_UI_SetOption = new UI_SetOption();
		m_UI_Help = new UI_Help();
		m_HelpRect = new UI_Unit();
		//屏幕适配
		m_HelpRect.m_x = HELPPOSX;
		m_HelpRect.m_y = HELPPOSY;
		m_HelpRect.m_w = HELPSIZE;
		m_HelpRect.m_h = HELPSIZE;
		// The save screen gets this object, so it can call back into BeginGame(int) or
		// BeginNewGame.
		m_Save = new UI_Save(this);
	}
	
	/**
	 * Called before any Draw; the constructor builds only the hit areas, and every image used by
	 * Draw is loaded here.
	 */
	public void Init()
	{
		System.out.println("-------------------------UI_title_Init---------------------------------");
		m_ImgBloodAnim = new Image[4];
		for(int i =0;i<4;i++)
			m_ImgBloodAnim[i] = Image.createImage("imgextra/title/"+(i+1)+".png");			
		m_ImgBg = Image.createImage("imgextra/title/bg.png");
		m_ImgBg1 = Image.createImage("imgextra/title/bg1.png");
		m_ImgBg2 = Image.createImage("imgextra/title/bg2.png");
		m_ImgBg3 = Image.createImage("imgextra/title/bg3.png");
		m_ImgTextSelect = Image.createImage("imgextra/title/text1.png");
		m_ImgText = Image.createImage("imgextra/title/text0.png");
		m_ImgTitle = Image.createImage("imgextra/title/title.png");	
		m_ImgPress = Image.createImage("290.png");			
		m_ImgHelpIcon = Image.createImage("imgextra/title/help_icon.png");
		
		m_UI_SetOption.Init();
		m_UI_Help.Init();
		m_Save.Init();
	}

	/**
	 * Each image is nulled after being released, so a second Release call skips it; the children
	 * are released as well.
	 */
	public void Release()
	{
		System.out.println("-------------------------UI_title_Release---------------------------------");
		if (m_ImgBloodAnim[0] != null)	{m_ImgBloodAnim[0].Release();	m_ImgBloodAnim[0] = null;}
		if (m_ImgBloodAnim[1] != null)	{m_ImgBloodAnim[1].Release();	m_ImgBloodAnim[1] = null;}
		if (m_ImgBloodAnim[2] != null)	{m_ImgBloodAnim[2].Release();	m_ImgBloodAnim[2] = null;}
		if (m_ImgBloodAnim[3] != null)	{m_ImgBloodAnim[3].Release();	m_ImgBloodAnim[3] = null;}
		
		if (m_ImgBg != null)	{m_ImgBg.Release();	m_ImgBg = null;}
		if (m_ImgBg1 != null)	{m_ImgBg1.Release();	m_ImgBg1 = null;}
		if (m_ImgBg2 != null)	{m_ImgBg2.Release();	m_ImgBg2 = null;}
		if (m_ImgBg3 != null)	{m_ImgBg3.Release();	m_ImgBg3 = null;}
		if (m_ImgMenu != null)	{m_ImgMenu.Release();	m_ImgMenu = null;}
		if (m_ImgTextSelect != null)	{m_ImgTextSelect.Release();	m_ImgTextSelect = null;}
		if (m_ImgText != null)	{m_ImgText.Release();	m_ImgText = null;}
		if (m_ImgTitle != null)	{m_ImgTitle.Release();	m_ImgTitle = null;}
		if (m_ImgPress != null)	{m_ImgPress.Release();	m_ImgPress = null;}
		if (m_ImgHelpIcon != null)	{m_ImgHelpIcon.Release();	m_ImgHelpIcon = null;}
				
		m_UI_SetOption.Release();
		m_UI_Help.Release();
		m_Save.Release();
		System.gc();
	}
		
	public void Draw(Graphics _g) 
	{
		// Incremented before drawing; mode 0 never resets it, so the intro's first frame is 1,
		// while other modes reset it to 0 on entry.
		m_AnimFrame++;
		Log.d("cyl", "STATE[1]====="+STATE[1]);
		switch (STATE[1]) 
		{
		case 0://展示
			// One-time intro setup; m_TitlePosX is set only here, and modes 1 and 4 reuse the
			// value.
			if(BeginState[1])
			{
				m_TitlePosX = 15;
				m_TitlePosY = 111;
				m_rolePosX = 100;
				m_rolePosY = 240;
				m_moveYSpeed = 9;
				LoadGameData();	
				BeginState[1] = false;
			}
			_g.drawImage(m_ImgBg, 0, 0);
			
			// Frames 1 to 6 slide the piece right by 10 pixels a frame (x = -130 to -80); from
			// frame 15 on it stays at x 0.
			if(m_AnimFrame < 7)
				_g.drawImage(m_ImgBloodAnim[1], m_AnimFrame * 10 - 140, 61);
			if(m_AnimFrame > 14)
				_g.drawImage(m_ImgBloodAnim[1],0, 61);
			
			if(m_AnimFrame > 14 && m_AnimFrame < 21)
				_g.drawImage(m_ImgBloodAnim[0], 0, (m_AnimFrame-14) * 10 - 150);
			if(m_AnimFrame > 29)
				_g.drawImage(m_ImgBloodAnim[0],0, 0);
			
			if(m_AnimFrame > 29 && m_AnimFrame < 35){
				if(cGameCanvas.REAL_WIDTH == 320)//屏幕适配
					_g.drawImage(m_ImgBloodAnim[3], 320 - (m_AnimFrame-29) * 10, 0);
				else
					_g.drawImage(m_ImgBloodAnim[3], 400 - (m_AnimFrame-29) * 10, 0);
			}
			//屏幕适配
			if(m_AnimFrame > 39)
				_g.drawImage(m_ImgBloodAnim[3],294, 0);
			
			// After frame 64 the three overlays pulse, using hxalpha as the top byte of a white
			// ARGB colour (240 gives 0xF0FFFFFF).
			if(m_AnimFrame > 64){
				_g.drawAlphaImage(m_ImgBg1, 0, 61, hxalpha << 24 | 0x00FFFFFF);
				_g.drawAlphaImage(m_ImgBg2, 0, 0, hxalpha << 24 | 0x00FFFFFF);
				_g.drawAlphaImage(m_ImgBg3, 294, 0, hxalpha << 24 | 0x00FFFFFF);
				if(hxdir == 0){
					hxalpha += 8;
					if(hxalpha > 240){
						hxalpha = 240;
						hxdir = 1;
					}
				}else{
					hxalpha -= 8;
					if(hxalpha < 20){
						hxalpha = 20;
						hxdir = 0;
					}
				}
			}
			
			// Frames 41 to 55 raise the figure with speed growing from 10 to 24; the sum is 255,
			// so y goes from 240 to -15.
			if(m_AnimFrame > 40 && m_AnimFrame < 56){
				m_moveYSpeed++;
				m_rolePosY -= m_moveYSpeed;
				_g.drawImage(m_ImgBloodAnim[2], m_rolePosX, m_rolePosY);
			}
			if(m_AnimFrame > 55 && m_AnimFrame <= 64)
				_g.drawImage(m_ImgBloodAnim[2], m_rolePosX,m_rolePosY);
			if(m_AnimFrame > 64)
				_g.drawImage(m_ImgBloodAnim[2], 100, 0);
			
			// Title alpha grows by 8 per frame and is clamped: at frame 96 it reaches (96-64)*8 =
			// 256 and becomes 255.
			if(m_AnimFrame > 64)
			{					
				m_TitlePosY = TITLEPOSY + (int)(TITLEMOVE * Math.sin(m_AnimFrame * 0.2f));
				int alpha = (m_AnimFrame - 64) * 8;
				if(alpha > 255)
					alpha = 255;
				_g.drawAlphaImage(m_ImgTitle, m_TitlePosX, m_TitlePosY,alpha << 24 | 0x00FFFFFF);//标题淡入
				// The prompt shows only on frames whose remainder mod 9 is 6, 7 or 8, that is
				// three of every nine frames.
				if(m_AnimFrame % 9 > 5)
					_g.drawImage(m_ImgPress,  cGameCanvas.REAL_WIDTH1/2, TITLETEXTY, _g.HCENTER | _g.VCENTER);
			}
			
			// Extra per-frame steps for set frames: the extended drawImage calls in the gaps of
			// the slide-ins, the white flashes, and the figure shake.
			switch (m_AnimFrame) {
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				_g.drawImage(m_ImgBloodAnim[1], m_AnimFrame * 10 - 140, 65, 0, 32, 0x00FFFFFF);
				break;
			case 22:
			case 23:
			case 24:				
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				_g.drawImage(m_ImgBloodAnim[0], 0, (m_AnimFrame-14) * 10 - 150, 0, 32, 0x00FFFFFF);
				break;
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				if(cGameCanvas.REAL_WIDTH == 320)//屏幕适配
					_g.drawImage(m_ImgBloodAnim[3], 320 - (m_AnimFrame-29) * 10, 0, 0, 32, 0x00FFFFFF);
				else
					_g.drawImage(m_ImgBloodAnim[3], 400 - (m_AnimFrame-29) * 10, 0, 0, 32, 0x00FFFFFF);
				break;
			// A full-screen white fill on frames 40-41 and 44-45 gives two short flashes.
			case 41:
			case 40:
				_g.setColor(0xffffffff);
				_g.fillRect(0, 0,cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
				break;
			case 44:
			case 45:
				_g.setColor(0xffffffff);
				_g.fillRect(0, 0,cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
				break;
			// Offsets of +20, -20, +10 and -10 over frames 56 to 62 cancel out, so the figure ends
			// back at its risen height.
			case 56:
				m_rolePosY += 20;
				break;
			case 58:
				m_rolePosY -= 20;
				break;
			case 60:
				m_rolePosY += 10;
				break;
			case 62:
				m_rolePosY -= 10;
				break;
			default:
				break;
			} 
			break;
		case 1:
			if (BeginState[1])
			{
				// Restarts the frame counter so the transition has its own timeline.
				m_BackGroundSpeed = BACKGROUNDSPEED;
				m_AnimFrame = 0;
				BeginState[1] = false;
			}
			
			_g.drawImage(m_ImgBg, 0, 0);
			_g.drawImage(m_ImgBloodAnim[1], 0, 61);
			_g.drawImage(m_ImgBloodAnim[0], 0, 0);
			// For 8 frames both pieces move left by 10 pixels a frame; after that they are held at
			// their menu positions.
			if(m_AnimFrame < 8){
				_g.drawImage(m_ImgBloodAnim[3], 294 - (m_AnimFrame*10), 0);
				_g.drawImage(m_ImgBloodAnim[2], 100 - (m_AnimFrame*10), 0);
			}else{
				_g.drawImage(m_ImgBloodAnim[3], 208, 0);	
				_g.drawImage(m_ImgBloodAnim[2], 5, 0);	
			}
			// Text alpha reaches (40-8)*8 = 256, clamped to 255, by frame 40, so the text is fully
			// opaque when the switch to mode 4 draws it without alpha.
			if(m_AnimFrame > 8){
				int alpha = (m_AnimFrame - 8) * 8;
				if(alpha > 255)
					alpha = 255;
				_g.drawAlphaImage(m_ImgText,TEXTPOSX, TEXTPOSY,alpha << 24 | 0x00FFFFFF);
			}
			if(m_AnimFrame > 40)
				SET_STATE(-1, 4, -1, -1, -1);

			m_TitlePosY = TITLEPOSY + (int)(TITLEMOVE * Math.sin(m_AnimFrame * 0.2f));
			_g.drawImage(m_ImgTitle, m_TitlePosX, m_TitlePosY);			

			break;
		case 4://主界面
			if(BeginState[1])
			{
				// -1 means no button is highlighted; the save data check refreshes m_IsLoadGame
				// each time the menu opens.
				m_CurrentSelectButton = -1;
				m_MenuPosX = MENUPOSX;
				m_MenuPosY = MENUPOSENDY;
				m_AnimFrame = 0;
				hxdir = 0;
				hxalpha = 0;
				LoadGameData();
				BeginState[1] = false;
			}
			
			_g.drawImage(m_ImgBg, 0, 0);
			_g.drawImage(m_ImgBloodAnim[1], 0, 61);
			_g.drawImage(m_ImgBloodAnim[0], 0, 0);
			_g.drawImage(m_ImgBloodAnim[3], 208, 0);			
			_g.drawAlphaImage(m_ImgBg1, 0, 61, hxalpha << 24 | 0x00FFFFFF);
			_g.drawAlphaImage(m_ImgBg2, 0, 0, hxalpha << 24 | 0x00FFFFFF);
			_g.drawAlphaImage(m_ImgBg3, 208, 0, hxalpha << 24 | 0x00FFFFFF);
			if(hxdir == 0){
				hxalpha += 8;
				if(hxalpha > 240){
					hxalpha = 240;
					hxdir = 1;
				}
			}else{
				hxalpha -= 8;
				if(hxalpha < 20){
					hxalpha = 20;
					hxdir = 0;
				}
			}

			_g.setColor(0xffffffff);
			
			_g.drawImage(m_ImgBloodAnim[2], 5,0);			
			_g.drawImage(m_ImgText,TEXTPOSX, TEXTPOSY,0);
			m_TitlePosY = TITLEPOSY + (int)(TITLEMOVE * Math.sin(m_AnimFrame * 0.2f));
			_g.drawImage(m_ImgTitle, m_TitlePosX, m_TitlePosY);				
			
			// Copies the selected row from the highlighted text image over the plain text; with
			// TEXTH 142, button 2 takes rows from y offset 2*142/4 = 71, a strip 35 tall.
			if(m_CurrentSelectButton != -1){
				_g.drawRegionOverLay(TEXTPOSX, m_CurrentSelectButton*TEXTH/4+TEXTPOSY, TEXTW,TEXTH/4,
						m_ImgTextSelect, 0, m_CurrentSelectButton*TEXTH/4, 0, 0);
			}
			
			_g.drawImage(m_ImgHelpIcon, HELPPOSX, HELPPOSY, _g.HCENTER | _g.VCENTER);
			break;
		case 5://设置
			if(BeginState[1])
			{
				// Takes the settings type passed in STATE[3] and then resets that slot to -1.
				m_UI_SetOption.m_Type = STATE[3];
				STATE[3] = -1;
				m_AnimFrame = 0;
				hxdir = 0;
				hxalpha = 0;
				BeginState[1] = false;
			}
			
			_g.drawImage(m_ImgBg, 0, 0);
			_g.drawImage(m_ImgBloodAnim[1], 0, 61);
			_g.drawImage(m_ImgBloodAnim[0], 0, 0);
			_g.drawImage(m_ImgBloodAnim[3], 208, 0);		
			
			_g.drawAlphaImage(m_ImgBg1, 0, 61, hxalpha << 24 | 0x00FFFFFF);
			_g.drawAlphaImage(m_ImgBg2, 0, 0, hxalpha << 24 | 0x00FFFFFF);
			_g.drawAlphaImage(m_ImgBg3, 208, 0, hxalpha << 24 | 0x00FFFFFF);
			if(hxdir == 0){
				hxalpha += 8;
				if(hxalpha > 240){
					hxalpha = 240;
					hxdir = 1;
				}
			}else{
				hxalpha -= 8;
				if(hxalpha < 20){
					hxalpha = 20;
					hxdir = 0;
				}
			}
			
			m_UI_SetOption.Draw(_g);
			break;
		case 6://帮助
			if(BeginState[1])
			{
				// The help screen always opens at type 0, page 0.
				m_UI_Help.m_Type = 0;
				m_UI_Help.m_Page = 0;
				m_AnimFrame = 0;
				hxdir = 0;
				hxalpha = 0;
				BeginState[1] = false;
			}
			
			_g.drawImage(m_ImgBg, 0, 0);
			_g.drawImage(m_ImgBloodAnim[1], 0, 61);
			_g.drawImage(m_ImgBloodAnim[0], 0, 0);
			_g.drawImage(m_ImgBloodAnim[3], 208, 0);
			
			_g.drawAlphaImage(m_ImgBg1, 0, 61, hxalpha << 24 | 0x00FFFFFF);
			_g.drawAlphaImage(m_ImgBg2, 0, 0, hxalpha << 24 | 0x00FFFFFF);
			_g.drawAlphaImage(m_ImgBg3, 208, 0, hxalpha << 24 | 0x00FFFFFF);
			if(hxdir == 0){
				hxalpha += 8;
				if(hxalpha > 240){
					hxalpha = 240;
					hxdir = 1;
				}
			}else{
				hxalpha -= 8;
				if(hxalpha < 20){
					hxalpha = 20;
					hxdir = 0;
				}
			}
			
			m_UI_Help.Draw(_g);
			break;
		case 7://存档
			if(BeginState[1])
			{
				// The save list is refreshed once on entry, before its first Draw.
				m_Save.Update();
				m_AnimFrame = 0;
				hxdir = 0;
				hxalpha = 0;
				BeginState[1] = false;
			}
		
			// The background is skipped while the global game state is 4; the save panel is drawn
			// either way.
			if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 4)
			{
				_g.drawImage(m_ImgBg, 0, 0);
				_g.drawImage(m_ImgBloodAnim[1], 0, 61);
				_g.drawImage(m_ImgBloodAnim[0], 0, 0);
				_g.drawImage(m_ImgBloodAnim[3], 208, 0);
				_g.drawAlphaImage(m_ImgBg1, 0, 61, hxalpha << 24 | 0x00FFFFFF);
				_g.drawAlphaImage(m_ImgBg2, 0, 0, hxalpha << 24 | 0x00FFFFFF);
				_g.drawAlphaImage(m_ImgBg3, 208, 0, hxalpha << 24 | 0x00FFFFFF);
				if(hxdir == 0){
					hxalpha += 8;
					if(hxalpha > 240){
						hxalpha = 240;
						hxdir = 1;
					}
				}else{
					hxalpha -= 8;
					if(hxalpha < 20){
						hxalpha = 20;
						hxdir = 0;
					}
				}
			}
			
			m_Save.Draw(_g);
			break;
		}
	}

	/**
	 * Always returns false, whichever handler runs.
	 */
	public boolean OnTouchPress(int pixelX, int pixelY) 
	{
		switch (STATE[1]) {
		case 0://展示
			// The intro ignores touches until frame 96, when the title fade has reached full
			// alpha.
			if(m_AnimFrame >= 96)
				SET_STATE(-1, 1, -1, -1, -1);
			break;
		case 1:
			
			break;
		case 4://主界面
			// Highlights the first button under the finger; the release handler later decides
			// whether to act.
			for (int i = 0; i < m_MenuRects.length; i++)
			{
				if (m_MenuRects[i].OnTouchPress(pixelX, pixelY))
				{
					m_CurrentSelectButton = i;
					break;
				}
			}
			break;
		case 5://设置
			m_UI_SetOption.OnTouchPress(pixelX, pixelY);
			break;
		case 6://帮助
			m_UI_Help.OnTouchPress(pixelX, pixelY);
			break;
		case 7:
			m_Save.OnTouchPress(pixelX, pixelY);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Acts only when the finger lifts inside a button, and clears the highlight afterwards in
	 * every case.
	 */
	public boolean OnTouchRelease(int pixelX, int pixelY) 
	{
		switch (STATE[1]) 
		{
		case 4://主界面
			for (int i = 0; i < m_MenuRects.length; i++)
			{
				if (m_MenuRects[i].OnInSide(pixelX, pixelY))
				{
					// While a message box is showing, menu taps are ignored, but the loop still
					// stops at the first hit.
					if (UI_MessageBox.m_Visable == false)
					{
						switch (i)
						{
						case 0://开始游戏
							SET_STATE(-1, 7, -1, 1, -1);
							break;
						case 1://设置
							SET_STATE(-1, 5, -1, 0, -1);//0游戏内设置
							break;
						case 3://更多游戏
							// Opens a fixed web address in a view intent and also calls
							// GameInterface.viewMoreGames on the same activity.
							Uri moreGamesUri = Uri.parse("http://game.10086.cn/a/?utm=pl3"); 
							Intent moreGamesIntent = new Intent(Intent.ACTION_VIEW, moreGamesUri); 
							cGameCanvas.g_MainCanvas.m_graphics.m_activity.startActivity(moreGamesIntent);
							GameInterface.viewMoreGames(cGameCanvas.g_MainCanvas.m_graphics.m_activity);
							Log.d("cyl", "点了这里--------------------------------------");
							break;
						case 2://设置
							SET_STATE(-1, 5, -1, 1, -1);//1游戏外设置
							break;
						case 4://退出 
							// Exit goes through GameInterface.exit; the activity finishes only in
							// the confirm callback, and cancelling leaves the menu as it is.
							GameInterface.exit(new GameInterface.GameExitCallback() {  
							      public void onConfirmExit() {  
							          //退出游戏逻辑  
							    	  cGameCanvas.g_MainCanvas.m_graphics.m_activity.finish();
							      }  
							    
							      public void onCancelExit() {  
							          //取消退出逻辑  
							      }  
							  });
							break;
						}
					}
					break;
				}
			}
			// Checked separately from the menu loop, so the help icon works even when no button
			// was hit.
			if (m_HelpRect.OnInSide(pixelX, pixelY)) 
			{
				SET_STATE(-1, 6, -1, -1, -1);
			}
			m_CurrentSelectButton = -1;
			break;
		case 5://设置
			m_UI_SetOption.OnTouchRelease(pixelX, pixelY);
			break;
		case 6://帮助
			m_UI_Help.OnTouchRelease(pixelX, pixelY);
			break;
		case 7:
			m_Save.OnTouchRelease(pixelX, pixelY);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Uses the result of UI_Unit.OnTouchRelease to move the highlight while dragging; settings and
	 * help ignore moves.
	 */
	public boolean OnTouchMove(int pixelX, int pixelY) 
	{
		switch (STATE[1]) 
		{
		case 4://主界面
			for (int i = 0; i < m_MenuRects.length; i++)
			{
				if (m_MenuRects[i].OnTouchRelease(pixelX, pixelY))
				{
					m_CurrentSelectButton = i;
					break;
				}
			}
			break;
		case 5://设置

			break;
		case 6://帮助

			break;
		case 7:
			m_Save.OnTouchMove(pixelX, pixelY);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Key code -7 backs out of each sub-screen to the menu; on the menu itself it only closes the
	 * message box.
	 */
	public void OnKeyProcPressed(int keyCode)
	{
		switch (STATE[1]) 
		{
		case 4://主界面
			
			if (keyCode == -7)
			{
				UI_MessageBox.Close();
			}
			break;
		case 5://设置
			if (keyCode == -7)
			{
				SET_STATE(-1, 4, -1, -1, -1);
				// Settings are saved when leaving the screen, after the state change has been
				// requested.
				cGameCanvas.g_MainCanvas.g_PublicFunc.SaveConfigData();// 存储数据
				break;
			}
			break;
		case 6://帮助
			if (keyCode == -7)
			{
				SET_STATE(-1, 4, -1, -1, -1);
				break;
			}
			break;
		case 7:
			if (keyCode == -7)
			{
				//弹出菜单打开时先关闭菜单
				if(m_Save.isPopuMenu){
					m_Save.isPopuMenu = false;
					m_Save.isPressDown = false;
					m_Save.pressDownTime = 0;
				}else
					SET_STATE(-1, 4, -1, -1, -1);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stores whether a save could be loaded in m_IsLoadGame, which BeginGame reads to choose
	 * between asking and starting fresh.
	 */
	public void LoadGameData()
	{
		if (cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveData())
		{
			m_IsLoadGame = true;
			Log.d("GameStateF", "m_IsLoadGame true");
		}
		else
		{
			m_IsLoadGame = false;
			Log.d("GameStateF", "m_IsLoadGame false");
		}
	}
	
	/**
	 * With a save present, the choice is deferred to the message box, whose answer comes back
	 * through OnOk or OnCancel.
	 */
	public void BeginGame()
	{
		if (m_IsLoadGame)
		{
			UI_Manager.ShowMessageBox(UI_MessageBox.MESSAGEBOX_CONTINUEGAME, this);
		}
		else
		{
			cGameCanvas.g_MainCanvas.g_GameState.NewGame();
		}
	}
	/**
	 * Sets the slot before LoadSaveData runs, then continues if that load succeeds and starts a
	 * new game otherwise.
	 */
	public void BeginGame(int SaveId)
	{
		SET_STATE(-1, -1, -1, -1, -1);
		GlobalClass.SaveId = SaveId;
		if (cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveData())
		{
			cGameCanvas.g_MainCanvas.g_GameState.ContinueGame();
		}
		else
		{
			cGameCanvas.g_MainCanvas.g_GameState.NewGame();
		}
	}
	/**
	 * Starts a new game in the given slot without trying to load it.
	 */
	public void BeginNewGame(int SaveId)
	{
		SET_STATE(-1, -1, -1, -1, -1);
		GlobalClass.SaveId = SaveId;
		cGameCanvas.g_MainCanvas.g_GameState.NewGame();
	}
	
	public void OnPickUp()
	{
		
	}
	
	/**
	 * Confirm on the continue box resumes the loaded game; confirm on the exit box quits.
	 */
	public void OnOk(int Type)
	{
		if (Type == UI_MessageBox.MESSAGEBOX_CONTINUEGAME)
		{
			cGameCanvas.g_MainCanvas.g_GameState.ContinueGame();
		}
		else if (Type == UI_MessageBox.MESSAGEBOX_EXITGAME)
		{
			cGameCanvas.g_MainCanvas.m_graphics.Quit();
		}
	}

	/**
	 * Declining to continue starts a new game; cancelling the exit box does nothing.
	 */
	public void OnCancel(int Type)
	{
		if (Type == UI_MessageBox.MESSAGEBOX_CONTINUEGAME)
		{
			cGameCanvas.g_MainCanvas.g_GameState.NewGame();
		}
		else if (Type == UI_MessageBox.MESSAGEBOX_EXITGAME)
		{
			
		}
	}
}
