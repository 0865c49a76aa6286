/*
 * Hosts the game on an Android view. The constructor builds paints, an optional offscreen buffer
 * and the cGameCanvas game, then starts a thread on the view itself. Each paint call runs start()
 * once, picks m_canvas (the view's canvas, or the back buffer in game states 1 and 2), lets the
 * game Update and Render, and for buffered states scales the buffer onto the screen. The game
 * draws through the drawing methods here, which take game units, multiply by cs and draw onto
 * m_canvas, so they only work once paint has set it. Touches go the other way: screen points are
 * divided by ratex/ratey and by cs, then passed to the game or to the exit popup. Asset loading,
 * private save files, preferences and the results database are thin wrappers over the activity and
 * DataBaseDao.
 */
package com.lanbevio.imdevil_ch;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;

import com.lanbevio.database.DataBaseDao;
import com.lanbevio.imdevil.game.cGameCanvas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Graphics extends MagicView {
    /**
     * Set by the constructor and read by the static loaders, readFile and Quit, so those have no
     * activity to work with until a Graphics has been built. The cast requires the context to be a
     * MainActivity.
     */
    public static MainActivity m_activity;
    /**
     * Half of the logical screen size, recomputed on every paint from m_lcdwid and m_lcdhei.
     */
    public static int m_cx;
    public static int m_cy;
    /**
     * Logical screen height and width, set on every paint: 400x240 when REAL_WIDTH is 480, 320x240
     * when it is 320, and 800x480 otherwise.
     */
    public static int m_lcdhei;
    public static int m_lcdwid;
    /**
     * Shared decode options for every loadImage and createImage(byte[]) call; the constructor asks
     * for RGB_565, a format with no alpha channel.
     */
    public static BitmapFactory.Options m_sBmpOption = new BitmapFactory.Options();
    /**
     * Anchor flags combined with bitwise OR: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM
     * 32. LEFT and TOP are not tested anywhere here, so they amount to no shift.
     */
    public static short BOTTOM = 32;
    public static short HCENTER = 1;
    /**
     * Pixel position computed by _set_JavaType and _set_GnexType and read by the draw call right
     * after; because these are shared fields, two draws must not interleave.
     */
    int m_x_offset;
    int m_y_offset;
    public static short VCENTER = 2;
    /**
     * Highlight flags for the exit popup's Cancel and OK buttons, set by a press inside a button
     * and cleared on every release.
     */
    boolean m_ActiveCancel = false;
    boolean m_ActiveOK = false;
    /**
     * Offscreen bitmap of the logical size, drawn into through m_LocalCanvas in game states 1 and
     * 2; paint may recycle and null it, then create a new one later.
     */
    Bitmap m_BackBuffer;
    Paint m_BackBufferpaint;
    Rect BackBufferDst;
    Rect BackBufferSrc;
    Bitmap m_CancelImg;
    /**
     * cf is a grayscale filter (saturation 0); cm1 and cf1 are rebuilt by the tinted drawImage on
     * each call.
     */
    ColorMatrixColorFilter cf;
    ColorMatrixColorFilter cf1;
    ColorMatrix cm;
    ColorMatrix cm1;
    
    /**
     * Target of every drawing method. It stays null until the first paint and is reassigned each
     * frame, either to the view's canvas or to m_LocalCanvas.
     */
    private Canvas m_canvas;
    DataBaseDao m_DataBaseDao;
    Paint m_AnimPaint;
    /**
     * Paint used only by drawRegion1, which leaves the grayscale filter set on it.
     */
    public Paint m_AnimPaint_h;
    /**
     * Paint used only by the tinted drawImage, whose color filter is replaced on each call.
     */
    Paint m_AnimPaint_c;
    Paint m_OverLayPaint;
    /**
     * While true, paint returns at once, so nothing is updated, rendered or played.
     */
    boolean m_GamePause = false;
    public MainGame m_MainGame;

    Bitmap m_OkImg;

    Bitmap m_PopupBaseImg;
    /**
     * When true, touches go to PressExitUI instead of the game, and DrawExitUI draws the popup
     * over each frame.
     */
    boolean m_ShowExitUI = false;
    /**
     * Reused by every region and flip draw so no objects are allocated per draw; this also means
     * drawing must stay on one thread.
     */
    Rect rect_dst = new Rect();
    Rect rect_src = new Rect();
    Matrix m_matrix = new Matrix();
    Canvas m_LocalCanvas;
    /**
     * Set to true after start() runs on the first unpaused paint.
     */
    boolean _Initalize;
    /**
     * Scale from game units to pixels, copied from GlobalClass.cs once at construction. Drawing
     * multiplies coordinates by it and TouchProcess divides touch points by it.
     */
    int cs = GlobalClass.cs;
    Matrix localM = new Matrix();
    /**
     * RectF reused by the round-rect methods. Where an expression uses the name Rect it means this
     * field; where a type is expected it still means android.graphics.Rect.
     */
    RectF Rect = new RectF();
    /**
     * Device pixels per logical pixel, used to map touches in states 1 and 2; both stay 1 unless
     * REAL_WIDTH is 320 or 480.
     */
    public static float ratex;
    public static float ratey;
    /**
     * Game-unit position of the last press, the reference point for the move threshold in
     * TouchProcess; reset to 0 on release.
     */
    public static int oldx = 0, oldy = 0;
    public static short LEFT = 1 << 2;

    public static short RIGHT = 8;
    public static short TOP = 16;

    /**
     * SCREEN blending, used by Effect 1 and every overlay draw; it can only lighten what is
     * already on the canvas.
     */
    PorterDuffXfermode m_xfermode;

    /**
     * Pointer whose moves are forwarded, stored as the masked pointer-index bits: 0 for pointer 0
     * and 256 (index 1 shifted left by 8) for pointer 1.
     */
    int lastActionId;

    /**
     * Builds everything before the game thread starts. m_activity and the RGB_565 option are set
     * first because the loadImage call below depends on both.
     */
    public Graphics(Context context) {
        super(context);
        m_activity = (MainActivity) context;
        m_sBmpOption.inPreferredConfig = Bitmap.Config.RGB_565;
        _Initalize = false;
        m_DataBaseDao = new DataBaseDao(m_activity);
        m_PopupBaseImg = loadImage("res/800/imgextra/popupbase.png");
        m_AnimPaint = new Paint();
        m_AnimPaint.setDither(true);
        m_AnimPaint.setAntiAlias(true);
        m_AnimPaint.setFilterBitmap(true);
        m_AnimPaint_h = new Paint();

        m_OverLayPaint = new Paint();

        m_xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);

        // A saturation of 0 makes cf a grayscale filter, used by Effect 2 and drawRegion1.
        cm = new ColorMatrix();
        cm.setSaturation(0);

        cf = new ColorMatrixColorFilter(cm);

        m_AnimPaint_c = new Paint();
        cm1 = new ColorMatrix();
        cf1 = new ColorMatrixColorFilter(cm1);

        // The back buffer is sized by device width: wider than 800 gets 800x480, exactly 320 gets
        // 320x240 and exactly 480 gets 400x240. Any other width creates no buffer, no
        // m_BackBufferpaint and no rects here. Bitmap filtering on the paint smooths the later
        // upscale.
        if (MainActivity.deviceWidth > 800) {
            m_BackBuffer = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            m_LocalCanvas = new Canvas(m_BackBuffer);
            m_BackBufferpaint = new Paint();

            m_BackBufferpaint.setFilterBitmap(true);
            BackBufferSrc = new Rect();
            BackBufferDst = new Rect();
        } else if (MainActivity.deviceWidth == 320) {
            m_BackBuffer = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            m_LocalCanvas = new Canvas(m_BackBuffer);
            m_BackBufferpaint = new Paint();

            m_BackBufferpaint.setFilterBitmap(true);
            BackBufferSrc = new Rect();
            BackBufferDst = new Rect();
        } else if (MainActivity.deviceWidth == 480) {
            m_BackBuffer = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
            m_LocalCanvas = new Canvas(m_BackBuffer);
            m_BackBufferpaint = new Paint();
            m_BackBufferpaint.setFilterBitmap(true);
            BackBufferSrc = new Rect();
            BackBufferDst = new Rect();
        }

        m_MainGame = new cGameCanvas(this);

        // The thread starts only after every field above is set.
        new Thread(this).start();
    }

    static public void Log(String Tag, String msg) {
        Log.d(Tag, msg);
    }

    /**
     * Draws one frame and is skipped entirely while paused. The order matters: start() runs before
     * the game first renders, the target canvas and logical size are set before _Paint, the popup
     * is drawn after the game, and the buffer is copied to the screen last, so the frame just
     * drawn is the one shown.
     */
    @Override
    protected void paint(Canvas canvas) {

        if (m_GamePause) {
            return;
        }

        // The first paint runs start(), which hands this view to Image and GlobalClass and loads
        // options before any game code draws.
        if (!_Initalize) {
            start();
            Log.d("GSCanvas", "start");
            _Initalize = !_Initalize;
        }

        // game states 1 and 2 are drawn into the fixed-size back buffer and scaled to the screen
        if (MainActivity.deviceWidth > 800) {
            // Outside states 1 and 2 the buffer is freed, but only for a positive state; state 0
            // keeps it. Example: state 3 recycles and nulls it, and a later return to state 1
            // allocates a new one in the else branch.
            if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 1 && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 2) {
                if (m_BackBuffer != null && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState > 0) {
                    System.out.println("-----------double screen--release----------------");
                    m_BackBuffer.recycle();
                    m_BackBuffer = null;
                }
                m_canvas = canvas;
            } else {
                if (m_BackBuffer == null) {
                    System.out.println("-----------double screen--init----------------");
                    m_BackBuffer = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
                    m_LocalCanvas = new Canvas(m_BackBuffer);
                }
                // Drawing goes to the buffer; it is copied to the screen at the end of this
                // method.
                m_canvas = m_LocalCanvas;
            }
        } else if (cGameCanvas.REAL_WIDTH == 480) {
            if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 1 && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 2) {
                if (m_BackBuffer != null && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState > 0) {
                    System.out.println("-----------double screen--release----------------");

                    m_BackBuffer.recycle();
                    m_BackBuffer = null;

                }
                m_canvas = canvas;
            } else {
                if (m_BackBuffer == null) {
                    System.out.println("-----------double screen--init----------------");
                    m_BackBuffer = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
                    m_LocalCanvas = new Canvas(m_BackBuffer);
                }
                m_canvas = m_LocalCanvas;
            }
        } else if (cGameCanvas.REAL_WIDTH == 320) {
            if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 1 && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 2) {
                if (m_BackBuffer != null && cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState > 0) {
                    System.out.println("-----------double screen--release----------------");

                    m_BackBuffer.recycle();
                    m_BackBuffer = null;

                }
                m_canvas = canvas;
            } else {
                if (m_BackBuffer == null) {
                    System.out.println("-----------double screen--init----------------");
                    m_BackBuffer = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                    m_LocalCanvas = new Canvas(m_BackBuffer);
                }
                m_canvas = m_LocalCanvas;
            }
        }else {
            // Any other REAL_WIDTH draws straight to the screen.
            m_canvas = canvas;
        }

        int w = this.getWidth();

        if (cGameCanvas.REAL_WIDTH == 480) {
            m_lcdwid = 400;
            m_lcdhei = 240;
        } else if (cGameCanvas.REAL_WIDTH == 320) {
            m_lcdwid = 320;
            m_lcdhei = 240;
        }
        else {
            m_lcdwid = 800;
            m_lcdhei = 480;
        }
        m_cx = m_lcdwid / 2;
        m_cy = m_lcdhei / 2;

        // Example: REAL_WIDTH 480 on a 960x540 device gives m_lcdwid 400 and m_lcdhei 240, so
        // ratex 2.4 and ratey 2.25, and a touch at (480, 270) maps to (200, 120). In every other
        // case touches are used as they come.
        ratex = 1.0f;
        ratey = 1.0f;
        if (cGameCanvas.REAL_WIDTH == 320 || cGameCanvas.REAL_WIDTH == 480) {
            ratex = (MainActivity.deviceWidth * 1.0f) / (m_lcdwid);
            ratey = (MainActivity.deviceHeight * 1.0f) / (m_lcdhei);

        }
        // mMoveDelay, a MagicView field, is refreshed from the game's current speed on every
        // frame.
        mMoveDelay = m_MainGame.GetGameSpeed();
        // The canvas argument is not used; game rendering reaches m_canvas through the drawing
        // methods.
        _Paint(m_canvas);

        if (m_canvas == null) {
            android.util.Log.d("paint", "m_canvas null");
        } else {
            DrawExitUI();
        }


        // Copies the whole logical-size buffer onto the full device area, so 800x480 is stretched
        // to, say, 1280x720 with filtering. eraseColor(0) clears it to transparent so the next
        // frame starts blank.
        if (MainActivity.deviceWidth > 800) {
            if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2) {
                BackBufferSrc.left = 0;
                BackBufferSrc.top = 0;
                BackBufferSrc.right = m_lcdwid;
                BackBufferSrc.bottom = m_lcdhei;

                BackBufferDst.left = 0;
                BackBufferDst.top = 0;
                BackBufferDst.right = MainActivity.deviceWidth;
                BackBufferDst.bottom = MainActivity.deviceHeight;

                canvas.drawBitmap(m_BackBuffer, BackBufferSrc, BackBufferDst, m_BackBufferpaint);

                m_BackBuffer.eraseColor(0);
            }
        } else if (cGameCanvas.REAL_WIDTH == 320) {
            if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2) {
                BackBufferSrc.left = 0;
                BackBufferSrc.top = 0;
                BackBufferSrc.right = m_lcdwid;
                BackBufferSrc.bottom = m_lcdhei;

                BackBufferDst.left = 0;
                BackBufferDst.top = 0;
                BackBufferDst.right = MainActivity.deviceWidth;
                BackBufferDst.bottom = MainActivity.deviceHeight;

                // Creates the buffer again if it was recycled, so drawBitmap below has a bitmap to
                // copy.
                if (m_BackBuffer == null) {
                    m_BackBuffer = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                    m_LocalCanvas = new Canvas(m_BackBuffer);
                }

                canvas.drawBitmap(m_BackBuffer, BackBufferSrc, BackBufferDst, m_BackBufferpaint);

                m_BackBuffer.eraseColor(0);
            }
        } else if (cGameCanvas.REAL_WIDTH == 480) {
            if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2) {
                BackBufferSrc.left = 0;
                BackBufferSrc.top = 0;
                BackBufferSrc.right = m_lcdwid;
                BackBufferSrc.bottom = m_lcdhei;

                BackBufferDst.left = 0;
                BackBufferDst.top = 0;
                BackBufferDst.right = MainActivity.deviceWidth;
                BackBufferDst.bottom = MainActivity.deviceHeight;

                if (m_BackBuffer == null) {
                    m_BackBuffer = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
                    m_LocalCanvas = new Canvas(m_BackBuffer);
                }

                canvas.drawBitmap(m_BackBuffer, BackBufferSrc, BackBufferDst, m_BackBufferpaint);

                m_BackBuffer.eraseColor(0);
            }
        }

        // The frame ends with the shared paint set back to opaque white, so a color left by the
        // game does not carry into the next frame.
        m_paintColor.setColor(0xffffffff);

        // Sound is updated once per painted frame, using the stored volume.
        m_MainGame.UpdateSound(GlobalClass.m_Volume);

    }

    /**
     * Runs one game step and one render; both draw through this class onto m_canvas.
     */
    public void _Paint(Canvas canvas) {
        m_MainGame.Update();
        m_MainGame.Render();
    }

    /**
     * Alternate touch path that uses fixed divisors instead of ratex/ratey and cs: (640, 480)
     * becomes (250, 192). Unlike TouchProcess it does not update oldx and oldy, so moves are
     * measured from whatever point was last stored.
     */
    public boolean _onTouchEvent(MotionEvent event) {
        int nPosX = (int) event.getX();
        int nPosY = (int) event.getY();

        float nx, ny;

        nx = nPosX / 2.56f;
        ny = nPosY / 2.50f;

        nPosX = (int) nx;
        nPosY = (int) ny;

        if (m_ShowExitUI) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    PressExitUI(nPosX, nPosY, 1);
                    break;
                case MotionEvent.ACTION_UP:
                    PressExitUI(nPosX, nPosY, 2);
                    break;
            }
        }
        else
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pointerPressed(nPosX, nPosY);
                    break;
                case MotionEvent.ACTION_UP:
                    pointerReleased(nPosX, nPosY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Move filter on squared distance: more than 320 (about 17.9 units) on a
                    // 320-wide device, more than 400 (20 units) otherwise.
                    int cx = oldx - nPosX;
                    int cy = oldy - nPosY;
                    if (MainActivity.deviceWidth == 320) {
                        if (cx * cx + cy * cy > 320) {
                            pointerMove(nPosX, nPosY);
                        }
                    } else {

                        if (cx * cx + cy * cy > 400) {
                            pointerMove(nPosX, nPosY);
                        }
                    }
                    break;
            }

        }
        return true;
    }

    /**
     * Routes each MotionEvent to TouchProcess using one chosen pointer. In states 1 and 2
     * coordinates are divided by ratex and ratey; otherwise they pass on as raw pixels. It returns
     * true in every case, so the view keeps receiving the gesture.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {

        if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2) {
            // back-buffer states: map screen coordinates to the buffer size
            if (event.getPointerCount() > 1) {
                int action = event.getAction();
                // After ACTION_POINTER_INDEX_MASK, pointid is the pointer index shifted left by 8.
                // DOWN handles only index 0 (0) and index 1 (256); on UP, any index other than 1
                // reports pointer 0's position.
                int pointid = action & MotionEvent.ACTION_POINTER_INDEX_MASK;
                action =  action  & MotionEvent.ACTION_MASK;
                // A second finger going down becomes a plain DOWN for that finger, and that finger
                // takes over the moves.
                if(action == MotionEvent.ACTION_POINTER_DOWN)
                {
                    if (pointid == 256)
                    {
                        lastActionId = pointid;
                        TouchProcess(MotionEvent.ACTION_DOWN, (int) (event.getX(1) / ratex), (int) (event.getY(1) / ratey));
                    } else if(pointid == 0) {
                        lastActionId = pointid;
                        TouchProcess(MotionEvent.ACTION_DOWN, (int) (event.getX(0) / ratex), (int) (event.getY(0) / ratey));
                    }
                }
                else if(action == MotionEvent.ACTION_MOVE)
                {
                    // Moves are forwarded only for the pointer recorded in lastActionId.
                    if (lastActionId  == 256)
                    {
                        TouchProcess(MotionEvent.ACTION_MOVE, (int) (event.getX(1) / ratex), (int) (event.getY(1) / ratey));
                    } else if(lastActionId == 0) {
                        TouchProcess(MotionEvent.ACTION_MOVE, (int) (event.getX(0) / ratex), (int) (event.getY(0) / ratey));
                    }
                }
                else if(action == MotionEvent.ACTION_POINTER_UP)
                {
                    System.err.println(pointid);
                    // When a finger lifts, its UP is sent. On 320- and 480-wide devices
                    // lastActionId switches to the other finger, so moves continue from it.
                    if (pointid == 256)
                    {
                        if (MainActivity.deviceWidth == 320 || MainActivity.deviceWidth == 480) {
                            lastActionId = 0;
                        }
                        TouchProcess(MotionEvent.ACTION_UP, (int) (event.getX(1) / ratex), (int) (event.getY(1) / ratey));
                    } else {
                        if (MainActivity.deviceWidth == 320 || MainActivity.deviceWidth == 480) {
                            lastActionId = 256;
                        }
                        TouchProcess(MotionEvent.ACTION_UP, (int) (event.getX(0) / ratex), (int) (event.getY(0) / ratey));
                    }
                }



            } else {
                // With one pointer, getAction() carries no index bits, so it equals the plain
                // action code. Resetting lastActionId to 0 makes pointer 0 the mover for the next
                // multi-touch.
                TouchProcess(event.getAction(), (int) (event.getX() / ratex), (int) (event.getY() / ratey));
                lastActionId = 0;
            }
        } else {

            // Same routing as above, but with raw pixel coordinates.
            if (event.getPointerCount() > 1) {
                int action = event.getAction();
                int pointid = action & MotionEvent.ACTION_POINTER_INDEX_MASK;
                System.out.println("actionPointerId====" + pointid);
                action =  action  & MotionEvent.ACTION_MASK;
                if(action == MotionEvent.ACTION_POINTER_DOWN)
                {
                    if (pointid == 256)
                    {
                        lastActionId = pointid;
                        TouchProcess(MotionEvent.ACTION_DOWN, (int) event.getX(1), (int) event.getY(1));
                    } else if(pointid == 0) {
                        lastActionId = pointid;
                        TouchProcess(MotionEvent.ACTION_DOWN, (int) event.getX(0), (int) event.getY(0));
                    }
                }
                else if(action == MotionEvent.ACTION_MOVE)
                {
                    if (lastActionId  == 256)
                    {
                        TouchProcess(MotionEvent.ACTION_MOVE, (int) event.getX(1), (int) event.getY(1));
                    } else if(lastActionId == 0) {
                        TouchProcess(MotionEvent.ACTION_MOVE, (int) event.getX(0), (int) event.getY(0));
                    }
                }
                else if(action == MotionEvent.ACTION_POINTER_UP)
                {
                    System.err.println(pointid);
                    if (pointid == 256)
                    {
                        if (MainActivity.deviceWidth == 320 || MainActivity.deviceWidth == 480) {
                            lastActionId = 0;
                        }
                        TouchProcess(MotionEvent.ACTION_UP, (int) event.getX(1), (int) event.getY(1));
                    } else {
                        if (MainActivity.deviceWidth == 320 || MainActivity.deviceWidth == 480) {
                            lastActionId = 256;
                        }
                        TouchProcess(MotionEvent.ACTION_UP, (int) event.getX(0), (int) event.getY(0));
                    }
                }



            } else {
                TouchProcess(event.getAction(), (int) (event.getX()), (int) (event.getY()));
                lastActionId = 0;
            	System.err.println("111111111==");
            }
        }

        return true;

    }

    /**
     * Final touch step before the game. While the exit popup is up, coordinates go to PressExitUI
     * unscaled; otherwise they are divided by cs into game units. DOWN stores oldx/oldy and sets
     * MainActivity.isKeyDown; UP clears both.
     */
    boolean TouchProcess(int Act, int x, int y) {
        int nPosX = x;
        int nPosY = y;

        if (m_ShowExitUI) {
            switch (Act) {
                case MotionEvent.ACTION_DOWN:
                    PressExitUI(nPosX, nPosY, 1);
                    break;
                case MotionEvent.ACTION_UP:
                    PressExitUI(nPosX, nPosY, 2);
                    break;
            }

        } else {
            nPosX /= cs;
            nPosY /= cs;
            switch (Act) {
                case MotionEvent.ACTION_DOWN:
                    MainActivity.isKeyDown = true;
                    oldx = nPosX;
                    oldy = nPosY;
                    pointerPressed(nPosX, nPosY);
                    break;
                case MotionEvent.ACTION_UP:
                    MainActivity.isKeyDown = false;
                    pointerReleased(nPosX, nPosY);
                    oldx = 0;
                    oldy = 0;
                    break;
                // A move reaches the game only when it is far enough from the press point, since
                // oldx and oldy are not updated here. Example, pressed at (100, 100): a move to
                // (115, 110) gives 225 + 100 = 325, which passes on a 320-wide device but not
                // elsewhere, where more than 400 is needed. Every later event beyond the threshold
                // is forwarded.
                case MotionEvent.ACTION_MOVE:
                    int cx = oldx - nPosX;
                    int cy = oldy - nPosY;
                    if (MainActivity.deviceWidth == 320) {
                        if (cx * cx + cy * cy > 320) {
                            pointerMove(nPosX, nPosY);
                        }
                    } else {

                        if (cx * cx + cy * cy > 400) {
                            pointerMove(nPosX, nPosY);
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Trackball input is read and discarded; returning true marks it handled.
     */
    @Override
	public boolean onTrackballEvent(final MotionEvent event) {
        event.getX();
        event.getY();
        return true;
    }

    /**
     * Called once, from the first paint. The graphics references are set before LoadOptionData
     * runs, and AppInit comes last; it is empty in this class.
     */
    public void start() {
        Image.SetGraphic(this);
        GlobalClass.SetGraphic(this);

        GlobalClass.LoadOptionData();

        AppInit();
    }

    /**
     * availMem is in bytes, and integer division by 1024*1024 logs whole megabytes: 1,610,612,736
     * bytes logs 1536M.
     */
    public void ShowMemInfo() {
        m_activity.getMemoryInfo();
        Log("Graphics", "availMem" + m_activity.outInfo.availMem / (1024 * 1024) + "M");
        Log("Graphics", "Is LowMem" + m_activity.outInfo.lowMemory);
    }

    /**
     * Clears both highlights so a stale press does not show, then routes touches to the popup.
     */
    public void ShowExitUI() {
        m_ActiveOK = false;
        m_ActiveCancel = false;
        m_ShowExitUI = true;
    }

    public void OnBack() {
        m_MainGame.OnBack();
    }

    /**
     * Draws the popup base over the finished frame. setClip scales by cs, so the clip covers the
     * device size times cs. The image is centered on pixel point (240, 320) on 320-wide devices
     * and (240, 400) otherwise, with no cs scaling.
     */
    void DrawExitUI() {
        if (m_ShowExitUI) {
            setClip(0, 0, MainActivity.deviceWidth, MainActivity.deviceHeight);

            //画弹出界面BASE
            if (MainActivity.deviceWidth == 320) {
                drawImage(m_PopupBaseImg, 240 - m_PopupBaseImg.getWidth() / 2, 320 - m_PopupBaseImg.getHeight() / 2);
            } else {
                drawImage(m_PopupBaseImg, 240 - m_PopupBaseImg.getWidth() / 2, 400 - m_PopupBaseImg.getHeight() / 2);
            }
        }
    }

    /**
     * Hit test for the popup buttons, in the coordinates TouchProcess passes. OK spans x 50–170
     * and Cancel x 310–430, both within y 355–480 on 320-wide devices and y 435–560 otherwise. A
     * press only lights a button; the release decides: over OK it finishes the activity, over
     * Cancel it just hides the popup. On a wide device, a press at (100, 450) lights OK, and a
     * release at (100, 600) clears it without closing.
     */
    void PressExitUI(int x, int y, int type) {
        //x - 菜单逻辑X , y - 菜单逻辑Y, type - 1 - down , 2 - up
        if (MainActivity.deviceWidth == 320) {
            if (type == 1) {
                if (y >= 355 && y <= 480) {
                    if (x >= 50 && x <= 170) {
                        m_ActiveOK = true;
                    }
                    if (x >= 310 && x <= 430) {
                        m_ActiveCancel = true;
                    }
                }
            } else if (type == 2) {
                if (y >= 355 && y <= 480) {
                    if (x >= 50 && x <= 170) {
                        m_activity.finish();
                        m_ShowExitUI = false;
                    }
                    if (x >= 310 && x <= 430) {
                        m_ShowExitUI = false;
                    }
                }
                m_ActiveOK = false;
                m_ActiveCancel = false;
            }
        } else {
            if (type == 1) {
                if (y >= 435 && y <= 560) {
                    if (x >= 50 && x <= 170) {
                        m_ActiveOK = true;
                    }
                    if (x >= 310 && x <= 430) {
                        m_ActiveCancel = true;
                    }
                }
            } else if (type == 2) {
                if (y >= 435 && y <= 560) {
                    if (x >= 50 && x <= 170) {
                        m_activity.finish();
                        m_ShowExitUI = false;
                    }
                    if (x >= 310 && x <= 430) {
                        m_ShowExitUI = false;
                    }
                }
                m_ActiveOK = false;
                m_ActiveCancel = false;
            }
        }
    }

    /**
     * Preference reads and writes go straight to the activity.
     */
    public void SaveValue(String Key, int value) {
        m_activity.SaveValue(Key, value);
    }

    public int LoadIntValue(String Key, int defvalue) {
        return m_activity.LoadIntValue(Key, defvalue);
    }

    public void SaveValue(String Key, boolean value) {
        m_activity.SaveValue(Key, value);
    }

    public boolean LoadBooleanValue(String Key, boolean defvalue) {
        return m_activity.LoadBooleanValue(Key, defvalue);
    }

    public void SetVibrator(long time) {
        m_activity.SetVibrator(time);
    }

    /**
     * Stores a result row through DataBaseDao, always with 1 as the third argument.
     */
    public void InsertResult(String Name, int result)//插入数据库
    {
        m_DataBaseDao.InsertResult(Name, result, 1);
    }

    public Cursor GetDabaBaseResult() {
        return m_DataBaseDao.GetResults();
    }

    public DataBaseDao GetDataBaseDao() {
        return m_DataBaseDao;
    }

    /**
     * The game is told first, then painting stops; Resume clears the flag before the game resumes,
     * so the next paint can run.
     */
    public void Pause() {
        m_MainGame.OnPause();
        m_GamePause = true;
    }

    public void Resume() {
        m_GamePause = false;
        m_MainGame.OnResume();
    }

    /**
     * The database is closed before the view's own teardown.
     */
    @Override
    public void onDestroy() {
        m_DataBaseDao.OnDestroy();
        super.onDestroy();
    }

    /**
     * Ends the activity and then the whole process; no code after this call should be expected to
     * run.
     */
    public static void Quit() {
        m_activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

	/**
	 * Reads a whole asset in one read call, into a new array sized by available(). Any exception,
	 * including m_activity not yet being set, logs the name and returns null.
	 */
	public static final byte[] loadBinary(String strFileName) {
		byte[] byResult = null;
		try {
			InputStream input = m_activity.getAssets().open(strFileName);
			if (input != null) {
				byResult = new byte[input.available()];
				input.read(byResult);
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log("loadBinary", "strFileName = " + strFileName);
			byResult = null;

			return byResult;
		}

		return byResult;
	}

    /**
     * Returns null when the asset cannot be read or the bytes are not an image, since
     * decodeByteArray itself returns null for undecodable data.
     */
    public static Bitmap loadImage(String strFileName) {
        byte[] byData = Graphics.loadBinary(strFileName);
        if (byData == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(byData, 0, byData.length, m_sBmpOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Opens an asset stream that the caller must close; returns null on failure.
	 */
	public static InputStream getResourceAsStream(String strFileName) {
		InputStream input = null;
		try {
			input = m_activity.getAssets().open(strFileName);

			if (input == null) {
				Log("getResourceAsStream", "strFileName = " + strFileName);
				return null;
			}
		} catch (Exception e) {
			Log("getResourceAsStream", "strFileName = " + strFileName);
			return null;
		}
		return input;
	}

    /**
     * Decodes imagelength bytes from imageoffset with the shared options; null input or a failed
     * decode gives null.
     */
    public static Bitmap createImage(byte[] imagedata, int imageoffset, int imagelength) {
        if (imagedata == null) {
            return null;
        }

        try {
            return BitmapFactory.decodeByteArray(imagedata, imageoffset, imagelength, m_sBmpOption);
        } catch (Exception e) {
            Log("Graphics", "createImage" + " size" + imagelength);
        }

        return null;
    }

    /**
     * Returns a new mutable RGB_565 bitmap, which has no alpha channel.
     */
    public static Bitmap createImage(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Splits a packed ARGB int. Example: 0x00FF8000 has alpha 0 and becomes opaque orange, while
     * 0x80FF8000 keeps alpha 128; full transparency cannot be chosen through this method.
     */
    public void setColor(int rgb) {
        int a = (rgb >>> 24) & 0x0FF;
        int r = (rgb >>> 16) & 0x0FF;
        int g = (rgb >>> 8) & 0x0FF;
        int b = (rgb) & 0x0FF;
        // an alpha of 0 is treated as opaque
        if (a == 0)
            setColorAlpha(0xFF, r, g, b);
        else
            setColorAlpha(a, r, g, b);
    }

    /**
     * sets the current color from the passed ARGB components.
     */
    protected final void setColorAlpha(int a, int r, int g, int b) {
        m_paintColor.setARGB(a, r, g, b);
    }

    /**
     * Fills the specified rectangle with the current color.
     */
    public void fillRect(int _x, int _y, int _width, int _height) {
        // Game units become pixels: with cs 2, (10, 5, 20, 10) fills from (20, 10) to (60, 30).
        // The FILL style stays set on the shared paint afterwards.
        int x = _x * cs;
        int y = _y * cs;
        int width = _width * cs;
        int height = _height * cs;

        m_paintColor.setStyle(Paint.Style.FILL);
        m_canvas.drawRect(x, y, x + width, y + height, m_paintColor);

    }

    /**
     * Fills the specified rectangle; no outline is drawn.
     */
    public void drawRect(int _x, int _y, int _width, int _height) {
        fillRect(_x, _y, _width, _height);
    }

    /**
     * Sets the current color from the passed RGB components with full opacity.
     */
    public void setColor(int r, int g, int b) {
        m_paintColor.setARGB(255, r, g, b);
    }

    /**
     * Draws a line between (x1,y1) and (x2,y2) using the current color.
     */
    public void drawLine(int _x1, int _y1, int _x2, int _y2) {
        // Endpoints are scaled by cs; the stroke width is whatever the shared paint holds.
        int x1 = _x1 * cs;
        int y1 = _y1 * cs;
        int x2 = _x2 * cs;
        int y2 = _y2 * cs;

        m_canvas.drawLine(x1, y1, x2, y2, m_paintColor);
    }

    /**
     * REPLACE discards the current clip instead of intersecting with it, so this can widen a clip
     * set earlier, while clipRect below only narrows. Before the first paint m_canvas is null and
     * only a log line is written.
     */
    public void setClip(int _x, int _y, int _wid, int _hei) {
        int x = _x * cs;
        int y = _y * cs;
        int wid = _wid * cs;
        int hei = _hei * cs;
        if (m_canvas == null) {
            android.util.Log.d("Graphics", "m_canvas null" );
        } else {
            m_canvas.clipRect(x, y, x + wid, y + hei, Region.Op.REPLACE);
        }

    }

    /**
     * Computes the draw offset of an image for the given anchor.
     */
    public void _set_JavaType(Image img, int _x, int _y, int _anc) {
        // Expects x and y already in pixels. HCENTER is tested before RIGHT and VCENTER before
        // BOTTOM, so when both are set the center wins. Example: a 40x30 image at (100, 200) with
        // HCENTER|BOTTOM gets offset (80, 170).
        m_x_offset = _x;
        m_y_offset = _y;
        if ((HCENTER & _anc) > 0)
            m_x_offset -= (img.getTrueWidth() / 2);
        else if ((RIGHT & _anc) > 0) {
            m_x_offset -= (img.getTrueWidth());
        }
        if ((VCENTER & _anc) > 0)
            m_y_offset -= (img.getTrueHeight() / 2);
        else if ((BOTTOM & _anc) > 0) {
            m_y_offset -= (img.getTrueHeight());
        }
    }

    /**
     * Shifts the draw offset for the flip type (1: vertical, 2: horizontal, 3: both).
     */
    void _set_GnexType(Image img, int _x, int _y, int _anc) {
        // A negative scale mirrors an image around its origin, so it would extend left of or above
        // the point; moving the origin by the image size brings it back over the same box.
        // Example: mode 2 at x 80 with width 40 moves the origin to 120, and the mirrored image
        // covers 80–120. Unknown modes keep the point.
        m_x_offset = _x;
        m_y_offset = _y;
        switch (_anc) {
            case 0:
                break;
            case 1:
                m_y_offset = _y + img.getTrueHeight();
                break;
            case 2:
                m_x_offset = _x + img.getTrueWidth();
                break;
            case 3:
                m_x_offset = _x + img.getTrueWidth();
                m_y_offset = _y + img.getTrueHeight();
                break;
        }
    }

    /**
     * Draws the specified image positioned by the anchor point.
     */
    public void drawImage(Image img, int x, int y, int anc) {
        // Anchored draw: the point is scaled by cs, offsets use the image's true size in pixels,
        // and the Bitmap overload draws without scaling again.
        x *= cs;
        y *= cs;
        if (img != null) {
            _set_JavaType(img, x, y, anc);

            drawImage(img.m_img, m_x_offset, m_y_offset);
        }
    }

    public void drawImage(Image img, int x, int y, int anc, int Effect) {
        x *= cs;
        y *= cs;
        if (img != null) {
            _set_JavaType(img, x, y, anc);
            // Effect 1 blends with SCREEN and 2 draws grayscale; any other value draws with the
            // shared paint as it is, whose alpha also applies. Both settings are cleared
            // afterwards, so later draws start plain.
            if (Effect == 1) {
                m_paintColor.setXfermode(m_xfermode);
            } else if (Effect == 2) {
                m_paintColor.setColorFilter(cf);
            }

            if (img.m_img != null) {
                m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_paintColor);
            }

            m_paintColor.setXfermode(null);
            m_paintColor.setColorFilter(null);
        }
    }

    public void drawImage(Image img, int x, int y, int anc, int alpha, int color) {
        // Mixes each pixel toward color by 1 - alpha/255. The fourth matrix column multiplies the
        // pixel's own alpha, so an opaque pixel gets R' = da*R + (1 - da)*cR. Example: alpha 128
        // and color 0xFF0000 on a black pixel give R about 127 with G and B at 0. Alpha 255 leaves
        // the image unchanged, alpha 0 gives solid color, and transparent pixels stay transparent.
        x *= cs;
        y *= cs;
        if (img != null) {
            _set_JavaType(img, x, y, anc);
            float v = alpha;
            float da = v / 255;

            int cR = (color >>> 16) & 0x0FF;
            int cG = (color >>> 8) & 0x0FF;
            int cB = (color) & 0x0FF;

            float fr = cR;
            float fg = cG;
            float fb = cB;

            fr = fr / 255;
            fg = fg / 255;
            fb = fb / 255;
            float dar = (1 - da) * fr;
            float dag = (1 - da) * fg;
            float dab = (1 - da) * fb;

            // blend the image towards the given color by (1 - alpha)
            cm1.set(new float[]{
                    da, 0, 0, dar, 0,
                    0, da, 0, dag, 0,
                    0, 0, da, dab, 0,
                    0, 0, 0, 1, 0});
            // ColorMatrixColorFilter copies the matrix when constructed, so a new filter is needed
            // each time cm1 changes.
            cf1 = new ColorMatrixColorFilter(cm1);
            m_AnimPaint_c.setColorFilter(cf1);

            if (img.m_img != null) {
                m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_AnimPaint_c);
            }

            m_paintColor.setXfermode(null);
            m_paintColor.setColorFilter(null);

        }
    }

    /**
     * Draws the specified image with its top left corner at (x, y).
     */
    public void drawImage(Image img, int _x, int _y) {
        // Top-left draw at a game-unit point.
        int x = _x * cs;
        int y = _y * cs;
        if (img != null) {
            drawImage(img.m_img, x, y);
        }
    }

    /**
     * Takes pixel coordinates directly and draws with no paint.
     */
    public void drawImage(Bitmap img, int x, int y) {

        if (img != null) {
            m_canvas.drawBitmap(img, x, y, null);
        }
    }

	/**
	 * Alpha is passed to setColor as a whole ARGB int, and only its top byte affects the bitmap:
	 * 0x80FFFFFF draws at about half opacity, while a plain 128 has alpha 0. The color stays on
	 * the shared paint afterwards.
	 */
	public void drawAlphaImage(Image img, int _x, int _y, int Alpha) {
		int x = _x * cs;
		int y = _y * cs;
		if (img != null && img.m_img != null) {
			m_paintColor.setColor(Alpha);
			m_canvas.drawBitmap(img.m_img, x, y, m_paintColor);
		}
	}

    /**
     * Draws the specified bitmap positioned by the anchor point.
     */
    public void drawImage(Bitmap img, int x, int y, int anc) {
        // Like the Image overload, except x and y are pixels and the offsets use the bitmap's own
        // size.
        if (img != null) {
            if ((HCENTER & anc) > 0)
                x -= (img.getWidth() / 2);
            else if ((RIGHT & anc) > 0) {
                x -= img.getWidth();
            }
            if ((VCENTER & anc) > 0)
                y -= (img.getHeight() / 2);
            else if ((BOTTOM & anc) > 0) {
                y -= (img.getHeight());
            }

            m_canvas.drawBitmap(img, x, y, null);
        }
    }

    /**
     * Draws the specified bitmap flipped (1: vertical, 2: horizontal, 3: both).
     */
    public void drawFlipImage(Bitmap img, int x, int y, int anc) {
        // Mode 0 and any unknown mode draw unflipped; 1 mirrors top to bottom, 2 left to right,
        // and 3 both. The mirror is taken around (x, y), so callers shift the point first, as
        // _set_GnexType does.
        switch (anc) {
            default:
            case 0:
                m_canvas.drawBitmap(img, x, y, null);
                break;
            case 1:
                m_matrix.setScale(1, -1);
                m_matrix.postTranslate(x, y);
                m_canvas.drawBitmap(img, m_matrix, null);
                break;
            case 2:
                m_matrix.setScale(-1, 1);
                m_matrix.postTranslate(x, y);
                m_canvas.drawBitmap(img, m_matrix, null);
                break;
            case 3:
                m_matrix.setScale(-1, -1);
                m_matrix.postTranslate(x, y);
                m_canvas.drawBitmap(img, m_matrix, null);
                break;
        }
    }

    /**
     * Draws the specified image region.
     *
     * @param anc
     *            the transform mode of the region
     * @param anchor
     *            the anchor point for positioning the image
     */
    public void drawRegion(Image img, int x1, int y1, int w, int h, int anc, int x, int y, int anchor) {
        // Copies a w×h region unstretched; anc becomes the transform mode of the full drawRegion.
        if (img != null) {
            drawRegion(img.m_img, x1, y1, w, h, anc, x, y, w, h, anchor, null);
        }
    }

    public void drawRegion1(Image img, int x1, int y1, int w, int h, int anc, int x, int y, int anchor) {
        if (img != null) {
            // Same as drawRegion, but in grayscale; the filter remains on m_AnimPaint_h
            // afterwards.
            m_AnimPaint_h.setColorFilter(cf);
            drawRegion(img.m_img, x1, y1, w, h, anc, x, y, w, h, anchor, m_AnimPaint_h);
        }
    }

    public void drawRegionOverLay(Image img, int x1, int y1, int w, int h, int anc, int x, int y, int anchor) {
        if (img != null) {
            // Region draw with SCREEN blending on the shared paint, cleared afterwards.
            m_paintColor.setXfermode(m_xfermode);
            drawRegion(img.m_img, x1, y1, w, h, anc, x, y, w, h, anchor, m_paintColor);
            m_paintColor.setXfermode(null);
        }
    }

    /**
     * Draws the w×h window at (Srcx, Srcy) of img to (x, y), all in game units. It clips to the
     * target box and draws the whole bitmap shifted so the window lands inside. Flip 1 mirrors
     * left to right and 2 top to bottom, the reverse of drawFlipImage's numbering; 0 and unknown
     * values draw unflipped.
     */
    public void drawRegionOverLay(Bitmap img, int x, int y, int w, int h, int Srcx, int Srcy, int Flip, int Effect) {
        if (img != null) {
            x *= cs;
            y *= cs;
            w *= cs;
            h *= cs;
            Srcx *= cs;
            Srcy *= cs;

            if (Effect == 1) {
                m_paintColor.setXfermode(m_xfermode);
            } else if (Effect == 2) {
                m_paintColor.setColorFilter(cf);
            }
            m_canvas.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
            switch (Flip) {
                default:
                    x -= Srcx;
                    y -= Srcy;
                    m_canvas.drawBitmap(img, x, y, m_paintColor);
                    break;
                case 2:
                    x -= Srcx;
                    y += Srcy + h;
                    m_matrix.setScale(1, -1);
                    m_matrix.postTranslate(x, y);
                    m_canvas.drawBitmap(img, m_matrix, m_paintColor);
                    break;
                case 1:
                    // The bitmap is mirrored about x + Srcx + w, so its column Srcx lands at x + w
                    // and its column Srcx + w at x, keeping the window inside the clip.
                    x += Srcx + w;
                    y -= Srcy;
                    m_matrix.setScale(-1, 1);
                    m_matrix.postTranslate(x, y);
                    m_canvas.drawBitmap(img, m_matrix, m_paintColor);
                    break;
                case 3:
                    x += Srcx + w;
                    y += Srcy + h;
                    m_matrix.setScale(-1, -1);
                    m_matrix.postTranslate(x, y);
                    m_canvas.drawBitmap(img, m_matrix, m_paintColor);
                    break;
            }
            m_paintColor.setXfermode(null);
            m_paintColor.setColorFilter(null);
            // The clip is replaced with the whole canvas, whatever was set before the call.
            m_canvas.clipRect(0, 0, m_canvas.getWidth(), m_canvas.getHeight(), Region.Op.REPLACE);
        }

    }

    /**
     * Copies the sw×sh source rect at (sx, sy) into a w×h destination at (x, y), so unequal sizes
     * stretch; all values are game units scaled by cs. Alignment shifts by the full bitmap's width
     * and height, not by w or h. Mode 0 draws as is; 1 mirrors top to bottom, 2 left to right and
     * 3 both; 5 and 6 rotate 90 and 270 degrees about the box center; 4 and 7 mirror top to
     * bottom, then rotate 90 or 270.
     */
    public void drawRegion(Bitmap img, //image  to be drawn
                           int sx, int sy, int w, int h,    //src origin, dst size
                           int mode,   //Mode
                           int x, int y, int sw, int sh,    //dst origin, src size
                           int align, //align
                           Paint p    //Paint
                              ) {
        {
            sx *= cs;
            sy *= cs;
            w *= cs;
            h *= cs;
            x *= cs;
            y *= cs;
            sw *= cs;
            sh *= cs;

            m_matrix.reset();

            if ((HCENTER & align) > 0)
                x -= (img.getWidth() / 2);
            else if ((RIGHT & align) > 0) {
                x -= img.getWidth();
            }
            if ((VCENTER & align) > 0)
                y -= (img.getHeight() / 2);
            else if ((BOTTOM & align) > 0) {
                y -= (img.getHeight());
            }

            rect_src.left = sx;
            rect_src.right = sx + sw;
            rect_src.top = sy;
            rect_src.bottom = sy + sh;

            rect_dst.left = x;
            rect_dst.right = x + w;
            rect_dst.top = y;
            rect_dst.bottom = y + h;

            switch (mode) {
                case 0:
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    break;
                case 1:
                    // save and restore keep each transform to this single draw, so later drawing
                    // sees the canvas unchanged.
                    m_canvas.save();
                    // The pivot y is the box's vertical center, so the mirrored image stays in its
                    // destination box; the pivot x has no effect with a scale of 1.
                    m_matrix.setScale(1, -1, x, h / 2 + y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
                case 2:
                    m_canvas.save();
                    m_matrix.setScale(-1, 1, w / 2 + x, y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
                case 3:
                    m_canvas.save();
                    m_matrix.setScale(-1, -1, w / 2 + x, h / 2 + y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
                case 4:
                    m_canvas.save();
                    m_matrix.setScale(1, -1, x, h / 2 + y);
                    // Mirror first, then rotate 90 about the box center; for a non-square box the
                    // result is h wide and w tall, centered on the same point.
                    m_matrix.postRotate(90, w / 2 + x, h / 2 + y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
                case 5:
                    m_canvas.save();
                    m_matrix.setRotate(90, w / 2 + x, h / 2 + y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
                case 6:
                    m_canvas.save();
                    m_matrix.setRotate(270, w / 2 + x, h / 2 + y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
                case 7:
                    m_canvas.save();
                    m_matrix.setScale(1, -1, x, h / 2 + y);
                    m_matrix.postRotate(270, w / 2 + x, h / 2 + y);
                    m_canvas.concat(m_matrix);
                    m_canvas.drawBitmap(img, rect_src, rect_dst, p);
                    m_canvas.restore();
                    break;
            }
        }
    }

    //x，y - 要画的地点
    //img - 要画的图片
    //Srcx，Srcy - 图片中的左上角点
    //w，h - 图片中的宽和高
    public void drawRegionOverLay(int x, int y, int w, int h, Image img, int Srcx, int Srcy, int Flip, int Effect) {
        // Game-unit window draw; forwards to the Bitmap overload with the same flip and effect.
        if (img != null) {
            drawRegionOverLay(img.m_img, x, y, w, h, Srcx, Srcy, Flip, Effect);
        }
    }

    /**
     * Copies a w×h window from (Srcx, Srcy) to (x, y) without stretching, and Flip is ignored.
     * Effects work as in the drawImage overload that takes Effect.
     */
    public void drawSimpleRegion(int x, int y, int w, int h, Image img, int Srcx, int Srcy, int Flip, int Effect) {

        if (img != null) {
            if (img.m_img != null) {

                if (Effect == 1) {
                    m_paintColor.setXfermode(m_xfermode);
                } else if (Effect == 2) {
                    m_paintColor.setColorFilter(cf);
                }

                // Both rects share w and h after scaling, so source pixels map one to one onto the
                // destination.
                x *= cs;
                y *= cs;
                w *= cs;
                h *= cs;
                Srcx *= cs;
                Srcy *= cs;

                rect_src.left = Srcx;
                rect_src.top = Srcy;
                rect_src.right = Srcx + w;
                rect_src.bottom = Srcy + h;

                rect_dst.left = x;
                rect_dst.top = y;
                rect_dst.right = x + w;
                rect_dst.bottom = y + h;
                m_canvas.drawBitmap(img.m_img, rect_src, rect_dst, m_paintColor);

                m_paintColor.setXfermode(null);
                m_paintColor.setColorFilter(null);

            }
        }
    }

    /**
     * Same as drawSimpleRegion, but the pixel-space rectangle is logged on every call.
     */
    public void drawSimpleRegion2(int x, int y, int w, int h, Image img, int Srcx, int Srcy, int Flip, int Effect) {

        if (img != null) {
            if (img.m_img != null) {

                if (Effect == 1) {
                    m_paintColor.setXfermode(m_xfermode);
                } else if (Effect == 2) {
                    m_paintColor.setColorFilter(cf);

                }

                x *= cs;
                y *= cs;
                w *= cs;
                h *= cs;
                Srcx *= cs;
                Srcy *= cs;

                rect_src.left = Srcx;
                rect_src.top = Srcy;
                rect_src.right = Srcx + w;
                rect_src.bottom = Srcy + h;

                android.util.Log.d("drawSimpleRegion2", "DstX " + x + "DstY " + y);
                android.util.Log.d("drawSimpleRegion2", "w " + w + "h " + h );
                android.util.Log.d("drawSimpleRegion2", "Srcx " + Srcx + "Srcy " + Srcy);

                rect_dst.left = x;
                rect_dst.top = y;
                rect_dst.right = x + w;
                rect_dst.bottom = y + h;
                m_canvas.drawBitmap(img.m_img, rect_src, rect_dst, m_paintColor);

                m_paintColor.setXfermode(null);
                m_paintColor.setColorFilter(null);

            }
        }
    }

    /**
     * draw flip image
     *
     * @param flp
     *            the flip type of this image. Allowable type is 0:NONE 1:H
     *            2:V 3:HV
     * @param anc
     *            draw image with this anchor
     */
    public void drawFlip(Image img, int x, int y, int flp, int anc) {
        // Anchors in pixels, shifts for the flip, then draws. By this code's numbering, 1 mirrors
        // top to bottom and 2 left to right.
        if (img != null) {
            _set_JavaType(img, x * cs, y * cs, anc);
            _set_GnexType(img, m_x_offset, m_y_offset, flp);
            drawFlipImage(img.m_img, m_x_offset, m_y_offset, flp);
        }
    }

    /**
     * Centers img on the game-unit point and draws it with SCREEN blending.
     */
    public void drawOverLay(int x, int y, Image img) {
        if ((img != null) && (img.m_img != null)) {
            x *= cs;
            y *= cs;
            x = x - img.getTrueWidth() / 2;
            y = y - img.getTrueHeight() / 2;
            m_paintColor.setXfermode(m_xfermode);
            m_canvas.drawBitmap(img.m_img, x, y, m_paintColor);
            m_paintColor.setXfermode(null);
        }
    }

    /**
     * Anchored draw with SCREEN blending, cleared afterwards.
     */
    public void drawOverLay(Image img, int x, int y, int anc) {
        if ((img != null) && (img.m_img != null)) {
            _set_JavaType(img, x * cs, y * cs, anc);
            m_paintColor.setXfermode(m_xfermode);
            m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_paintColor);
            m_paintColor.setXfermode(null);
        }
    }

    /**
     * Draws a number using a strip image of the digits 0-9.
     *
     * @param dx 显示X
     * @param dy 显示Y
     * @param lpImg 数字图片
     * @param num 要显示的数
     * @param align 靠齐 (1: left, 2: center, 3: right)
     * @param nCharGap 每个字符的空格
     * @return the drawn width, or 0 for an unknown alignment
     */
    public int DrawImgNumber(int dx, int dy, Image lpImg, int num, int align, int nCharGap) {
        // Example: a strip 200 wide gives digits 20 wide. 305 with gap 2 is three digits, so nNumW
        // = 22 × 3 − 2 = 64, and center alignment moves dx left by 32. Each digit d is cut from
        // source x d × 20: '3' − 48 = 3 gives 60.
        char[] number = new char[10];
        int nCipher = ItoA(num, number, 10).length();
        int nImgW = lpImg.getWidth();
        int nImgH = lpImg.getHeight();
        int nCharW = nImgW / 10;
        int nNumW = (nCharW + nCharGap) * nCipher - nCharGap;

        switch (align) {
            case 1:
                break;
            case 2:
                dx = dx - (nNumW >> 1);
                break;
            case 3:
                // Right alignment makes dx the last column of the last digit: with nNumW 64, the
                // number spans dx − 63 through dx.
                dx = dx - (nNumW - 1);
                break;
            default:
                return 0;
        }

        // Each digit is drawn by drawSimpleRegion, so coordinates are game units; an exception on
        // one digit is logged and the remaining digits still draw.
        for (int i = 0; i < nCipher; i++) {
            try {
                drawSimpleRegion(dx + (nCharW + nCharGap) * i, dy, nCharW, nImgH, lpImg,
                        (number[i] - 48) * nCharW, 0, 0, 0);
            } catch (Exception e) {
                System.out.println("DrawImgNumber Error!");
            }
        }

        return nNumW;
    }

    /**
     * Converts number to text in the given radix, using str as scratch, and returns only the first
     * index characters, so the '\0' is dropped. Example: -42 is stored as "24-" before the swap
     * loop and becomes "-42"; digits above 9 use letters, so 255 in radix 16 gives "FF". str must
     * have room for every digit, a sign and the terminator.
     */
    String ItoA(int number, char[] str, int radix) {

        int index = 0, i = 0;

        boolean isNegative = false;

        if (number < 0) {
            number = -number;
            isNegative = true;
        }
        if (number == 0) {
            str[index++] = '0';
        } else {
            while (number > 0) {
                int r = number % radix;
                str[index++] = (char) ((r > 9 ? 'A' - 10 : '0') + r);
                number /= radix;
            }
            if (isNegative) {
                str[index++] = '-';
            }
        }

        str[index] = '\0';

        // digits were written least significant first
        for (i = 0; i < index >> 1; i++) {
            char temp = str[i];
            str[i] = str[index - i - 1];
            str[index - i - 1] = temp;
        }

        String s = new String(str);

        return s.substring(0, index);
    }

    /**
     * Draws with whatever style the shared paint has, which is FILL after any fillRect;
     * drawRoundRect instead saves the style, strokes, and restores it.
     */
    public void fillRoundRect(int x, int y, int w, int h, int rx, int ry) {
        x *= cs;
        y *= cs;
        w *= cs;
        h *= cs;
        rx *= cs;
        ry *= cs;

        Rect.top = y;
        Rect.left = x;
        Rect.bottom = y + h;
        Rect.right = x + w;
        m_canvas.drawRoundRect(Rect, rx, ry, m_paintColor);
    }

    public void drawRoundRect(int x, int y, int w, int h, int rx, int ry) {
        x *= cs;
        y *= cs;
        w *= cs;
        h *= cs;
        rx *= cs;
        ry *= cs;

        Rect.top = y;
        Rect.left = x;
        Rect.bottom = y + h;
        Rect.right = x + w;
        Paint.Style style = m_paintColor.getStyle();
        m_paintColor.setStyle(Paint.Style.STROKE);
        m_canvas.drawRoundRect(Rect, rx, ry, m_paintColor);
        m_paintColor.setStyle(style);
    }

    public void DebugdrawString(String str, int x, int y, int anchor) {
    }

    /**
     * Shifts m_canvas by the scaled amount, adding to any earlier translation on that canvas.
     */
    public void translate(int x, int y) {
        x *= cs;
        y *= cs;
        m_canvas.translate(x, y);
    }

    /**
     * The result depends only on whether the device is 320 wide.
     */
    public int GetLcdWid() {
        return MainActivity.deviceWidth == 320 ? 240 : 480;
    }

    public int GetLcdHei() {
        return MainActivity.deviceWidth != 320 ? 800 : 320;
    }

    @Override
    public void Release() {
        Log("Graphics", "Release ");
    }

    /**
     * x is the left edge and y + 12 game units is the text baseline; anc is not used.
     */
    public void drawString(String str, int x, int y, int anc) {
        x *= cs;
        int baseY = (y + 12) * cs;
        m_canvas.drawText(str, x, baseY, m_paintColor);
    }

    public void fillArc(int x, int y, int w, int h, int angle1, int angle2) {
    }

    public void setFont(Font s) {
    }

    public void AppInit() {
    }

    protected void pointerPressed(int x, int y) {
        m_MainGame.pointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y) {
        m_MainGame.pointerReleased(x, y);
    }

    protected void pointerMove(int x, int y) {
        m_MainGame.pointerMove(x, y);
    }

    public int getColor() {
        return m_paintColor.getColor();
    }

    public int GetFontWidth() {
        return 20;
    }

    /**
     * Intersects with the current clip, so unlike setClip it can only shrink it.
     */
    public void clipRect(int Left, int Top, int nWidth, int nHeight) {
        m_canvas.clipRect(Left * cs, Top * cs, (Left + nWidth) * cs, (Top + nHeight) * cs);
    }

    /**
     * Sums glyph widths into an int, truncating at each step, then converts to game units: widths
     * 5.5 and 5.5 give 5 and then 10, and with cs 2 the result is 5.
     */
    public int stringWidth(String s) {
        float value[] = new float[s.length()];
        m_paintColor.getTextWidths(s, value);
        int x = 0;
        for (int i = 0; i < value.length; i++) {
            x += value[i];
        }

        return x / cs;
    }

    public final boolean write(String strFileName, byte[] byData) {
        boolean result = false;
        MagicView.logout("write file ." + strFileName + "length " + byData.length);
        try {
            // write, delete and readFile all append GlobalClass.GetSaveName(), so names stay
            // paired. The file is overwritten. Returns false on any failure.
            FileOutputStream output = m_activity.openFileOutput(strFileName + GlobalClass.GetSaveName(), Context.MODE_PRIVATE);
            output.write(byData);
            output.close();
            result = true;
        } catch (FileNotFoundException e) {
            MagicView.logout("write file failed1." + strFileName);
        } catch (Exception e) {
            MagicView.logout("write file failed2." + strFileName);
        }
        return result;
    }

    /**
     * Uses the same suffixed name as write. Returns false only when no such file exists; otherwise
     * the deleteFile result is ignored and true is returned.
     */
    public final boolean delete(String strFileName) {
        File file = m_activity.getFileStreamPath(strFileName + GlobalClass.GetSaveName());
        if (!file.exists()) {
            return false;
        }
        m_activity.deleteFile(strFileName + GlobalClass.GetSaveName());
        return true;
    }

    /**
     * Reads the whole private file that write produced; returns null if it is missing or cannot be
     * read. Being static, it relies on m_activity having been set.
     */
    public static final byte[] readFile(String strFileName) {
        MagicView.logout("read file ." + strFileName);
        byte[] data;
        try {
            FileInputStream input = m_activity.openFileInput(strFileName + GlobalClass.GetSaveName());
            data = new byte[input.available()];
            input.read(data);
            input.close();
        } catch (FileNotFoundException e) {
            MagicView.logout("read file failed1." + strFileName);
            data = null;
        } catch (Exception e) {
            MagicView.logout("read file failed2." + strFileName);
            data = null;
        }
        return data;
    }
}
