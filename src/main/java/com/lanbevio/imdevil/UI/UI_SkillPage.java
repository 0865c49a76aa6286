/*
 * Shows a horizontally swiped carousel of three skill pages with a shared vertical slider, plus a
 * strip that highlights the current page's weapon icon. Touch handlers record a horizontal drag
 * into m_TurnPageX or hand vertical moves to m_Slider. OnTouchRelease then picks a state in slot 2
 * of the inherited STATE array, and Draw advances that state each frame, rotating the three page
 * references when a turn completes. Init must run before Draw or PostDraw because it loads the
 * images, and Release frees them. Layout sizes are static and computed when the class loads.
 */
package com.lanbevio.imdevil.UI;

import android.util.Log;

import com.lanbevio.imdevil.game.UI_Skill;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_ch.GlobalClass;
import com.lanbevio.imdevil_ch.Graphics;
import com.lanbevio.imdevil_ch.Image;

public class UI_SkillPage extends UI_FSM
{
    Image m_ImgConfigBgLeft;

    Image m_ImgConfigBgRight;

    Image m_ImgSkillPoint;
    Image m_ImgIcon;
    Image m_ImgNum;
    Image m_ImgSkillPageFrame;
    Image m_ImgSkillPageIcon0;
    Image m_ImgSkillPageIcon1;
    Image m_ImgSkillPageBG;
    /**
     * The three pages form a ring. The current page is drawn at the swipe offset, m_PreSkillUI one
     * PAGEDISTANCE to its left and m_PostSkillUI one to its right. A finished turn rotates these
     * references and leaves the array as it is.
     */
    UI_Skill[] m_SkillUIs;
    public UI_Skill m_CurrentSkillUI;
    UI_Skill m_PreSkillUI;
    UI_Skill m_PostSkillUI;
    static int TURNPAGEBEGINLIMIT;
    static int SLIDERBEGINLIMIT;
    static int TURNPAGEAUTOLIMIT;
    static float TURNPAGESPEEDLIMIT;
    static int PAGEDISTANCE;
    static int PAGEMOVESPEED;
    static int PAGEMOVESPEEDSCALE;
    public static int PAGEWIDTH;
    public static int PAGEVISAVLEWIDTH;
    static int SLIDERWIDTH;
    static int SKILLPOINTNAMEPOSX;
    static int SKILLPOINTNAMEPOSY;
    static int SKILLPOINTPOSX;
    static int SKILLPOINTPOSY;
    static int SP_FRAMEPOSX;
    static int SP_FRAMEPOSY;
    static int SP_ICONPOSX;
    static int SP_ICONPOSY;
    static int SP_BGPOSX1;
    static int SP_BGPOSY1;
    static int SP_BGPOSX0;
    static int SP_BGPOSY0;
    static int SP_BGPOSX2;
    static int SP_BGPOSY2;
    static int SP_BGSIZE;
    /**
     * Total horizontal drag from the press point while idle; positive means the finger moved
     * right, and zero means no turn is pending.
     */
    int m_TurnPageX;
    int m_PressPosX;
    int m_PressPosY;
    public UI_Slider m_Slider;
    /**
     * Set once a vertical drag passes SLIDERBEGINLIMIT; from then until release, moves go to the
     * slider instead of turning pages.
     */
    boolean SliderActive;
    long m_PressTime;
    /**
     * Offset actually drawn. In state 0 it copies m_TurnPageX every frame, and in states 1 to 4 it
     * animates away from that value.
     */
    int m_MovePageX;

