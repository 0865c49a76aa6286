/*
 * Turns vertical drags into a scroll value. A press inside the touch area arms it, and each move
 * then adds the vertical change divided by m_Length to m_Percent, kept between -1 and 0. Release
 * disarms it.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil_ch.Graphics;

public class UI_Slider
{
  public int m_x;
  public int m_y;
  public int m_Length;
  public float m_Percent;
  int m_LastTouchX;
  int m_LastTouchY;
  int m_BarHeight;
  int m_TouchX;
  int m_TouchY;
  int m_TouchW;
  int m_TouchH;
  boolean m_Active;

  public UI_Slider(int x, int y, int length)
  {
    this.m_x = x;
    this.m_y = y;
    this.m_Length = length;
    this.m_Percent = 0.0F;

    this.m_BarHeight = 40;

    this.m_Active = false;
  }
  public void SetTouchArea(int x, int y, int w, int h) {
    this.m_TouchX = x;
    this.m_TouchY = y;
    this.m_TouchW = w;
    this.m_TouchH = h;
  }

  public void Draw(Graphics _g)
  {
    _g.setColor(0x55555555);
    _g.fillRect(this.m_x, this.m_y, 20, this.m_Length);

    _g.setColor(0x55FFFFFF);
    // Since m_Percent is at most zero, the bar moves from m_y toward m_y + m_Length - m_BarHeight
    // as the value falls.
    _g.fillRect(this.m_x, (int)(this.m_y - (this.m_Length - this.m_BarHeight) * this.m_Percent), 20, this.m_BarHeight);
  }

  public void Update(int type, float value)
  {
  }

  // Type: 1 press, 2 release, 3/4 move
  public boolean OnTouch(int x, int y, int Type)
  {
    int barOffset = (int)(this.m_Length * this.m_Percent);
    int deltay = y - this.m_LastTouchY;
    // The last Y is updated on every call, so each move delta is relative to the previous event of
    // any type.
    this.m_LastTouchY = y;

    switch (Type) {
    case 1:
      // The bounds are strict, so a press exactly on the area's edge does not arm the slider.
      if ((x > this.m_TouchX) && (x < this.m_TouchX + this.m_TouchW) && (y > this.m_TouchY) && (y < this.m_TouchY + this.m_TouchH)) {
        this.m_Active = true;
        return true;
      }

      break;
    case 2:
      this.m_Active = false;
      break;
    case 3:
    case 4:
      if (this.m_Active) {
        // With m_Length 300, dragging up 30 pixels adds -0.1.
        this.m_Percent += (float) deltay / this.m_Length;
        if (this.m_Percent > 0.0F)
          this.m_Percent = 0.0F;
        if (this.m_Percent < -1.0F) this.m_Percent = -1.0F;
        return true;
      }
      break;
    }

    return false;
  }

  public void ReSet()
  {
    this.m_Percent = 0.0F;
  }
}
