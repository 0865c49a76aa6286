/*
 * Base view that drives redraws from its own thread. run loops until onDestroy sets m_IsQuit,
 * requesting an invalidate about every mMoveDelay milliseconds. Each onDraw calls the overridable
 * paint hook and updates a frames-per-second count. Release is called once the loop ends.
 */
package com.lanbevio.imdevil_ch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MagicView extends View implements Runnable{
	
	/**
	 * Frame period in milliseconds; 50 gives at most about 20 redraw requests per second.
	 */
	protected long mMoveDelay = 50;

	private int m_FPS;
	private long m_LastTime;
	private int m_Counter;
	Paint m_paintColor;
	long  m_LastUpdateTime;
	boolean m_IsQuit;
	
	public MagicView(Context context) {
		super(context);
		this.setFocusable(true);
		m_paintColor = new Paint();
		
		if ( MainActivity.deviceWidth == 480 )
			m_paintColor.setTextSize(14);
		else if ( MainActivity.deviceWidth == 320 )
			m_paintColor.setTextSize(14);
		else 
			m_paintColor.setTextSize(26);

		
		
		m_FPS = 0;
		m_LastTime = 0;
		m_Counter = 0;
		
		mPreviousX = 0;
		mPreviousY = 0;
	}
	
	public MagicView(Context context, AttributeSet attrs) {
		super(context,attrs );
		this.setFocusable(true);
		m_paintColor = new Paint();
		m_paintColor.setTextSize(20);
		
		m_FPS = 0;
		m_LastTime = 0;
		m_Counter = 0;
		
		mPreviousX = 0;
		mPreviousY = 0;
	}
	
	protected void paint( Canvas canvas )
    {
		
    }
	@Override
	protected void onDraw(Canvas canvas) {
		paint( canvas );
		long currentTime = System.currentTimeMillis();
		// m_FPS takes the number of draws since the previous reset, not counting the draw that
		// triggers the reset.
		if( currentTime - m_LastTime > 1000L )
		{
			m_FPS = m_Counter;
			m_Counter = 0;
			m_LastTime = currentTime;

		}
		else 
			++m_Counter;
		
		m_paintColor.setARGB(255, 255, 255, 255);
		super.onDraw(canvas);
	}
	public void run()
	{
		m_LastUpdateTime = System.currentTimeMillis();
		while ( m_IsQuit == false)
		{
			try
			{

			
				long deltatime = System.currentTimeMillis() - m_LastUpdateTime;
	 			// Sleeps only for the rest of the period; if 30 ms have already passed it sleeps
	 			// 20.
	 			if ( deltatime < mMoveDelay )
					Thread.sleep(mMoveDelay - deltatime);
				
				// postInvalidate is used because this loop runs off the UI thread; only m_IsQuit
				// ends it, since caught exceptions just continue the loop.
				postInvalidate();

				m_LastUpdateTime = System.currentTimeMillis();
			}catch (Exception e){ }
		}
		
		Release();
	}
	public void Release()
	{
		
	}
	private float mPreviousX;
	private float mPreviousY;
	public void onDestroy()
	{
		m_IsQuit = true;
	}
	
	public static void logout(String str)
	{
		Log.d("slib",str);
	}

}