    public UI_SkillPage()
    {
        this.m_SkillUIs = new UI_Skill[3];

        this.m_SkillUIs[0] = new UI_Skill(0, 0, 80);
        this.m_SkillUIs[1] = new UI_Skill(1, 0, 80);
        this.m_SkillUIs[2] = new UI_Skill(2, 0, 80);
        // Page 0 starts as current, with page 1 on the left and page 2 on the right.
        this.m_CurrentSkillUI = this.m_SkillUIs[0];
        this.m_PreSkillUI = this.m_SkillUIs[1];
        this.m_PostSkillUI = this.m_SkillUIs[2];
        this.m_TurnPageX = 0;

        if (cGameCanvas.REAL_WIDTH == 320)
            PAGEWIDTH = 740 / (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;

        // These offsets are added to static fields, so each constructed instance shifts the
        // positions by the centred page margin again; with REAL_WIDTH 800 and PAGEWIDTH 296 the
        // margin is 400 - 148 = 252.
        SKILLPOINTNAMEPOSX += cGameCanvas.REAL_WIDTH / 2 - PAGEWIDTH / 2;
        SKILLPOINTPOSX += cGameCanvas.REAL_WIDTH / 2 - PAGEWIDTH / 2;

        this.m_Slider = new UI_Slider(0, 0, 600 / GlobalClass.cs);
        // The slider accepts touches only inside a full-height column SLIDERWIDTH wide, centred on
        // the screen.
        this.m_Slider.SetTouchArea(cGameCanvas.REAL_WIDTH / 2 - UI_SkillPage.SLIDERWIDTH / 2, 0, UI_SkillPage.SLIDERWIDTH, cGameCanvas.REAL_HEIGHT);
    }

    public void Init()
    {
        System.out.println("------------------------UIconfig_init------------------------");

        // The side background images are loaded, drawn and released only when the screen width is
        // not 320.
        if (cGameCanvas.REAL_WIDTH != 320)
        {
            this.m_ImgConfigBgLeft = Image.createImage("imgextra/config/skill_bgleft.png");
            this.m_ImgConfigBgRight = Image.createImage("imgextra/config/skill_bgright.png");
        }

        // At width 320 the frame strip X is recomputed with an extra 25-pixel shift to the left,
        // and the icon and slot X positions are rebuilt from it; the Y positions keep their static
        // values.
        if (cGameCanvas.REAL_WIDTH == 320) {
            SP_FRAMEPOSX = 500 / (3 - GlobalClass.cs) / GlobalClass.cs * 8/10 + cGameCanvas.REAL_WIDTH / 2
                    - UI_SkillPage.PAGEWIDTH / 2 - 25;
            SP_ICONPOSX = SP_FRAMEPOSX + 28 / (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
            SP_BGPOSX1 = SP_FRAMEPOSX + 24 / (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
            SP_BGPOSX0 = SP_FRAMEPOSX + 88 / (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
            SP_BGPOSX2 = SP_FRAMEPOSX + 142 / (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        }

        this.m_ImgSkillPoint = Image.createImage("imgextra/config/skillpoint.png");
        this.m_ImgIcon = Image.createImage("imgextra/config/skillicon.png");
        this.m_ImgNum = Image.createImage("imgextra/config/num.png");

        // The same icon and number image objects go to all three pages.
        this.m_SkillUIs[0].Init(this.m_ImgIcon, this.m_ImgNum);
        this.m_SkillUIs[1].Init(this.m_ImgIcon, this.m_ImgNum);
        this.m_SkillUIs[2].Init(this.m_ImgIcon, this.m_ImgNum);

        this.m_ImgSkillPageFrame = Image.createImage("imgextra/config/skillpageframe.png");
        this.m_ImgSkillPageIcon0 = Image.createImage("imgextra/config/skillpageicon0.png");
        this.m_ImgSkillPageIcon1 = Image.createImage("imgextra/config/skillpageicon1.png");
        this.m_ImgSkillPageBG = Image.createImage("imgextra/config/skillpagebk.png");
    }

    public void Release()
    {
        System.out.println("------------------------UIconfig_release------------------------");

        if (cGameCanvas.REAL_WIDTH != 320) {
            if (this.m_ImgConfigBgLeft != null) {
                this.m_ImgConfigBgLeft.Release();
                this.m_ImgConfigBgLeft = null;
            }
            if (this.m_ImgConfigBgRight != null) {
                this.m_ImgConfigBgRight.Release();
                this.m_ImgConfigBgRight = null;
            }
        }
        if (this.m_ImgSkillPoint != null) {
            this.m_ImgSkillPoint.Release();
            this.m_ImgSkillPoint = null;
        }
        if (this.m_ImgIcon != null) {
            this.m_ImgIcon.Release();
            this.m_ImgIcon = null;
        }
        if (this.m_ImgNum != null) {
            this.m_ImgNum.Release();
            this.m_ImgNum = null;
        }
        if (this.m_ImgSkillPageFrame != null) {
            this.m_ImgSkillPageFrame.Release();
            this.m_ImgSkillPageFrame = null;
        }
        if (this.m_ImgSkillPageIcon0 != null) {
            this.m_ImgSkillPageIcon0.Release();
            this.m_ImgSkillPageIcon0 = null;
        }
        if (this.m_ImgSkillPageIcon1 != null) {
            this.m_ImgSkillPageIcon1.Release();
            this.m_ImgSkillPageIcon1 = null;
        }
        if (this.m_ImgSkillPageBG != null) {
            this.m_ImgSkillPageBG.Release();
            this.m_ImgSkillPageBG = null;
        }
    }

    public void Draw(Graphics _g) {
        // States: 0 idle, 1/2 animate to the previous/next page, 3/4 snap back to the current page
        switch (STATE[2]) {
            case 0:
                // While idle, the drawn offset follows the live drag, so the pages slide under the
                // finger.
                this.m_MovePageX = this.m_TurnPageX;

                _DrawSkillTree(_g);
                break;
            case 1:
            {
                int TempSpeed;
                // On the first frame of a state, the animation starts from wherever the drag left
                // the pages.
                if (BeginState[2]) {
                    this.m_MovePageX = this.m_TurnPageX;
                    BeginState[2] = false;
                }

                // The speed eases out: it is a share of the remaining distance, floored at
                // PAGEMOVESPEED so the move always finishes. With PAGEDISTANCE 240, scale 4 and
                // floor 4, starting at 60 the steps are 45, 33, 25 and so on until the offset
                // passes 240.
                TempSpeed = (PAGEDISTANCE - this.m_MovePageX)
                    / PAGEMOVESPEEDSCALE;

                if (TempSpeed < PAGEMOVESPEED) {
                    TempSpeed = PAGEMOVESPEED;
                }

                this.m_MovePageX += TempSpeed;

                // Once past one page width, the left neighbour becomes current, the old current
                // moves to the right slot and the old right page wraps to the left; the state then
                // returns to idle.
                if (this.m_MovePageX > PAGEDISTANCE)
                {
                    UI_Skill TempSkill = this.m_CurrentSkillUI;
                    this.m_CurrentSkillUI = this.m_PreSkillUI;
                    this.m_PreSkillUI = this.m_PostSkillUI;
                    this.m_PostSkillUI = TempSkill;

                    this.m_TurnPageX = 0;
                    this.m_MovePageX = 0;
                    SET_STATE(-1, -1, 0, -1, -1);
                }

                _DrawSkillTree(_g);
                break;
            }
            case 2:
            {
                int TempSpeed;
                if (BeginState[2]) {
                    this.m_MovePageX = this.m_TurnPageX;
                    BeginState[2] = false;
                }

                // Mirror of state 1 for a leftward drag: m_MovePageX is negative here, so
                // PAGEDISTANCE + m_MovePageX is the distance still to cover.
                TempSpeed = (PAGEDISTANCE + this.m_MovePageX)
                    / PAGEMOVESPEEDSCALE;

                if (TempSpeed < PAGEMOVESPEED) {
                    TempSpeed = PAGEMOVESPEED;
                }

                this.m_MovePageX -= TempSpeed;

                // Here the right neighbour becomes current, the old current moves left and the old
                // left page wraps to the right.
                if (this.m_MovePageX < -PAGEDISTANCE)
                {
                    UI_Skill TempSkill = this.m_CurrentSkillUI;
                    this.m_CurrentSkillUI = this.m_PostSkillUI;
                    this.m_PostSkillUI = this.m_PreSkillUI;
                    this.m_PreSkillUI = TempSkill;

                    this.m_TurnPageX = 0;
                    this.m_MovePageX = 0;
                    SET_STATE(-1, -1, 0, -1, -1);
                }

                _DrawSkillTree(_g);
                break;
            }
            case 3:
            {
                int TempSpeed;
                if (BeginState[2]) {
                    this.m_MovePageX = this.m_TurnPageX;
                    BeginState[2] = false;
                }

                // Snaps back from a short rightward drag, easing toward zero by the same rule. The
                // offset may end slightly below zero, but the next idle frame copies m_TurnPageX,
                // which is zeroed here.
                TempSpeed = this.m_MovePageX / PAGEMOVESPEEDSCALE;

                if (TempSpeed < PAGEMOVESPEED) {
                    TempSpeed = PAGEMOVESPEED;
                }

                this.m_MovePageX -= TempSpeed;
                if (this.m_MovePageX < 0) {
                    SET_STATE(-1, -1, 0, -1, -1);
                    this.m_TurnPageX = 0;
                }

                _DrawSkillTree(_g);
                break;
            }
            case 4:
            {
                int TempSpeed;
                if (BeginState[2]) {
                    this.m_MovePageX = this.m_TurnPageX;
                    BeginState[2] = false;
                }

                // Same snap back for a leftward drag; negating the offset keeps the speed
                // positive.
                TempSpeed = -this.m_MovePageX / PAGEMOVESPEEDSCALE;

                if (TempSpeed < PAGEMOVESPEED) {
                    TempSpeed = PAGEMOVESPEED;
                }

                this.m_MovePageX += TempSpeed;

                if (this.m_MovePageX > 0) {
                    SET_STATE(-1, -1, 0, -1, -1);
                    this.m_TurnPageX = 0;
                }

                _DrawSkillTree(_g);
            }
            break;
        }

        // The side backgrounds are drawn after the pages so they cover page content at the screen
        // edges, outside the centred page width.
        if (cGameCanvas.REAL_WIDTH != 320) {
            _g.drawImage(this.m_ImgConfigBgLeft, cGameCanvas.REAL_WIDTH / 2 - PAGEWIDTH / 2 - 2, 0, Graphics.LEFT | Graphics.TOP);

            _g.drawImage(this.m_ImgConfigBgRight, cGameCanvas.REAL_WIDTH / 2 + PAGEWIDTH / 2 - 2, 0, Graphics.RIGHT | Graphics.TOP);
        }
    }

    public void PostDraw(Graphics _g)
    {
        this.m_CurrentSkillUI.PostDraw(_g, this.m_ImgSkillPoint, SKILLPOINTNAMEPOSX, SKILLPOINTNAMEPOSY, SKILLPOINTPOSX, SKILLPOINTPOSY);

        _g.drawImage(this.m_ImgSkillPageFrame, SP_FRAMEPOSX, SP_FRAMEPOSY);
        _g.drawImage(this.m_ImgSkillPageIcon0, SP_ICONPOSX, SP_ICONPOSY);
        if (this.m_CurrentSkillUI != null) {
            // Highlight the icon of the current weapon page
            int nWeapon = this.m_CurrentSkillUI.nWeapon;
            if (nWeapon == 0) {
                _g.drawImage(this.m_ImgSkillPageBG, SP_BGPOSX0, SP_BGPOSY0);
                // The background marks the weapon's slot. Clipping to that slot square and then
                // drawing the whole second icon image at the strip origin shows only the part
                // lying over the slot, so just that icon appears highlighted; the full-screen clip
                // is then restored for later drawing.
                _g.setClip(SP_BGPOSX0, SP_BGPOSY0, SP_BGSIZE, SP_BGSIZE);
                _g.drawImage(this.m_ImgSkillPageIcon1, SP_ICONPOSX, SP_ICONPOSY);
                _g.setClip(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
            } else if (nWeapon == 1) {
                _g.drawImage(this.m_ImgSkillPageBG, SP_BGPOSX1, SP_BGPOSY1);
                _g.setClip(SP_BGPOSX1, SP_BGPOSY1, SP_BGSIZE, SP_BGSIZE);
                _g.drawImage(this.m_ImgSkillPageIcon1, SP_ICONPOSX, SP_ICONPOSY);
                _g.setClip(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
            } else if (nWeapon == 2)
            {
                _g.drawImage(this.m_ImgSkillPageBG, SP_BGPOSX2, SP_BGPOSY2);
                _g.setClip(SP_BGPOSX2, SP_BGPOSY2, SP_BGSIZE, SP_BGSIZE);
                _g.drawImage(this.m_ImgSkillPageIcon1, SP_ICONPOSX, SP_ICONPOSY);
                _g.setClip(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
            }
        }
    }

    public void _DrawSkillTree(Graphics _g) {
        // Pages are clipped to a centred column PAGEVISAVLEWIDTH wide, so neighbours stay hidden
        // until the offset moves them into it.
        _g.setClip(cGameCanvas.REAL_WIDTH / 2 - PAGEVISAVLEWIDTH / 2, 0, PAGEVISAVLEWIDTH, cGameCanvas.REAL_HEIGHT);

        int TempOffsetY;
        if (cGameCanvas.REAL_WIDTH == 320) {
            // The slider percent lies between -1 and 0, so the offset is zero or positive; at -0.5
            // with cs 1 on a wider screen it is -(int)(-150) = 150.
            TempOffsetY = -(int)(this.m_Slider.m_Percent * 150.0F / GlobalClass.cs);
        }
        else {
            TempOffsetY = -(int)(this.m_Slider.m_Percent * 300.0F / GlobalClass.cs);
        }
        // All three pages get the same vertical offset, so a neighbour slides in already scrolled
        // to match.
        this.m_CurrentSkillUI.m_SliderOffsetY = TempOffsetY;
        this.m_PreSkillUI.m_SliderOffsetY = TempOffsetY;
        this.m_PostSkillUI.m_SliderOffsetY = TempOffsetY;

        this.m_CurrentSkillUI.Draw(_g, this.m_MovePageX, 0);
        this.m_PreSkillUI.Draw(_g, this.m_MovePageX - PAGEDISTANCE, 0);
        this.m_PostSkillUI.Draw(_g, this.m_MovePageX + PAGEDISTANCE, 0);
        _g.setClip(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
    }

    public boolean OnTouchPress(int x, int y) {
        // The press position is the origin for the drag deltas in OnTouchMove, and the press time
        // feeds the flick speed in OnTouchRelease.
        this.m_PressPosX = x;
        this.m_PressPosY = y;

        this.m_CurrentSkillUI.OnTouchPress(x, y);
        this.m_PressTime = System.currentTimeMillis();
        // Type 1 arms the slider only if the press falls inside its touch area, and it also
        // records y as the slider's last touch point.
        this.m_Slider.OnTouch(x, y, 1);

        return false;
    }

    public boolean OnTouchRelease(int x, int y) {
        long MoveTime = System.currentTimeMillis() - this.m_PressTime;
        // value uses integer division before the float conversion, so it exceeds 1.0 only when the
        // drag is at least twice TURNPAGEAUTOLIMIT. With a limit of 60, a 100-pixel drag gives 1
        // and snaps back, while 120 gives 2 and turns.
        float value = Math.abs(this.m_TurnPageX) / TURNPAGEAUTOLIMIT;
        // Flick speed is in pixels per millisecond: an 80-pixel drag in 400 ms gives 0.2, above
        // the 0.16 limit, so the page turns even though the drag is short.
        float TurnSpeed = Math.abs(this.m_TurnPageX) / (float)MoveTime;
        Log.d("UI_Config", "OnTouchRelease TurnSpeed" + TurnSpeed);
        // Only an idle page starts an animation. A release during an animation changes no state,
        // and a zero drag leaves the page idle.
        switch (STATE[2]) {
            case 0:
                // Turn the page if dragged far or fast enough, otherwise snap back
                if (this.m_TurnPageX > 0) {
                    if ((value > 1.0F) || (TurnSpeed > TURNPAGESPEEDLIMIT))
                    {
                        SET_STATE(-1, -1, 1, -1, -1);
                    } else {
                        SET_STATE(-1, -1, 3, -1, -1);
                    }
                }
                else if (this.m_TurnPageX < 0) {
                    if ((value > 1.0F) || (TurnSpeed > TURNPAGESPEEDLIMIT))
                    {
                        SET_STATE(-1, -1, 2, -1, -1);
                    } else {
                        SET_STATE(-1, -1, 4, -1, -1);
                    }
                }
                break;
            default:
                break;
        }

        this.m_CurrentSkillUI.OnTouchRelease(x, y);
        // Type 2 disarms the slider, and clearing SliderActive lets the next gesture choose
        // between scrolling and turning again.
        this.m_Slider.OnTouch(x, y, 2);
        this.SliderActive = false;
        return false;
    }

    public boolean OnTouchMove(int x, int y) {
        // Deltas are measured from the press point, not from the previous move, so m_TurnPageX
        // holds the total drag.
        int DeltaX = x - this.m_PressPosX;
        int DeltaY = y - this.m_PressPosY;

        switch (STATE[2]) {
            case 0:
                if (this.SliderActive == true) {
                    this.m_Slider.OnTouch(x, y, 3);
                    return true;
                }

                // Vertical is tested before horizontal, so a diagonal move past both limits
                // scrolls. Resetting m_LastTouchY starts the slider's first step from this point
                // instead of jumping by the whole press distance; this move itself returns false.
                if (Math.abs(DeltaY) > SLIDERBEGINLIMIT) {
                    this.SliderActive = true;
                    this.m_Slider.m_LastTouchY = y;
                    break;
                }

                // The drag registers only after passing TURNPAGEBEGINLIMIT, so small jitters leave
                // the page still. A value set here stays until an animation state zeroes it, even
                // if the finger moves back within the limit.
                if (Math.abs(DeltaX) > TURNPAGEBEGINLIMIT) {
                    this.m_TurnPageX = DeltaX;
                    return true;
                }
        }

        return false;
    }

    public void OnClick(int x, int y) {
        this.m_CurrentSkillUI.OnClick(x, y);
    }

    public void OnLongTouch(int x, int y) {
        // Long touches reach the page only while idle, whereas OnClick forwards clicks in every
        // state.
        switch (STATE[2]) {
            case 0:
                this.m_CurrentSkillUI.OnLongTouch(x, y);
        }
    }

    public void ShowSelectSkillInfo()
    {
        if (this.m_CurrentSkillUI != null)
            this.m_CurrentSkillUI.ShowSelectSkillInfo();
    }

    static
    {
        // Each size divides a base value by (3 - cs) and then by cs, then multiplies by 8 and
        // divides by 10, in integer arithmetic from left to right. For cs of 1 or 2 the divisions
        // halve the value, so PAGEDISTANCE is 600 / 2 * 8 / 10 = 240. This runs when the class
        // loads, so cGameCanvas.REAL_WIDTH must already be set for SP_FRAMEPOSX.
        TURNPAGEBEGINLIMIT = 30/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SLIDERBEGINLIMIT = 50/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        TURNPAGEAUTOLIMIT = 150/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        TURNPAGESPEEDLIMIT = 0.16F;
        PAGEDISTANCE = 600/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        PAGEMOVESPEED = 10/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        PAGEMOVESPEEDSCALE = 10/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;

        PAGEWIDTH = 740/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        PAGEVISAVLEWIDTH = 640/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SLIDERWIDTH = PAGEVISAVLEWIDTH;

        SKILLPOINTNAMEPOSX = 100/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SKILLPOINTNAMEPOSY = 10/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SKILLPOINTPOSX = 330/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SKILLPOINTPOSY = 16/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;

        // The frame strip X is measured from the left edge of the centred page width.
        SP_FRAMEPOSX = 500/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10 + cGameCanvas.REAL_WIDTH / 2 - UI_SkillPage.PAGEWIDTH / 2;
        SP_FRAMEPOSY = 4/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_ICONPOSX = SP_FRAMEPOSX + 28/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_ICONPOSY = SP_FRAMEPOSY + 10/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_BGPOSX1 = SP_FRAMEPOSX + 24/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_BGPOSY1 = SP_FRAMEPOSY + 8/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_BGPOSX0 = SP_FRAMEPOSX + 88/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_BGPOSY0 = SP_FRAMEPOSY + 8/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_BGPOSX2 = SP_FRAMEPOSX + 142/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        SP_BGPOSY2 = SP_FRAMEPOSY + 8/ (3 - GlobalClass.cs) / GlobalClass.cs * 8/10;
        // The slot size leaves out the 8/10 factor, so with cs 1 or 2 it is 40 / 2 = 20.
        SP_BGSIZE = 40/ (3 - GlobalClass.cs) / GlobalClass.cs;
    }
}
