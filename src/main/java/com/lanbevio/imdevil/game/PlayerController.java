/*
 * Runs the on-screen touch controls and heads-up display for the game: it lays out hit rectangles
 * and image buttons whose positions depend on the device width, turns touches into key codes, and
 * draws the control pad, the HP and MP bars and the tutorial glow hints. init must run first. It
 * takes the shared game state and hero from the global canvas, fills the fourteen-slot m_Buttons
 * array through initControl and initControl1, and loads the tutorial flags. The press, move and
 * release handlers share m_LastKey and m_LastState, and DrawGameKeyBoard reads m_LastState every
 * frame to keep a held left or right direction applied to the hero. realeased frees every image
 * the buttons and HUD loaded.
 */
package com.lanbevio.imdevil.game;

import android.util.Log;

import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;
import com.lanbevio.imdevil_ch.MainActivity;

public class PlayerController
{
	/**
	 * Resting alpha for a type-1 button's pressed overlay. Active raises alpha to 255 and the fade
	 * in ButtonItem.Draw steps it back down to this value.
	 */
	static final int NORMALALPHA = 100;

	/**
	 * Frame counter advanced by DrawHeadAnim, wrapped to 0 once it passes 16777216.
	 */
	int m_AnimFrame;
	GameStateF m_GameStateF;
	HeroF m_HeroF;
	
	/**
	 * Direction still held after a press: 2 for left, 3 for right, 0 when released away from the
	 * skill areas. DrawGameKeyBoard re-sends this direction to the hero while its state machine is
	 * in state 1.
	 */
	public int m_LastState;
	
	int[][] m_HeadAnimPos = {
			{35,-30},{16,19},
			{-32,34},{-44,18},
			{-44,-31},{-44,-46},
			{-32,-46},{14,-46}	
	};

	
	//2D控制
	int m_State;
	 
	/**
	 * Touch anchor centres in halved coordinates, the same scale as ButtonItem positions, so a
	 * touch can be compared to them directly.
	 */
	Pos m_LeftPos,m_RightPos,m_UpPos,m_DownPos;
	
	Pos m_LeftJumpPos;
	Pos m_RightJumpPos;
	Rect m_LeftJumpRect;
	Rect m_RightJumpRect;
	
	ButtonItem m_RightButton,m_LeftButton,m_UpButton,m_DownButton;
	ButtonItem m_RightJumpButton,m_LeftJumpButton;
	
	/**
	 * Anchors in a fixed order: 0 up, 1 down, 2 left, 3 right, 4 left jump, 5 right jump. The
	 * index chosen by the nearest-anchor search is also used to index m_Key.
	 */
	Pos[] m_Pos;
	/**
	 * Index of the anchor under the current touch, or -1 when none. OnTouchKeyBoardMove uses it to
	 * emit a key only when the finger enters or changes anchor.
	 */
	int m_LastKey;
	/**
	 * Key code returned for each anchor, parallel to m_Pos.
	 */
	int[] m_Key;
	/**
	 * Fourteen slots: 0 left, 1 right, 2 up, 3 down, 4 to 6 skills, 7 select, 8 soft key, 9
	 * weapon, 10 add-point, 11 HP/MP frame, 12 and 13 jumps. DrawGameKeyBoard and realeased walk
	 * this array by index.
	 */
	ButtonItem[] m_Buttons;
	
	/**
	 * Skill and select hit areas in the right-hand cluster, placed by initControl1.
	 */
	Rect m_Skill0Rect,m_Skill1Rect,m_Skill2Rect,m_SelectRect;
	ButtonItem m_Skill0Button,m_Skill1Button,m_Skill2Button,m_SelectButton;
	public Rect m_ScriptSkipRect;
	
	Rect m_HeroConfigRect;
	Rect m_HeroWeaponRect;
	Rect m_HeroHpRect;//人物血量
	/**
	 * Menu and confirmation hit areas tested by the menu and end-screen touch handlers.
	 */
	Rect m_MainMenuSelectRect,m_MainMenuReAskYesRect,m_MainMenuReAskNoRect;
	Rect m_MainMenuOption0Rect;
	Rect m_MainMenuOption1Rect;
	Rect m_MainMenuOption2Rect;
	Rect m_MainMenuOption3Rect;
	/**
	 * Tutorial hint state per save slot. Column 0 is the config button and column 1 is the weapon
	 * button. A value of 1 makes the button glow, and tapping it sets 2 and saves.
	 */
	public static byte[][] m_teachSign=new byte[3][2];
	/**
	 * Integer division order matters. With cs 1 the result is 80/2/1*8/10 = 32, and with cs 2 it
	 * is 80/1/2*8/10 = 32, so both scales give the same size. cs must be neither 0 nor 3, or the
	 * expression divides by zero.
	 */
	static int m_HeadWidth = 80 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	static int m_CornerWidth= 30  / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	static int m_CornerHeight= 26  / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	static int m_LineWidth= 10  / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	static int m_LineHeight= 60  / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
	/**
	 * Centre of the head animation. It evaluates to 128 for both cs 1 and cs 2 (256/2/1 and
	 * 256/1/2).
	 */
	static int m_HeadAnimCenterX= 256  / (3 - GlobalClass.cs) / GlobalClass.cs;
	static int m_HeadAnimCenterY= 54  / (3 - GlobalClass.cs) / GlobalClass.cs;
	static int m_WeaponAnimCenterX= 554  / (3 - GlobalClass.cs) / GlobalClass.cs;
	static int m_WeaponAnimCenterY= 54  / (3 - GlobalClass.cs) / GlobalClass.cs;
	
	ButtonItem m_HpMpButton,m_WeaponButton,m_AddPointButton,m_Soft2Button;
	Image m_ImgHp,m_ImgMp;
	Image []m_ImgWeapons;
	Image[] m_StarAnim;
	
	/**
	 * Touch-down point saved by OnTouchMenuPress so OnTouchMenuRelease can measure tap versus
	 * swipe.
	 */
	int m_TouchPosX,m_TouchPosY;
	int m_SelectID;
	/**
	 * Start animation flag; nothing in this class reads or writes it beyond the declaration.
	 */
	boolean m_DrawStartAnim;
	boolean isDown = false;
	
