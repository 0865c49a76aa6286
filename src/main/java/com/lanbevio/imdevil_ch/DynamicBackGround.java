/*
 * Keeps a list of offscreen ARGB bitmaps, each with its own Canvas, addressed by an integer handle
 * that GenerateMap returns. Callers create a buffer with GenerateMap, paint image regions into it
 * with drawRegion, and fetch the bitmap with GetBufferImg. Sizes and coordinates are given in
 * logical units and multiplied by cs. Release recycles every bitmap and empties the list.
 */
package com.lanbevio.imdevil_ch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DynamicBackGround
{
	class ImageBuffer{
		public Bitmap m_ImgBuffer;
		public Canvas m_Canvas;
		int m_Index = 0;
		public ImageBuffer(int Index,int w , int h )
		{
			m_Index = Index;
			m_ImgBuffer = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
			m_ImgBuffer.eraseColor(0);
			m_Canvas = new Canvas(m_ImgBuffer);
		}
		public void Release()
		{
			m_Canvas = null;
			m_ImgBuffer.recycle();
			m_ImgBuffer = null;
		}
		public void drawRegion(Image img, int x1, int y1, int w, int h,int x, int y)
		{
			if ( img == null )
				return;
			int _x1 = x1 * cs;
			int _y1 = y1 * cs;
			int _w  = w * cs;
			int _h  = h * cs;
			
			int _x = x * cs;
			int _y = y * cs;
			
			// REPLACE discards the previous call's clip. With cs 2, x1 10, y1 5, w 4, h 4, x 20, y
			// 30, the clip is 20,10 to 28,18 and the bitmap is drawn at -20,-50, so image point
			// 20,30 lands on buffer point 10,5.
			m_Canvas.clipRect( _x1,_y1,_x1+_w,_y1+_h, Region.Op.REPLACE);
			
			m_Canvas.drawBitmap( img.m_img, _x1 - _x,  _y1 -_y, null );
		}
	};
	List<ImageBuffer> m_ImgBuffers = new ArrayList<ImageBuffer>();
	int m_GlobalIndex = 0;
	
	/**
	 * Copied once at construction, so later changes to GlobalClass.cs do not reach existing
	 * objects.
	 */
	int cs = GlobalClass.cs;
	public DynamicBackGround()
	{
	}
	public Bitmap GetBufferImg( int Index )
	{
		ImageBuffer Buffer = GetBuffer(Index);
		return Buffer != null ? Buffer.m_ImgBuffer : null;
	}
	public int GenerateMap(int w,int h)
	{
		int ret = -1;
		if ( w == 0 || h ==0 )
			return ret;
		ImageBuffer Buffer = new ImageBuffer( m_GlobalIndex,w*cs,h*cs );
		m_ImgBuffers.add( Buffer );
		
		// Handles count up from 0 and are never reused, even after Release.
		m_GlobalIndex++;
		
		return Buffer.m_Index;
	}
	public ImageBuffer GetBuffer( int BufferIndex )
	{
		for ( int i= 0; i< m_ImgBuffers.size(); i++ )
		{
			if ( m_ImgBuffers.get(i).m_Index == BufferIndex )
				return m_ImgBuffers.get(i);
		}
		Log.d( "DBG","GetBuffer Failed!! BufferIndex "+ BufferIndex);
		return null;
	}
	
	public void drawRegion(int BufferIndex,Image img, int x1, int y1, int w, int h, int flp,int x, int y,boolean anc)
	{
		ImageBuffer Buffer = GetBuffer(BufferIndex);
		if ( Buffer != null )
		{
			Buffer.drawRegion( img,x1,y1,w,h,x,y );
		}
	}
	
	public void Release()
	{
		for( int i = 0; i< m_ImgBuffers.size(); i++ )
		{
			m_ImgBuffers.get(i).Release();
		}
		m_ImgBuffers.clear();
		System.gc();
	}
}
