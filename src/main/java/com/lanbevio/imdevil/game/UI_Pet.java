/*
 * Shows the pet screen: five pet slots arranged on screen, plus the stone count, and the actions
 * to summon or train the selected pet. The constructor builds the slot hit rectangles, and Init
 * loads the images and sprites and caches the shared game objects, so Init must run before Draw or
 * PostDraw. A click selects a slot and opens a pop-up menu whose entries are greyed out from the
 * save data. Menu choices then call ShowSelectPetInfo, CallPet or AskMakePet, and the message
 * box's OnOk callback runs MakePet on the slot that was last selected.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil.UI.TouchHelper;
import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_MessageBox;
import com.lanbevio.imdevil.UI.UI_SkillPage;
import com.lanbevio.imdevil.UI.UI_Unit;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;

import java.util.ArrayList;
import java.util.List;

public class UI_Pet implements TouchHelper{

    /**
     * Integer math runs left to right. With cs of 1 or 2, 80/(3-cs)/cs gives 40, and 40*8/10 gives
     * a side of 32. A cs of 0 or 3 would divide by zero.
     */
    static final int UNITSIZE = 80/(3-GlobalClass.cs)/GlobalClass.cs*8/10;

    private WookSprF g_WookSpr;
    private HeroF g_Hero;
    private EntityF g_Entity;
    private PublicFuncF g_PublicFunc;

    int offsetx = 20;
    int offsety = -40;
    /**
     * Each row is {slot index, x, y} in layout units before scaling. The constructor uses only
     * columns 1 and 2 and takes the slot id from the loop index.
     */
    int[][] m_PetPos = {
            {0,offsetx+374,offsety+170},
            {1,offsetx+494,offsety+264},
            {2,offsetx+446,offsety+410},
            {3,offsetx+248,offsety+264},
            {4,offsetx+294,offsety+410},
    };

    WOOKSPR_SPRITE[] stPetSpr = new WOOKSPR_SPRITE[5];
    WOOKSPR_CURRENT[] stPetCurrent = new WOOKSPR_CURRENT[5];
    /**
     * These positions use the same scaling as UNITSIZE. The constructor then shifts the x values
     * so they are measured from the left edge of a skill page centred on the screen.
     */
    int m_StonePosX = 100 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
    int m_StonePosY = 16 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
    int m_MultiPosX = 150 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
    int m_MultiPosY = 20 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
    int m_StoneNumX = 180 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;
    int m_StoneNumY = 16 / (3 - GlobalClass.cs) / GlobalClass.cs * 8 / 10;

    Image m_ImgBg;
    Image m_ImgNum;
    Image[] m_ImgPets;

    List<UI_Unit> m_ButtonRects = new ArrayList<UI_Unit>();
    /**
     * The slot chosen by the last click that hit one. A click that misses leaves it unchanged, and
     * the action methods work on it.
     */
    UI_Unit m_CurrentSelectUnit;

    public UI_Pet()
    {
        for(int i=0;i<m_PetPos.length;i++)
        {
            UI_Unit SlotRect = new UI_Unit();
            if(cGameCanvas.REAL_WIDTH==320) {
                // On a 320-wide screen, slots move 40 pixels left. Worked example: slot 0 has x =
                // 20+374 = 394, and with cs of 1 that becomes 394/2 = 197, or 157 on a narrow
                // screen.
                SlotRect.m_x = m_PetPos[i][1] / (3 - GlobalClass.cs) / GlobalClass.cs - 40;
            }else {
                SlotRect.m_x = m_PetPos[i][1] / (3 - GlobalClass.cs) / GlobalClass.cs ;
            }
            SlotRect.m_y = m_PetPos[i][2] / (3 - GlobalClass.cs) / GlobalClass.cs ;
            SlotRect.m_w = UNITSIZE;
            SlotRect.m_h = UNITSIZE;
            // m_Data holds the slot index, which later selects the pet in the save data and hero
            // tables.
            SlotRect.m_Data = i;
            m_ButtonRects.add(SlotRect);
        }
        for (int i = 0; i < 5; i++) {
            stPetSpr[i] = new WOOKSPR_SPRITE();
            stPetCurrent[i] = new WOOKSPR_CURRENT();
        }
        m_StonePosX = m_StonePosX+cGameCanvas.REAL_WIDTH/2-UI_SkillPage.PAGEWIDTH/2;
        m_StonePosY = m_StonePosY+0;
        m_MultiPosX = m_MultiPosX+cGameCanvas.REAL_WIDTH/2-UI_SkillPage.PAGEWIDTH/2;
        m_MultiPosY = m_MultiPosY+0;
        m_StoneNumX = m_StoneNumX+cGameCanvas.REAL_WIDTH/2-UI_SkillPage.PAGEWIDTH/2;
        m_StoneNumY = m_StoneNumY+0;
    }

    public void Init()
    {
        System.out.println("--------------------UI_Pet_Init-----------------------------");
        // The images and sprites are created here and not in the constructor, so Release and Init
        // can free and reload them as a pair.
        m_ImgNum = Image.createImage("imgextra/config/num" +  ".png");
        m_ImgBg = Image.createImage("imgextra/config/petbg" +  ".png");

        for(int i=0;i<5;i++)
        {
            cGameCanvas.g_MainCanvas.g_WookSpr.WookSpr_Load("pet",i,stPetSpr[i]);
            cGameCanvas.g_MainCanvas.g_WookSpr.WookSpr_FrameInit(stPetCurrent[i]);
        }

        m_ImgPets = new Image[5];

        for(int i=0;i<m_ImgPets.length;i++)
        {
            m_ImgPets[i] = Image.createImage("imgextra/config/pet" + i + ".png");
        }

        // These cached references are only set here, so PostDraw and the action methods need Init
        // to have run first.
        g_PublicFunc = cGameCanvas.g_MainCanvas.g_PublicFunc;
        g_Entity = cGameCanvas.g_MainCanvas.g_Entity;
        g_Hero = cGameCanvas.g_MainCanvas.g_Hero;
        g_WookSpr = cGameCanvas.g_MainCanvas.g_WookSpr;
    }

    public void Release()
    {
        System.out.println("--------------------UI_Pet_release-----------------------------");
        if(m_ImgBg!=null)
        {
            m_ImgBg.Release();
            m_ImgBg = null;
        }
        if(m_ImgNum!=null)
        {
            m_ImgNum.Release();
            m_ImgNum = null;
        }
        // Sprites are released but their holder objects are kept, so a later Init can load into
        // the same arrays.
        for(int i=0;i<5;i++) {
            cGameCanvas.g_MainCanvas.g_WookSpr.WookSpr_Relese(stPetSpr[i]);
        }
        if(m_ImgPets!=null)
        {
            for(int i=0;i<m_ImgPets.length;i++)
            {
                if(m_ImgPets[i]!=null){m_ImgPets[i].Release();m_ImgPets[i] = null;}
            }

            m_ImgPets = null;
        }
    }

    public void Draw(Graphics _g)
    {
        for (int i=0;i<m_ButtonRects.size();i++)
        {
            UI_Unit SlotRect = m_ButtonRects.get(i);
            // Adding half the gap between REAL_WIDTH/HEIGHT and REAL_WIDTH1/HEIGHT1 centres the
            // layout on screen. Every element of a slot uses this same offset.
            _g.drawImage(m_ImgBg,SlotRect.m_x + (cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2, SlotRect.m_y + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2, Graphics.HCENTER|Graphics.VCENTER);

            if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[i])
            {
                _g.drawImage(m_ImgPets[i], SlotRect.m_x + (cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2, SlotRect.m_y + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2, Graphics.HCENTER|Graphics.VCENTER,0);
                // The stored level starts at 0, so it is shown plus one: a saved level of 0
                // appears as 1.
                _g.DrawImgNumber(SlotRect.m_x + (cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2 + SlotRect.m_w/2,SlotRect.m_y + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2+SlotRect.m_h/2,m_ImgNum,(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nPetLevel[i]+1),2,0);
            }
            else
            {
                // Locked pets are still drawn, with a different last argument from open ones. They
                // get no level number.
                _g.drawImage(m_ImgPets[i], SlotRect.m_x + (cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2, SlotRect.m_y + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2, Graphics.HCENTER|Graphics.VCENTER,2);
            }
        }
    }

    public void PostDraw(Graphics _g)
    {
        // Both actions come from the shared config sprite, at the positions the constructor
        // shifted toward the page.
        g_WookSpr.WOOKSPR_DrawAction(cGameCanvas.g_MainCanvas.g_GameConfig.g_Config.stConfigSpr, 56, 0,m_StonePosX, m_StonePosY, false);
        g_WookSpr.WOOKSPR_DrawAction(cGameCanvas.g_MainCanvas.g_GameConfig.g_Config.stConfigSpr, 57, 0,m_MultiPosX,m_MultiPosY,false);
        _g.DrawImgNumber(m_StoneNumX+15,m_StoneNumY,m_ImgNum,g_PublicFunc.m_sSaveData.nPetStone,2,0);
    }

    public boolean OnTouchPress(int x, int y) {
        // Returns true when the press lands on any slot, so the touch is reported as handled only
        // over a slot.
        boolean bTouch = false;
        for(int i=0;i<m_ButtonRects.size();i++)
        {
            UI_Unit SlotRect =  m_ButtonRects.get(i);
            if(SlotRect.OnInSide(x,y))
            {
                bTouch = true;
                break;
            }
        }
        return bTouch;
    }

    public boolean OnTouchRelease(int x, int y) {
        return false;
    }

    public boolean OnTouchMove(int x, int y) {
        return false;
    }

    public void OnClick(int x, int y) {
        for(int i=0;i<m_ButtonRects.size();i++)
        {
            UI_Unit SlotRect = m_ButtonRects.get(i);
            if(SlotRect.OnInSide(x,y))
            {
                m_CurrentSelectUnit = SlotRect;
                break;
            }
        }
        // The pop-up does its own hit test, so a click outside every slot shows no menu.
        _ShowPopMenu(x,y);
    }

    public void OnLongTouch(int x, int y) {

    }

    void _ShowPopMenu(int x,int y)
    {
        for(int i=0;i<m_ButtonRects.size();i++)
        {
            UI_Unit SlotRect = m_ButtonRects.get(i);
            if(SlotRect.OnInSide(x,y))
            {
                // Bit 0x01 disables training: the pet is at level 5 or higher, or not yet open.
                // Bit 0x10 disables summoning: the pet is already the current one, or not open.
                // Example: an open, level-5 pet that is not current gives 0x01.
                int DisableType = 0;
                if(g_PublicFunc.m_sSaveData.nPetLevel[i]>=5||!cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[i])
                    DisableType |= 0x01;

                if(g_PublicFunc.m_sSaveData.nPetIndex==i||!cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[i])
                    DisableType |= 0x10;

                UI_Manager.ShowPopMenu(x,y, 1,DisableType);
            }
        }
    }

    public void ShowSelectPetInfo()
    {
        if(m_CurrentSelectUnit!=null)
        {
            int nPet = m_CurrentSelectUnit.m_Data;
            String pName = g_Hero.g_HeroPetData[nPet].cName;
            // The description text is picked by the pet's current level, so it changes as the pet
            // is trained.
            String pText = g_Hero.g_HeroPetData[nPet].nTextMemId[g_PublicFunc.m_sSaveData.nPetLevel[nPet]];
            UI_Manager.ShowInfo(pName,pText,"", 0);
        }
    }

    public void CallPet()
    {
        if(m_CurrentSelectUnit!=null)
        {
            int nPet = m_CurrentSelectUnit.m_Data;
            if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[nPet])
            {
                if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nPetStone>0)
                {
                    // Removes the existing pet entity before adding the new one, so only the
                    // summoned pet stays in the world.
                    g_Entity.EntityManager_RelesePet();
                    g_Hero.HeroPet_Add(g_Hero.g_HeroMemID.nID,(byte) nPet);
                    g_PublicFunc.m_sSaveData.nPetIndex = (byte)nPet;

                    // Pet 4 alone sets nPetCount from its nArg2 table, indexed by its level.
                    if(nPet==4) {
                        g_PublicFunc.m_sSaveData.nPetCount = (byte)g_Hero.g_HeroPetData[nPet].nArg2[g_PublicFunc.m_sSaveData.nPetLevel[nPet]];
                    }
                }
                else
                {
                    UI_Manager.ShowInfo("","剩余精石不足","", 1);
                }
            }
            else
            {
                UI_Manager.ShowInfo("","精灵尚未召唤激活","", 1);
            }
        }
    }

    public void MakePet()
    {
        if(m_CurrentSelectUnit!=null)
        {
            int nPet = m_CurrentSelectUnit.m_Data;
            if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[nPet])
            {
                if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nPetStone>0)
                {
                    if(g_PublicFunc.m_sSaveData.nPetLevel[nPet]>=5)
                    {
                        UI_Manager.ShowInfo("","当前精灵等级已达到最高，无法继续培养","", 1);
                    }
                    else
                    {
                        // A roll below nUpgradePer succeeds, so the field works as a chance out of
                        // the 0–99 roll range. For example, 30 succeeds on rolls 0 to 29.
                        short nRand = (short) cGameCanvas.g_MainCanvas.HUUTIL_Rand2(0,99);

                        if(nRand<g_Hero.g_HeroPetData[nPet].nUpgradePer) {
                            g_PublicFunc.m_sSaveData.nPetLevel[nPet]++;
                            UI_Manager.ShowInfo("","培养成功","", 1);
                        } else {
                            UI_Manager.ShowInfo("","培养失败","", 1);
                        }

                        // This runs after the roll, so pet 4's count follows its new level when
                        // training succeeds.
                        if(nPet==4) {
                            g_PublicFunc.m_sSaveData.nPetCount = (byte)g_Hero.g_HeroPetData[nPet].nArg2[g_PublicFunc.m_sSaveData.nPetLevel[nPet]];
                        }

                        // One stone is spent whether training succeeds or fails.
                        g_PublicFunc.m_sSaveData.nPetStone--;
                    }

                    // Saves whenever a stone was available, including when the level cap blocked
                    // training.
                    g_PublicFunc.SaveData();
                }
                else
                {
                    UI_Manager.ShowInfo("","剩余精石不足","", 1);
                }
            }
            else
            {
                UI_Manager.ShowInfo("","精灵尚未召唤激活","", 1);
            }
        }
    }

    public void AskMakePet()
    {
        // Passes this object as the listener, so confirming the box comes back through OnOk.
        UI_Manager.ShowMessageBox(UI_MessageBox.MESSAGEBOX_ADDPETLEVEL,this);
    }




    @Override
    public void OnPickUp() {

    }

    @Override
    public void OnOk(int Type) {
        // Only the pet-level box type leads to training; other types are ignored.
        if(Type==UI_MessageBox.MESSAGEBOX_ADDPETLEVEL)
        {
            MakePet();
        }
    }

    @Override
    public void OnCancel(int Type) {

    }


}