	/**
	 * Reads the global canvas, so it must run after g_MainCanvas has built g_GameState and g_Hero.
	 * m_Buttons must be allocated before initControl and initControl1, because they write into its
	 * slots.
	 */
	public void init()
	{
		
		m_GameStateF = cGameCanvas.g_MainCanvas.g_GameState;
		m_HeroF = cGameCanvas.g_MainCanvas.g_Hero;
	
		
		// Centred horizontally, at 270/320 of the screen height, a quarter of the width wide and a
		// fifth of the height tall.
		m_MainMenuSelectRect = new Rect();
		m_MainMenuSelectRect.m_Cx = GlobalClass.SCREENWIDTH/2; 
		m_MainMenuSelectRect.m_Cy = GlobalClass.SCREENHEIGHT * 270 / 320;
		m_MainMenuSelectRect.m_w = GlobalClass.SCREENWIDTH/4;
		m_MainMenuSelectRect.m_h= GlobalClass.SCREENHEIGHT/5;
		
		//创建退出游戏窗口的按钮矩形区域，把退出游戏窗口的选择按钮看成一个矩形区域。
		m_MainMenuReAskYesRect = new Rect();
		// The yes and no confirmation areas use fixed pixel coordinates that are not scaled with
		// the screen.
		m_MainMenuReAskYesRect.m_Cx = 160;
		m_MainMenuReAskYesRect.m_Cy = 170;
		m_MainMenuReAskYesRect.m_w= 60;
		m_MainMenuReAskYesRect.m_h = 30;
		
		m_MainMenuReAskNoRect = new Rect();
		m_MainMenuReAskNoRect.m_Cx = 245;
		m_MainMenuReAskNoRect.m_Cy = 170;
		m_MainMenuReAskNoRect.m_w= 60;
		m_MainMenuReAskNoRect.m_h = 30;
		
		
		m_MainMenuOption0Rect = new Rect();
		m_MainMenuOption0Rect.m_Cx = (GlobalClass.SCREENWIDTH/2);

		
		// Options stack down from 140/320 of the height, one option height (30/320) apart. A
		// 320-wide device gets twice the hit width (130/240 instead of 130/480 of the screen).
		m_MainMenuOption0Rect.m_Cy = GlobalClass.SCREENHEIGHT * 140 / 320;
		m_MainMenuOption0Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 480;
		if(MainActivity .deviceWidth == 320)
		{
			m_MainMenuOption0Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 240;
		}	
		m_MainMenuOption0Rect.m_h = GlobalClass.SCREENHEIGHT * 30 / 320;

		m_MainMenuOption1Rect = new Rect();
		m_MainMenuOption1Rect.m_Cx = (GlobalClass.SCREENWIDTH/2);

		m_MainMenuOption1Rect.m_Cy = GlobalClass.SCREENHEIGHT * 140 / 320
		+ GlobalClass.SCREENHEIGHT * 30 / 320;
		m_MainMenuOption1Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 480;
		if(MainActivity .deviceWidth == 320)
		{
			m_MainMenuOption1Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 240;
		}	
		m_MainMenuOption1Rect.m_h = GlobalClass.SCREENHEIGHT * 30 / 320;


		m_MainMenuOption2Rect = new Rect();
		m_MainMenuOption2Rect.m_Cx = (GlobalClass.SCREENWIDTH/2);

		m_MainMenuOption2Rect.m_Cy = GlobalClass.SCREENHEIGHT * 140 / 320
		+ GlobalClass.SCREENHEIGHT * 60 / 320;
		m_MainMenuOption2Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 480;
		if(MainActivity .deviceWidth == 320)
		{
			m_MainMenuOption2Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 240;
		}	
		m_MainMenuOption2Rect.m_h = GlobalClass.SCREENHEIGHT * 30 / 320;


		m_MainMenuOption3Rect = new Rect();
		m_MainMenuOption3Rect.m_Cx = (GlobalClass.SCREENWIDTH/2);

		m_MainMenuOption3Rect.m_Cy = GlobalClass.SCREENHEIGHT * 140 / 320
		+ GlobalClass.SCREENHEIGHT * 90 / 320;
		m_MainMenuOption3Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 480;
		if(MainActivity .deviceWidth == 320)
		{
			m_MainMenuOption3Rect.m_w = GlobalClass.SCREENWIDTH * 130 / 240;
		}	
		m_MainMenuOption3Rect.m_h = GlobalClass.SCREENHEIGHT * 30 / 320;

		
		//跳过教程的矩阵按钮位置和大小
		m_ScriptSkipRect = new Rect();		
		// The 25 subtracted is half of m_w, so the 50-wide square sits flush against the right and
		// bottom edges of the scaled screen.
		m_ScriptSkipRect.m_Cx = MainActivity.deviceWidth/GlobalClass.cs-25;//屏幕的宽高发生改变，这个数值也会相应的改变。
		m_ScriptSkipRect.m_Cy = MainActivity.deviceHeight/GlobalClass.cs-25;
		m_ScriptSkipRect.m_w = 50;
		m_ScriptSkipRect.m_h = 50;
		
		m_State = 1;

		// Replaced by initControl, which allocates its own six-entry array.
		m_Pos = new Pos[6];
		m_Buttons = new ButtonItem[14] ;
		int posx1,posy1;
		
		// posx1 and posy1 are in doubled coordinates because initControl halves them. For a
		// 480-wide, 320-high device, posy1 = 640 - 60 = 580, and the up anchor y becomes
		// (580-107)/2 = 236.
		if(MainActivity .deviceWidth >= 960)		
		      {	
			    posx1 = 175;
			    posy1 = MainActivity.deviceHeight- 60; 
		      }
		    else if(MainActivity .deviceWidth == 480)
		       {	
			     posx1 = 175;
			     posy1 = MainActivity.deviceHeight*2- 60; 
		       }
		     else if(MainActivity .deviceWidth == 320)
		       {	
			     posx1 = 175;
			     posy1 = MainActivity.deviceHeight*2- 60; 
		       }
		      else
		    	{
			    posx1 = 150;
			    posy1 = MainActivity.deviceHeight - 56;
		        }
		
		System.out.println("---------------------------------------------------------");

		initControl(posx1,posy1);

		// Sized from the array initControl just built, so the key table always matches the anchor
		// count of six.
		m_Key = new int[m_Pos.length];

		// Codes returned by the pad: -1 to -4 for up, down, left and right, 11 and 13 for the two
		// jumps.
		m_Key[0] = -1;
		m_Key[1] = -2;
		m_Key[2] = -3;
		m_Key[3] = -4;
		m_Key[4] = 11;
		m_Key[5] = 13;

		// These rectangles must exist before initControl1, which only sets their fields.
		m_Skill0Rect = new Rect(); //右边技能0
		m_Skill1Rect = new Rect(); //右边技能1
		m_Skill2Rect = new Rect(); //右边技能2
		m_SelectRect = new Rect(); //选技能
		
		int posx2,posy2;
		
// Same doubled-coordinate scheme as posx1 and posy1, anchoring the skill cluster near the
// bottom-right corner.
if(MainActivity .deviceWidth >= 960)		
  {	
	posx2 = MainActivity .deviceWidth - 90;
	posy2 = MainActivity.deviceHeight - 80;
  }
else if(MainActivity .deviceWidth == 480)
   {	
	posx2 = MainActivity .deviceWidth*2 - 90;
	posy2 = MainActivity.deviceHeight*2 - 80;
   }
else if(MainActivity .deviceWidth == 320)
{
	posx2 = MainActivity .deviceWidth*2 - 30;
	posy2 = MainActivity.deviceHeight*2 - 80;
}
	else
	{
	posx2 = MainActivity .deviceWidth - 70;
	posy2 = MainActivity.deviceHeight - 80;
	}
		
		initControl1(posx2,posy2);
		
		
		 
		// Top-left 50-by-50 square for the hero config button, paired with m_HeroWeaponRect at the
		// top-right.
		m_HeroConfigRect = new Rect();
		m_HeroConfigRect.m_Cx = 25;
		m_HeroConfigRect.m_Cy = 27;
		m_HeroConfigRect.m_w = 50;
		m_HeroConfigRect.m_h = 50;

		m_HeroWeaponRect = new Rect();
		m_HeroWeaponRect.m_Cx = MainActivity.deviceWidth/GlobalClass.cs-25;
		m_HeroWeaponRect.m_Cy = 27;
		m_HeroWeaponRect.m_w = 50;
		m_HeroWeaponRect.m_h = 50;
		
	   m_HeroHpRect = new Rect();
	   // Centred near the top of the screen. The height is derived from SCREENWIDTH like the
	   // width, so the hit area is square.
	   m_HeroHpRect.m_Cx = GlobalClass.SCREENWIDTH/2; 
	   m_HeroHpRect.m_Cy = 3*GlobalClass.SCREENHEIGHT/32; 
	   m_HeroHpRect.m_w = 5*GlobalClass.SCREENWIDTH/48;
	   m_HeroHpRect.m_h = 5*GlobalClass.SCREENWIDTH/48;
		

		
		// Slots 8 to 11 are filled here after the pad and skill slots. The weapon button is
		// created without an image because DrawGameKeyBoard passes it the current weapon picture.
		if(MainActivity .deviceWidth >= 960)
		{
			m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/big/2.png",10,10,255,0);

			m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth - 88,10,255,0);
			m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",40,100,255,2);
			m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/big/3.png",110,30,255,0);
		}
		else if(MainActivity .deviceWidth == 480)
		{
			m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/big/2.png",10,10,255,0);

			m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth*2 - 88,10,255,0);
			m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",40,100,255,2);
			m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/big/3.png",110,30,255,0);
		}
		else if(MainActivity .deviceWidth == 320)
			{
				m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/big/2.png",10,10,255,0);

				m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth*2 - 88,10,255,0);
				m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",40,100,255,2);
				m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/big/3.png",110,30,255,0);
			}
		else
		{
			m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/small/2.png",10,10,255,0);

			m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth - 70,10,255,0);
			m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",27,80,255,2);
			m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/small/3.png",90,20,255,0);
		}

		m_AddPointButton.m_ActiveAnim = true;
		if(MainActivity .deviceWidth >= 960)
		{
			// Only widths other than 960 and up, 480 and 320 use the small assets. 480 and 320
			// reuse the large set.
			m_ImgHp  = Image.createImage("imgextra/big/hp.png");
			m_ImgMp  = Image.createImage("imgextra/big/mp.png");
		}
		else if(MainActivity .deviceWidth == 480)
		{
			m_ImgHp  = Image.createImage("imgextra/big/hp.png");
			m_ImgMp  = Image.createImage("imgextra/big/mp.png");
		}
		else if(MainActivity .deviceWidth == 320)
			{
				m_ImgHp  = Image.createImage("imgextra/big/hp.png");
				m_ImgMp  = Image.createImage("imgextra/big/mp.png");
			}
		else
		{
			m_ImgHp  = Image.createImage("imgextra/small/hp.png");
			m_ImgMp = Image.createImage("imgextra/small/mp.png");
		}

		// Indexed by HERO.nWeapon in DrawGameKeyBoard, so the weapon index must stay within 0 to
		// 2.
		m_ImgWeapons = new Image[3];
		if(MainActivity .deviceWidth >= 960)
		{
			m_ImgWeapons[0] = Image.createImage("imgextra/big/5.png");
			m_ImgWeapons[1] = Image.createImage("imgextra/big/4.png");
			m_ImgWeapons[2] = Image.createImage("imgextra/big/6.png");
		}
		else if(MainActivity .deviceWidth == 480)
		{
			m_ImgWeapons[0] = Image.createImage("imgextra/big/5.png");
			m_ImgWeapons[1] = Image.createImage("imgextra/big/4.png");
			m_ImgWeapons[2] = Image.createImage("imgextra/big/6.png");
		}
		else if(MainActivity .deviceWidth == 320)
			{
				m_ImgWeapons[0] = Image.createImage("imgextra/big/5.png");
				m_ImgWeapons[1] = Image.createImage("imgextra/big/4.png");
				m_ImgWeapons[2] = Image.createImage("imgextra/big/6.png");
			}
		else
		{
			m_ImgWeapons[0]  = Image.createImage("imgextra/small/5.png");
			m_ImgWeapons[1]  = Image.createImage("imgextra/small/4.png");
			m_ImgWeapons[2]  = Image.createImage("imgextra/small/6.png");
		}
		// Five frames shared by every button's star overlay, stepped through by ButtonItem.Draw
		// with m_StarFrame 0 to 4.
		m_StarAnim = new Image[5];
		m_StarAnim[0] = Image.createImage("imgextra/star0.png");
		m_StarAnim[1] = Image.createImage("imgextra/star1.png");
		m_StarAnim[2] = Image.createImage("imgextra/star2.png");
		m_StarAnim[3] = Image.createImage("imgextra/star3.png");
		m_StarAnim[4] = Image.createImage("imgextra/star4.png");
		
		
		// Clears every save slot's hint flags before LoadSaveTeach refills them, so slots the save
		// lacks start at 0.
		for(int i=0;i<m_teachSign.length;i++)
		{
			m_teachSign[i][0]=0;
			m_teachSign[i][1]=0;
		}
		
		cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveTeach();
	}

	/**
	 * Builds the six pad anchors and their buttons. Anchors are halved here, while buttons receive
	 * unhalved top-left corners and halve them in their constructor. For example, for width 960
	 * and up with x = 175, the up anchor x is 87 and the up button's left edge is (175-55)/2 = 60.
	 */
	public void initControl(int x,int y)
	{
		if(m_Pos != null)
		{
		 m_Pos = null;
		}
		
		System.out.println("x================================="+x);
		System.out.println("y================================="+y);
		
		// The anchor array and all six Pos objects are replaced, so calling this again rebuilds
		// the layout from scratch.
		m_Pos = new Pos[6];
		m_UpPos = new Pos();
		m_DownPos = new Pos();
	    m_LeftPos = new Pos();
		m_RightPos = new Pos();
		m_LeftJumpPos = new Pos();
		m_RightJumpPos = new Pos();
		
		if(MainActivity .deviceWidth >= 960)
			      {
				m_UpPos.m_x = x/2;
				m_UpPos.m_y = (y-107)/2;

				m_DownPos.m_x = x/2;
				m_DownPos.m_y = (y+67)/2;

				m_LeftPos.m_x = (x-100)/2;
				m_LeftPos.m_y = y/2;

				m_RightPos.m_x = (x+100)/2;
				m_RightPos.m_y = y/2;
				
				m_LeftJumpPos.m_x = (x-110)/2;
				m_LeftJumpPos.m_y =(y-117)/2;

				m_RightJumpPos.m_x = (x+110)/2;
				m_RightJumpPos.m_y = (y-117)/2;
			}
		else if(MainActivity .deviceWidth == 480)
			{
				m_UpPos.m_x = x/2;
				m_UpPos.m_y = (y-107)/2;

				m_DownPos.m_x = x/2;
				m_DownPos.m_y = (y+67)/2;

				m_LeftPos.m_x = (x-100)/2;
				m_LeftPos.m_y = y/2;

				m_RightPos.m_x = (x+100)/2;
				m_RightPos.m_y = y/2;
				
				m_LeftJumpPos.m_x = (x-110)/2;
				m_LeftJumpPos.m_y =(y-117)/2;

				m_RightJumpPos.m_x = (x+110)/2;
				m_RightJumpPos.m_y = (y-117)/2;
			}
		else if(MainActivity .deviceWidth == 320)
		    {
			    // On 320-wide devices the pad is rearranged: up moves left and right moves close
			    // to centre, matching the shifted button offsets below.
			    m_UpPos.m_x = (x-60)/2;
			    m_UpPos.m_y = (y-82)/2;

			    m_DownPos.m_x = x/2;
			    m_DownPos.m_y = (y+67)/2;

				m_LeftPos.m_x = (x-100)/2;
				m_LeftPos.m_y = y/2;

			    m_RightPos.m_x = (x+5)/2;
				m_RightPos.m_y = y/2;

				m_LeftJumpPos.m_x = (x-120)/2;
				m_LeftJumpPos.m_y = (y-68)/2;

				m_RightJumpPos.m_x = (x+65)/2;
				m_RightJumpPos.m_y = (y-68)/2;
			}
		else
		{
			m_UpPos.m_x = x/2;
			m_UpPos.m_y = (y-84)/2;

			m_DownPos.m_x = x/2;
			m_DownPos.m_y = (y+50)/2;

			m_LeftPos.m_x = (x-85)/2;
			m_LeftPos.m_y = y/2;

			m_RightPos.m_x = (x+85)/2;
			m_RightPos.m_y = y/2;
			
			
			m_LeftJumpPos.m_x = (x-95)/2;
			m_LeftJumpPos.m_y =(y-94)/2;

			m_RightJumpPos.m_x = (x+95)/2;
			m_RightJumpPos.m_y = (y-94)/2;
		}
		
		// The order here defines which index the nearest-anchor search returns for each direction,
		// and therefore which m_Key code is emitted.
		m_Pos[0] = m_UpPos;
		m_Pos[1] = m_DownPos;
		m_Pos[2] = m_LeftPos;
		m_Pos[3] = m_RightPos;
		m_Pos[4] = m_LeftJumpPos;
		m_Pos[5] = m_RightJumpPos;


		// Each pad button gets a normal and a pressed image and animation type 1, so Active and
		// Release drive its fade.
		if(MainActivity .deviceWidth >= 960)
		    {
				m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/big/7.png","imgextra/big/7_1.png",x-55,y-171,NORMALALPHA,1);
				m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/big/15.png","imgextra/big/15_1.png",x-46,y+8,NORMALALPHA,1);
				m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/big/8.png","imgextra/big/8_1.png",x-169,y-55,NORMALALPHA,1);
				m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/big/16.png","imgextra/big/16_1.png",x+5,y-55,NORMALALPHA,1);

				m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/big/1.png","imgextra/big/1_1.png",x-169,y-171,NORMALALPHA,1);
				m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/big/14.png","imgextra/big/14_1.png",x+55,y-171,NORMALALPHA,1);
			}
		else if(MainActivity .deviceWidth == 480)
		    {
			    m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/big/7.png","imgextra/big/7_1.png",x-55,y-171,NORMALALPHA,1);
			    m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/big/15.png","imgextra/big/15_1.png",x-46,y+8,NORMALALPHA,1);
			    m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/big/8.png","imgextra/big/8_1.png",x-169,y-55,NORMALALPHA,1);
			    m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/big/16.png","imgextra/big/16_1.png",x+5,y-55,NORMALALPHA,1);

			    m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/big/1.png","imgextra/big/1_1.png",x-169,y-171,NORMALALPHA,1);
			    m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/big/14.png","imgextra/big/14_1.png",x+55,y-171,NORMALALPHA,1);
		    }
		else if(MainActivity .deviceWidth == 320)
		      {
			      m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/big/7.png","imgextra/big/7_1.png",x-94,y-120,NORMALALPHA,1);
			      m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/big/15.png","imgextra/big/15_1.png",x-46,y+8,NORMALALPHA,1);
			      m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/big/8.png","imgextra/big/8_1.png",x-169,y-33,NORMALALPHA,1);
			      m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/big/16.png","imgextra/big/16_1.png",x-55,y-33,NORMALALPHA,1);

			      m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/big/1.png","imgextra/big/1_1.png",x-169,y-103,NORMALALPHA,1);
			      m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/big/14.png","imgextra/big/14_1.png",x-22,y-103,NORMALALPHA,1);
		      }
		else
		{
			m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/small/7.png","imgextra/small/7_1.png",x-45,y-140,NORMALALPHA,1);
			m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/small/15.png","imgextra/small/15_1.png",x-37,y+8,NORMALALPHA,1);
			m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/small/8.png","imgextra/small/8_1.png",x-136,y-44,NORMALALPHA,1);
			m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/small/16.png","imgextra/small/16_1.png",x+2,y-44,NORMALALPHA,1);

			m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/small/1.png","imgextra/small/1_1.png",x-136,y-140,NORMALALPHA,1);
			m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/small/14.png","imgextra/small/14_1.png",x+45,y-140,NORMALALPHA,1);
		}
	
	}

	/**
	 * Places the three skill rectangles and the select rectangle and creates their buttons in
	 * slots 4 to 7. Rect centres are halved like the pad anchors, while their 60 and 80 sizes are
	 * not scaled.
	 */
	public void initControl1(int x,int y)
	{
	
		if(MainActivity .deviceWidth >=960)
		{
			// Example for width 960 and up with x = 870 and y = 560: skill 0 is centred at (435,
			// 225), and its button corner is (845/2, 425/2) = (422, 212).
			m_Skill0Rect.m_Cx = x/2;
			m_Skill0Rect.m_Cy = (y-100-10)/2;
			m_Skill0Rect.m_w = 60;
			m_Skill0Rect.m_h = 60;

			m_Skill1Rect.m_Cx = (x-90)/2;
			m_Skill1Rect.m_Cy = (y-60-10)/2;
			m_Skill1Rect.m_w = 60;
			m_Skill1Rect.m_h = 60;

			m_Skill2Rect.m_Cx = (x-120)/2;
			m_Skill2Rect.m_Cy = (y+30-10)/2;
			m_Skill2Rect.m_w = 60;
			m_Skill2Rect.m_h = 60;

			m_SelectRect.m_Cx = x/2;
			m_SelectRect.m_Cy = y/2;
			m_SelectRect.m_w = 80;
			m_SelectRect.m_h = 80;
			
			m_Skill0Button = m_Buttons[4] = new  ButtonItem("imgextra/10.png","imgextra/10_1.png",x-25,y-100-25-10,NORMALALPHA,1);
			m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-90-25,y-60-25-10,NORMALALPHA,1);
			m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-120-25,y+30-25-10,NORMALALPHA,1);
			m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/big/9.png","imgextra/big/9_1.png",x-57,y-52,NORMALALPHA,1);
		}
		else if(MainActivity .deviceWidth == 480)
		{
			m_Skill0Rect.m_Cx = x/2;
			m_Skill0Rect.m_Cy = (y-100-10)/2;
			m_Skill0Rect.m_w = 60;
			m_Skill0Rect.m_h = 60;

			m_Skill1Rect.m_Cx = (x-90)/2;
			m_Skill1Rect.m_Cy = (y-60-10)/2;
			m_Skill1Rect.m_w = 60;
			m_Skill1Rect.m_h = 60;

			m_Skill2Rect.m_Cx = (x-120)/2;
			m_Skill2Rect.m_Cy = (y+30-10)/2;
			m_Skill2Rect.m_w = 60;
			m_Skill2Rect.m_h = 60;

			m_SelectRect.m_Cx = x/2;
			m_SelectRect.m_Cy = y/2;
			m_SelectRect.m_w = 80;
			m_SelectRect.m_h = 80;
			
			m_Skill0Button = m_Buttons[4] = new  ButtonItem("imgextra/10.png","imgextra/10_1.png",x-25,y-100-25-10,NORMALALPHA,1);
			m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-90-25,y-60-25-10,NORMALALPHA,1);
			m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-120-25,y+30-25-10,NORMALALPHA,1);
			m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/big/9.png","imgextra/big/9_1.png",x-57,y-52,NORMALALPHA,1);
		}
		else if(MainActivity .deviceWidth == 320)
		{
			m_Skill0Rect.m_Cx = x/2;
			m_Skill0Rect.m_Cy = (y-100-10)/2;
			m_Skill0Rect.m_w = 60;
			m_Skill0Rect.m_h = 60;

			m_Skill1Rect.m_Cx = (x-90)/2;
			m_Skill1Rect.m_Cy = (y-60-10)/2;
			m_Skill1Rect.m_w = 60;
			m_Skill1Rect.m_h = 60;

			m_Skill2Rect.m_Cx = (x-120)/2;
			m_Skill2Rect.m_Cy = (y+30-10)/2;
			m_Skill2Rect.m_w = 60;
			m_Skill2Rect.m_h = 60;

			m_SelectRect.m_Cx = x/2;
			m_SelectRect.m_Cy = y/2;
			m_SelectRect.m_w = 80;
			m_SelectRect.m_h = 80;
			
			m_Skill0Button = m_Buttons[4] = new  ButtonItem("imgextra/10.png","imgextra/10_1.png",x-25,y-100-25-10,NORMALALPHA,1);
			m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-90-25,y-60-25-10,NORMALALPHA,1);
			m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-120-25,y+30-25-10,NORMALALPHA,1);
			m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/big/9.png","imgextra/big/9_1.png",x-57,y-52,NORMALALPHA,1);
		}
		else
		{
			m_Skill0Rect.m_Cx = x/2;
			m_Skill0Rect.m_Cy = (y-90)/2;
			m_Skill0Rect.m_w = 60;
			m_Skill0Rect.m_h = 60;

			m_Skill1Rect.m_Cx = (x-80)/2;
			m_Skill1Rect.m_Cy = (y-45)/2;
			m_Skill1Rect.m_w = 60;
			m_Skill1Rect.m_h = 60;

			m_Skill2Rect.m_Cx = (x-110)/2;
			m_Skill2Rect.m_Cy = (y+30)/2;
			m_Skill2Rect.m_w = 60;
			m_Skill2Rect.m_h = 60;

			m_SelectRect.m_Cx = x/2;
			m_SelectRect.m_Cy = y/2;
			m_SelectRect.m_w = 80;
			m_SelectRect.m_h = 80;
			
			m_Skill0Button = m_Buttons[4] = new  ButtonItem("imgextra/10.png","imgextra/10_1.png",x-25,y-90-25,NORMALALPHA,1);
			m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-80-25,y-45-25,NORMALALPHA,1);
			m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",x-110-25,y+30-25,NORMALALPHA,1);
			m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/small/9.png","imgextra/small/9_1.png",x-45,y-42,NORMALALPHA,1);
		}

		
	}


	/**
	 * Frees the images of every non-null button and of the HUD bars, weapons and stars. It expects
	 * init to have run, since m_Buttons, m_ImgWeapons and m_StarAnim are dereferenced directly.
	 */
	public void realeased()
	{
		int i;

		for(i = 0;i<m_Buttons.length;i++)
		{
			if(m_Buttons[i] != null)
			{
				// The weapon button was built without images, so both null checks are needed for
				// it.
				if(m_Buttons[i].m_Img != null) m_Buttons[i].m_Img.Release();
				if(m_Buttons[i].m_ActiveImg != null) m_Buttons[i].m_ActiveImg.Release();
			}
		}
		if(m_ImgHp !=null) m_ImgHp.Release();
		if(m_ImgMp !=null) m_ImgMp.Release();
		for(i = 0;i<m_ImgWeapons.length;i++)
		{
			if(m_ImgWeapons[i] != null) m_ImgWeapons[i].Release();
		}

		for(i = 0;i<m_StarAnim.length;i++)
		{
			if(this.m_StarAnim[i]!= null) m_StarAnim[i].Release();
		}

	}
	/**
	 * Draws the pad, skip and HUD buttons unless the global game state is 5. It then uses the
	 * hero's data to add the add-point and weapon buttons and to keep applying a held direction.
	 */
	public void DrawGameKeyBoard(Graphics _g)
    {
	  if(cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 5)
	   {
		  
		for(int i = 0;i<m_Buttons.length;i++)
		   {
			    // Slots 9, 10 and 11 are drawn elsewhere or conditionally: the weapon and
			    // add-point buttons below, and the HP/MP frame in DrawUI_HpMp.
			    if( i != 11 && i!=9 && i!=10)//去掉加血设置
			    {
			    	if (i == 8)
					{
			    		// The soft key pulses while the config tutorial flag for this save is 1.
			    		m_Buttons[i].DrawHX(_g, m_teachSign[GlobalClass.SaveId][0] == 1, 8);
					}
			    	else if (i == 3)
			    	{
			    		// The down button is shown only in worlds 32 and 33.
			    		if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex == 32 || cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex == 33)
			    		{
			    			m_Buttons[i].Draw(_g);
			    		}
					}
				  
				  else
				  { 
					  m_Buttons[i].Draw(_g);
				   }				
			 }			
		 }
		
		if(m_HeroF !=null&&m_HeroF.g_HeroMemID !=null)
		{
			if(m_HeroF.g_HeroMemID.nExtraDataID != null)
			{
			HERO pHeroData = (HERO)m_HeroF.g_HeroMemID.nExtraDataID;
			// The add-point button blinks only while the current weapon has unspent skill points.
			if(pHeroData.nSkillPoint[pHeroData.nWeapon] > 0)
			{
				m_AddPointButton.Draw(_g);
			}
			m_WeaponButton.Draw(_g,m_ImgWeapons[pHeroData.nWeapon]);
		   }
		   
		  // While the hero is in state 1, the direction remembered from the pad is re-sent every
		  // frame: left passes false, right passes true.
		  if(m_HeroF.g_HeroMemID.stFsm !=null&&m_HeroF.g_HeroMemID.stFsm.nCurrentState==1)
		   {		    
		    if(m_LastState == 2)
			{
		    	  System.out.println("-------------m_LastState == 2--------------------");
		    	  m_HeroF.Hero_Key_LeftRight(false);
			}
		    else if(m_LastState == 3)
		    {
		    	 System.out.println("-------------m_LastState == 3--------------------");
		    	m_HeroF.Hero_Key_LeftRight(true);
		    }
		   }
		 }
	   }
	}
	
	public void DrawHeadAnim(Graphics _g)
	{
		// Wraps before the counter could overflow an int.
		m_AnimFrame++;
		if(m_AnimFrame > 16777216) m_AnimFrame = 0;

		_DrawAnim(_g,m_HeadAnimCenterX,m_HeadAnimCenterY);
	
		_DrawAnim(_g,m_WeaponAnimCenterX,m_WeaponAnimCenterY);
	}

	public void _DrawAnim(Graphics _g,int X,int Y)
	{
		
	}

	/**
	 * Draws the HP/MP frame, then each bar clipped to a width proportional to current over max.
	 * For example, with w = 83, HP 50 and max HP 100, the clip is 41 pixels wide. A zero maximum
	 * skips that bar to avoid dividing by zero.
	 */
	public void DrawUI_HpMp(Graphics _g,int currentHp,int currentMp,int MaxHp,int MaxMp)
	{
		if(cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 5)
		  {
			m_HpMpButton.Draw(_g);
			if(MainActivity .deviceWidth >= 960)
		      {
				int w = 83;
				if(MaxHp != 0)
				{
					_g.setClip(55,15,w*currentHp/MaxHp,10);
					_g.drawImage(m_ImgHp,56,15);
				}
				if(MaxMp != 0)
				{
					_g.setClip(55,31,w*currentMp/MaxMp,10);
					_g.drawImage(m_ImgMp,56,31);
				}
			}
		    else if(MainActivity .deviceWidth == 480)
		    {
			     int w = 83;
			    if(MaxHp != 0)
			     {
				    _g.setClip(55,15,w*currentHp/MaxHp,10);
				    _g.drawImage(m_ImgHp,56,15);
			      }
			    if(MaxMp != 0)
			    {
				    _g.setClip(55,31,w*currentMp/MaxMp,10);
				    _g.drawImage(m_ImgMp,56,31);
			   }
		    }
		      else if(MainActivity .deviceWidth == 320)
		       { 
		    	   int w = 83;
			    if(MaxHp != 0)
			    {
				    _g.setClip(55,15,w*currentHp/MaxHp,10);
				    _g.drawImage(m_ImgHp,56,15);
			     }
			   if(MaxMp != 0)
			     {
				    _g.setClip(55,31,w*currentMp/MaxMp,10);
				    _g.drawImage(m_ImgMp,56,31);
			      }
		       }
			else
			{

				int w = 68;
				if(MaxHp != 0)
				{
					_g.setClip(45,10,w*currentHp/MaxHp,8);
					_g.drawImage(m_ImgHp,46,11);
				}
				if(MaxMp != 0)
				{
					_g.setClip(45,23,w*currentMp/MaxMp,8);
					_g.drawImage(m_ImgMp,46,24);
				}
			}
			// Restores a clip covering the whole scaled screen plus 50 rows, so later drawing is
			// not cut to the bar.
			_g.setClip(0,0,MainActivity.deviceWidth/GlobalClass.cs,MainActivity.deviceHeight/GlobalClass.cs+50);
      }
	}
	//===========================================================
	public void OnTouchMenuPress(int x,int y)
	{
		m_TouchPosX = x;
		m_TouchPosY = y;
		Log.d("GameStateF","OnTouchMenuPress"+ m_GameStateF.m_MainState);
		switch(m_GameStateF.m_MainState)
		{
		case 0:
			if(m_GameStateF.m_SubState == 2)
			{
				if(m_MainMenuReAskYesRect.Touch(x, y))
				{
					// m_ActiveButton 1 or 2 marks which confirmation button is shown pressed, and
					// m_SubBar records the choice.
					m_GameStateF.m_ActiveButton = 1;
					m_GameStateF.m_SubBar = 0;
				}
				else if(m_MainMenuReAskNoRect.Touch(x, y))
				{
					m_GameStateF.m_ActiveButton = 2;
					m_GameStateF.m_SubBar = 1;
				}
			}
			break;
		case GameStateF.MAINSTATE_MENU:
			if(m_MainMenuOption0Rect.Touch(x, y))
			{
				m_GameStateF.m_SubBar = 0;
			}
			else if(m_MainMenuOption1Rect.Touch(x, y))
			{
				m_GameStateF.m_SubBar = 1;
			}
			else if(m_MainMenuOption2Rect.Touch(x, y))
			{
				m_GameStateF.m_SubBar = 2;
			}
			else if(m_MainMenuOption3Rect.Touch(x, y))
			{
				m_GameStateF.m_SubBar = 3;
			}
			break;
		case GameStateF.MAINSTATE_ASKTITLE:
			if(m_MainMenuReAskYesRect.Touch(x, y))
			{
				m_GameStateF.m_SubBar = 0;
			}
			else if(m_MainMenuReAskNoRect.Touch(x, y))
			{
				m_GameStateF.m_SubBar = 1;
			}
			break;
		default:
			break;
		}
	
	}

	/**
	 * Returns -5 for a confirm, -4 or -3 for a right or left swipe, -4 for any release in state 1,
	 * and 0 otherwise.
	 */
	public int OnTouchMenuRelease(int x,int y)
	{
		int deltax = x - m_TouchPosX;
		int deltay = y - m_TouchPosY;
		Log.d("GameStateF","OnTouchMenuRelease"+ m_GameStateF.m_MainState);
		switch(m_GameStateF.m_MainState)
		{
		case 0:
			if(m_GameStateF.m_SubState == 2)
			{
				if(m_MainMenuReAskYesRect.Touch(x, y) || m_MainMenuReAskNoRect.Touch(x, y))
				{
					m_GameStateF.m_ActiveButton = 0;
					return -5;
				}
			}
			else if(Math.abs(deltax) < 20)
			{
				if(Math.abs(deltay) < 20)
				{
					if(m_MainMenuSelectRect.Touch(x, y))
					{
					return -5;
					}
				}
			}
			else
			{
				// A swipe must exceed a sixth of the screen width. With SCREENWIDTH 480 that is
				// 80, so horizontal moves of 20 to 80 return 0.
				if(Math.abs(deltax) > GlobalClass.SCREENWIDTH/6)
				{
				return (deltax > 0)?-4:-3;
				}
			}
			break;
		case 1:
			return -4;
		case GameStateF.MAINSTATE_MENU:
			// The option is accepted only when the release lands on the option highlighted at
			// press time.
			if(m_MainMenuOption0Rect.Touch(x, y) && m_GameStateF.m_SubBar == 0)
			{
				return -4;
			}
			if(m_MainMenuOption1Rect.Touch(x, y) && m_GameStateF.m_SubBar == 1)
			{
				return -4;
			}
			if(m_MainMenuOption2Rect.Touch(x, y) && m_GameStateF.m_SubBar == 2)
			{
				return -4;
			}
			if(m_MainMenuOption3Rect.Touch(x, y) && m_GameStateF.m_SubBar == 3)
			{
				return -4;
			}
			break;
		case GameStateF.MAINSTATE_ASKTITLE:
			if(m_MainMenuReAskYesRect.Touch(x, y) || m_MainMenuReAskNoRect.Touch(x, y))
			{
				return -5;
			}
			break;
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * End-screen press: yes sets g_StateEnd 0, no sets 1, and the pressed button is highlighted.
	 */
	public void OnTouchEndPressed(int x,int y)
	{
		Log.d("PlayerController","OnTouchEndPressd");
		if(m_MainMenuReAskYesRect.Touch(x, y))
		{
			m_GameStateF.g_StateEnd = 0;
			m_GameStateF.m_ActiveButton = 1;
		}
		else if(m_MainMenuReAskNoRect.Touch(x, y))
		{
			m_GameStateF.g_StateEnd = 1;
			m_GameStateF.m_ActiveButton = 2;
		}
	}
	
	/**
	 * Clears the highlight and returns -5 only when the finger lifts on one of the two buttons.
	 */
	public int OnTouchEndRelease(int x,int y)
	{
		Log.d("PlayerController","OnTouchEndRelease");
		if(m_MainMenuReAskYesRect.Touch(x, y) || m_MainMenuReAskNoRect.Touch(x, y))
		{
			m_GameStateF.m_ActiveButton = 0;
			return -5;

		}
		return 0;
	}
	//---------------------------------------------------------------------------
	public int OnTouchGameRelease(int x,int y)
	{
		return m_GameStateF.OnTouchGameRelease(x, y);
	}
	//----------------------------------------------------------------------------
	public int OnTouchKeyBoardPressed(int x,int y)
	{
		int Radius2 = 10000;
		int deltax,deltay,Distance2;
		int i,Index = 0;

		m_LastKey = -1;
		System.out.println("x============"+x);
		System.out.println("y============"+y);

		for(i = 0;i<m_Pos.length;i++)
		{
			deltax = m_Pos[i].m_x - x;
			deltay = m_Pos[i].m_y - y;
			Distance2 = deltax*deltax + deltay *deltay;

			if(Distance2 < Radius2)
			{
				Radius2 = Distance2;
				Index = i;
			}
		}

		// If no anchor is closer than 100 units, Index stays 0 and Radius2 stays 10000, so this
		// test also rejects that case.
		if(Radius2 < 900 )
		{
			m_LastKey = Index;

			if(Index == 0)
			{
				m_UpButton.Active();

			}
			else if (Index == 1)
			{
				m_DownButton.Active();

			}
			else if (Index == 2)
			{
				m_LeftButton.Active();
				m_LastState = 2;

			}
			else if (Index == 3)
			{
				m_RightButton.Active();
				 m_LastState = 3;
			}
			else if(Index == 4)//LeftSkill
			{
				m_LeftJumpButton.Active();

			}
			else if(Index == 5)//RightSKill
			{
				m_RightJumpButton.Active();

			}
			else 
			 {
				 m_LastState = -1;
		      }

			return m_Key[Index];

		}
		else if(m_Skill0Rect.Touch(x, y))
		{
			 
			m_Skill0Button.Active();
			// Each skill and select tap first sends a key release to the game state with code 0,
			// then returns its own code.
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
				
			return 19;
			
		}
		else if(m_Skill1Rect.Touch(x, y))
		{
			m_Skill1Button.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			return 18;
		}
		else if(m_Skill2Rect.Touch(x, y))
		{
			m_Skill2Button.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			return 17;
		}
		else if(m_SelectRect.Touch(x, y))
		{
			m_SelectButton.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			return -5;
		}
		else if(m_HeroConfigRect.Touch(x, y))
		{
			// Tapping the config button marks its tutorial hint as seen and saves, so the glow
			// stops.
			if(m_teachSign[GlobalClass.SaveId][0]==1)
			{
				m_teachSign[GlobalClass.SaveId][0] = 2;
				cGameCanvas.g_MainCanvas.g_PublicFunc.SaveTeach();//标记该教程提示已看过并保存
			}
			System.out.println("-------------------------img = nulled--------------------------------");
			return 1005;
		}
		else 	if(m_HeroWeaponRect.Touch(x, y))
		{
			Log.d("PlayerController"," m_HeroWeaponRect");
			if(m_teachSign[GlobalClass.SaveId][1]==1)
			{
				m_teachSign[GlobalClass.SaveId][1] = 2;
				cGameCanvas.g_MainCanvas.g_PublicFunc.SaveTeach();
			}
			return  42;
		}
		else 	if(m_HeroHpRect.Touch(x, y))
		{
			Log.d("PlayerController"," m_HeroHp");
			return -1840;
		}


		return 0;
	}

	public int OnTouchKeyBoardRelease(int x,int y)
	{
		// Every pad and skill button starts its fade-out regardless of where the finger lifts.
		m_LeftButton.Release();
		m_RightButton.Release();
		m_UpButton.Release();
		m_DownButton.Release();

		m_Skill0Button.Release();
		m_Skill1Button.Release();
		m_Skill2Button.Release();
		m_SelectButton.Release();

		m_LeftJumpButton.Release();
		m_RightJumpButton.Release();
		
		// Lifting over a skill or select area keeps m_LastState, so the held direction stays
		// applied. Anywhere else clears it.
		if(!m_Skill0Rect.Touch(x, y)&&!m_Skill1Rect.Touch(x, y)&&
				!m_Skill2Rect.Touch(x, y) && !m_SelectRect.Touch(x, y))
		{
		 m_LastState = 0;
		}
		m_LastKey = -1;
		return 0;
	}

	/**
	 * Emits a pad key only when the finger enters an anchor with none active or moves onto a
	 * different one. Staying on the same anchor, or moving away from all anchors, returns 0 and
	 * leaves m_LastKey unchanged.
	 */
	public int OnTouchKeyBoardMove(int x,int y)
	{
		int Radius2 = 10000;
		int deltax,deltay,Distance2;
		int i,Index = 0;

		for(i = 0;i<m_Pos.length;i++)
		{
			deltax = m_Pos[i].m_x - x;
			deltay = m_Pos[i].m_y - y;
			Distance2 = deltax*deltax + deltay *deltay;

			if(Distance2 < Radius2)
			{
				Radius2 = Distance2;
				Index = i;
			}
		}
	
		 System.out.println("xOnTouchKeyBoardMove============"+x);
		 System.out.println("yOnTouchKeyBoardMove============"+y);
		 
		if(Radius2 < 900)
		{
			// Entering from no key: the previous highlight and direction are cleared before the
			// new one is set.
			if(m_LastKey == -1)
			{
				m_LastKey = Index;

				m_UpButton.Release();
				m_DownButton.Release();
				m_LeftButton.Release();
				m_RightButton.Release();

				m_LeftJumpButton.Release();
				m_RightJumpButton.Release();

				m_LastState = 0;
				if(Index == 0)
				{
					m_UpButton.Active();

				}
				else if (Index == 1)
				{
					m_DownButton.Active();

				}
				else if (Index == 2)
				{
					m_LeftButton.Active();
					m_LastState = 2;
				}
				else if (Index == 3)
				{
					m_RightButton.Active();
					m_LastState = 3;
				}
				else if(Index == 4)//LeftSkill
				{
					m_LeftJumpButton.Active();

				}
				else if(Index == 5)//RightSKill
				{
					m_RightJumpButton.Active();

				}
				Graphics.oldx =x;
				Graphics.oldy =y;
				
				return  m_Key[Index];
			}

			else if(m_LastKey != Index)
			{
				m_LastKey = Index;

				m_UpButton.Release();
				m_DownButton.Release();
				m_LeftButton.Release();
				m_RightButton.Release();

				m_LeftJumpButton.Release();
				m_RightJumpButton.Release();

				m_LastState = 0;
				if(Index == 0)
				{
					// Switching onto up or either jump sends a key release first. Switching onto
					// down, left or right does not.
					m_GameStateF.StateGame_KeyProcRelease(new Int(0));
					m_UpButton.Active();
				}
				else if (Index == 1)
				{
					m_DownButton.Active();
				}
				else if (Index == 2)
				{
					m_LeftButton.Active();
					m_LastState = 2;
				}
				else if (Index == 3)
				{
					m_RightButton.Active();
					m_LastState = 3;
				}
				else if(Index == 4)//LeftSkill
				{
					m_GameStateF.StateGame_KeyProcRelease(new Int(0));
					m_LeftJumpButton.Active();
				}
				else if(Index == 5)//RightSKill
				{
					m_GameStateF.StateGame_KeyProcRelease(new Int(0));
					m_RightJumpButton.Active();
				}
				
				// Stores the last position that produced a key in Graphics' shared fields.
				Graphics.oldx = x;
				Graphics.oldy = y;
				
				return  m_Key[Index];
	        }
		}

		return 0;
	}


	//==========================================================
	class Pos
	{
		int m_x,m_y;

	}

	/**
	 * Image button positioned by its top-left corner. Every constructor halves the coordinates it
	 * is given, so callers pass values at twice the screen scale.
	 */
	class ButtonItem
	{
		int m_x,m_y;
		/**
		 * m_AnimType selects the Draw mode: 1 for pressed fade and star, 2 for blinking, anything
		 * else for a plain alpha draw.
		 */
		int m_Alpha,m_AnimType;
		Image m_Img;
		Image m_ActiveImg;
		boolean m_ActiveAnim;

		int m_StarFrame;
		boolean m_Star;

		int m_Frame;

		/**
		 * Single-image button without the star overlay.
		 */
		ButtonItem(String imgstr,int x,int y,int Alpha, int AnimType)
		{
			m_Img = Image.createImage(imgstr);
			m_x = x/2;
			m_y = y/2;
			m_Alpha = Alpha;
			m_AnimType = AnimType;
			m_Frame = 0;
			m_Star = false;
			m_StarFrame = -1;
		}

		/**
		 * Fields are still null when this constructor runs, so both images are always loaded.
		 * m_Star is set, so Active also plays the five-frame star.
		 */
		ButtonItem(String imgstr,String imgActivestr,int x,int y,int Alpha, int AnimType)
		{
			if(m_Img == null)
			{
				m_Img = Image.createImage(imgstr);
			}
			if(m_ActiveImg == null)
			{
				m_ActiveImg = Image.createImage(imgActivestr);
			}

			m_x = x/2;
			m_y = y/2;
			m_Alpha = Alpha;
			m_AnimType = AnimType;
			m_Frame = 0;
			m_Star = true;
			m_StarFrame = -1;
		}

		/**
		 * Button with no image of its own, drawn only through Draw(Graphics, Image).
		 */
		ButtonItem(int x,int y,int Alpha, int AnimType)
		{
			m_x = x/2;
			m_y = y/2;
			m_Alpha = Alpha;
			m_AnimType = AnimType;
			m_Frame = 0;
			m_Star = false;
			m_StarFrame = -1;
		}

		/**
		 * Type 1 fades after Release by 10 per frame. From 255 it reaches 105 after 15 frames, and
		 * on the 16th it clamps to 100 and stops.
		 */
		void Draw(Graphics _g)
		{
			if(m_AnimType == 1)
			{
				if(m_ActiveAnim)
				{
					m_Alpha-=10;
					if(m_Alpha <NORMALALPHA)
					{
						m_Alpha = NORMALALPHA;
						m_ActiveAnim = false;
					}

				}
				
				_g.drawImage(m_Img,m_x, m_y, 0);
				// The pressed overlay is drawn while fading or when Active has just set alpha to
				// 255. At the resting NORMALALPHA, only the base image is drawn.
				if(this.m_ActiveAnim|| m_Alpha == 255)
				{
					_g.drawAlphaImage(this.m_ActiveImg,m_x, m_y, (this.m_Alpha<<24)|0x00FFFFFF);
				}
				
			if(m_Star && m_StarFrame >= 0)
				{
					// The star is centred on the button and advances one frame per draw, ending at
					// -1 after frame 4.
					_g.drawOverLay(m_x+this.m_Img.getWidth()/2, m_y+this.m_Img.getHeight()/2, m_StarAnim[m_StarFrame]);
					m_StarFrame++;
					if(m_StarFrame > 4) m_StarFrame = -1;
				}
			}
			else if( m_AnimType == 2)
			{		
				// Visible on frames 4 and 5 of every six, which gives a blink.
				if(m_Frame%6 > 3)_g.drawAlphaImage(m_Img,m_x, m_y, (this.m_Alpha<<24)|0x00FFFFFF);
			
				m_Frame++;
				if(m_Frame > 16777216) m_Frame = 0;
			}
			else
			{

				_g.drawAlphaImage(m_Img,m_x, m_y, (this.m_Alpha<<24)|0x00FFFFFF);
			}
		}
		
		/**
		 * Draws the supplied image at this button's position, pulsing while the weapon tutorial
		 * flag for the current save is 1.
		 */
		void Draw(Graphics _g,Image Img)
		{
			DrawHX1(_g,m_teachSign[GlobalClass.SaveId][1] == 1,8,m_x,m_y,Img);
		}
		
		int hxdir=0; //动画变化方向
    	int frame=0; //帧计数
    	int alpha=0; //透明变化因子
     	/**
     	 * Pulses alpha between 20 and 240. Every fourth call changes it by 256/n. With n = 8 it
     	 * climbs 0, 32 … 224, clamps at 240, then falls by 32 to 16, which clamps to 20. When not
     	 * pulsing it draws at m_Alpha.
     	 */
     	void DrawHX(Graphics _g,boolean isHX,int n)
     	{
    		if(isHX)
    		{
    			_g.drawAlphaImage(m_Img,m_x,m_y,(alpha<<24)|0x00FFFFFF);

    			frame++;
    			if(hxdir==0)
    			{
    				if(frame%4==0)
    				{
    					alpha+=256/n;
    					if(alpha>240)
    					{
    						alpha=240;
    						hxdir=1;
    					}
    				}
    			}
    			else
    			{
        			if(frame%4==0)
        			{
        				alpha-=256/n;
        				if(alpha<20)
        				{
        					alpha=20;
        					hxdir=0;
        				}
        			}
    			}
    		}
    		else
    		{
    			_g.drawAlphaImage(m_Img,m_x,m_y,(m_Alpha<<24)|0x00FFFFFF);
    		}		
    	}
     	
     	/**
     	 * Separate pulse state for DrawHX1, so the weapon glow and the soft-key glow do not share
     	 * counters.
     	 */
     	int hxdir1=0; //动画变化方向
     	int frame1=0; //帧计数
     	int alpha1=0; //透明变化因子
     	/**
     	 * Same pulse as DrawHX but at explicit coordinates with a given image. Without the pulse
     	 * it draws fully opaque.
     	 */
     	void DrawHX1(Graphics _g,boolean isHX,int n,int x, int y,Image img)
     	{
    		if(isHX)
    		{   
    			_g.drawAlphaImage(img,x,y,(alpha1<<24)|0x00FFFFFF);
    			frame1++;
    			if(hxdir1==0)
    			{
    				if(frame1%4==0)
    				{
    					alpha1+=256/n;
    					if(alpha1>240)
    					{
    						alpha1=240;
    						hxdir1=1;
    					}
    				}
    			}
    			else
    			{
        			if(frame1%4==0)
        			{
        				alpha1-=256/n;
        				if(alpha1<20)
        				{
        					alpha1=20;
        					hxdir1=0;
        				}
        			}
    			}
    		}
    		else
    		{
    		    _g.drawImage(img,x,y,0);
    		}		
    	}

		/**
		 * Shows the pressed overlay at full alpha and restarts the star. The fade begins only when
		 * Release sets m_ActiveAnim.
		 */
		void Active()
		{
			m_Alpha = 255;
			m_StarFrame = 0;
		}

		void Release()
		{
			m_ActiveAnim = true;
		}

	}


	/**
	 * Hit area described by its centre and size.
	 */
	class Rect
	{
		int m_Cx,m_Cy;
		int m_w,m_h;

		int m_Color;
		int m_KeyCode;
		String str;
		/**
		 * Fills the area, draws str in black at the centre, then leaves the colour set to white.
		 */
		void Draw(Graphics _g,int Color)
		{
			_g.setColor(Color);
			_g.fillRect(m_Cx - m_w/2, m_Cy - m_h/2, m_w, m_h);
			
			_g.setColor(0xFF000000);
			_g.drawString(this.str,m_Cx,m_Cy,0);
			
			_g.setColor(0xFFFFFFFF);
		}
		

		/**
		 * Edges are exclusive and the half size truncates. For Cx 25 and w 50, x from 1 to 49
		 * hits, and 0 and 50 miss.
		 */
		public boolean Touch(int x,int y)
		{
			return (x > m_Cx - m_w/2 &&  x < m_Cx + m_w/2) &&
				(y > m_Cy - m_h/2 &&  y < m_Cy + m_h/2  );

		}
	}
}
