/*
 * Holds the editing state of one overlay item: its name, a position index, rotation angle, width
 * and height, X/Y coordinates in both an output and a preview space, a start/end time window,
 * scale factors, the size of the canvas it was placed on, and a text colour and font face. The
 * instance fields are public and also exposed through plain getters and setters, so callers may
 * use either route. A single static list gives every caller one shared collection of these items.
 */
package com.jalmerix.videoeditoreasy.activity;

import java.util.ArrayList;
import java.util.List;

public class TextListsDetails {

	/**
	 * Shared by every caller through the class. This class only creates it empty and never adds,
	 * removes or clears entries itself.
	 */
	public static List<TextListsDetails> stickerLists = new ArrayList<TextListsDetails>();
    public String stickerNm = null;
    public int stickerPosition = 0;
    public double stickerAngle = 0;
    /**
     * These defaults of 10 never survive construction, because the only constructor overwrites
     * both from its arguments.
     */
    public int wd = 10;
    public int ht = 10;
    public double stX = 0 ;
    public double stY = 0;
    public double stXPreview = 0 ;
    public double stYPreview = 0;
    public long stTime = 0 ;
    public long etTime = 0;
    public float scaleX = 0;
    public float scaleY = 0;
    public int canvasH = 0;
    public int canvasW = 0;
    /**
     * The constructor has no parameter for this or for fontFace. Both start at -1 and null and
     * change only through setTextColor and setTextFace.
     */
    public int fontColor;
    public String fontFace=null;
    
    /**
     * Parameter order differs from field order. Canvas height comes before canvas width, and the
     * preview coordinates come last, after the canvas size. Several neighbouring parameters share
     * a type (the two ints ch and cw, the double pairs x/y and xPreview/yPreview), so a swapped
     * argument still compiles and stores the wrong value.
     */
    public TextListsDetails(String snm, int spos , double sAngle , int w , int h, double x , double y , long gifSt , long gifEt,
    						float sX , float sY , int ch , int cw,double xPreview , double yPreview) 
    {
    	stickerNm = snm;
    	stickerPosition  = spos;
    	stickerAngle = sAngle ;
    	wd = w;
    	ht  = h;
    	stX = x;
    	stY = y;
    	stXPreview = xPreview;
        stYPreview = yPreview;
    	stTime = gifSt;
    	etTime = gifEt;
    	scaleX = sX;
    	scaleY = sY;
    	canvasH = ch;
    	canvasW = cw;
    	// Each new instance starts with the same text style, whatever the caller passes.
    	fontColor=-1;
    	fontFace=null;
    }
    public void setStickerName(String nm)
    {
    	stickerNm = nm;
    }
    public String getStickerName()
    {
    	return stickerNm ;
    }
    
    /**
     * Stores the index as given, with no range check against stickerLists or anything else.
     */
    public void setStickerPostions(int pos)
    {
    	stickerPosition = pos;
    }
    public int getStickerPostions()
    {
    	return stickerPosition ;
    }
    
    public void setStickerAngle(double angl)
    {
    	stickerAngle = angl;
    }
    public double getStickerAngle()
    {
    	return stickerAngle ;
    }
    
    public void setStickerWidth(int w)
    {
    	wd = w;
    }
    
    public int getStickerWidth()
    {
    	return wd ;
    }
    
    public void setStickerHeight(int h)
    {
    	ht = h;
    }
    public int getStickerHeight()
    {
    	return ht ;
    }

    public void setStickerX(double x)
    {
    	stX = x;
    }
    
    public double getStickerX()
    {
    	return stX ;
    }
    
    public void setStickerY(double y)
    {
    	stY = y;
    }
    public double getStickerY()
    {
    	return stY ;
    }
    public void setStickerXPreview(double xPreview)
    {
        stXPreview = xPreview;
    }
    
    public double getStickerXPreview()
    {
        return stXPreview ;
    }
    
    public void setStickerYPreview(double yPreview)
    {
        stYPreview = yPreview;
    }
    public double getStickerYPreview()
    {
        return stYPreview ;
    }
    
    public void setStickerStartTime(long s)
    {
    	stTime = s;
    }
    
    public long getStickerStartTime()
    {
    	return stTime ;
    }
    
    public void setStickerEndTime(long et)
    {
    	etTime = et;
    }
    public long getStickerEndTime()
    {
    	return etTime ;
    }

    public void setStickerCanvasH(int c)
    {
    	canvasH = c;
    }
    public int getStickerCanvasH()
    {
    	return canvasH ;
    }

    public void setStickerCanvasW(int c)
    {
    	canvasW = c ;
    }
    public int getStickerCanvasW()
    {
    	return canvasW ;
    }
    
    /**
     * Stores the colour int unchanged. The -1 set in the constructor is replaced only here.
     */
    public void setTextColor(int clr)
    {
    	fontColor = clr ;
       
    }
    public int getTextColor()
    {
    	return fontColor;
    }
    
    public void setTextFace(String face)
    {
    	fontFace = face ;
    }
    public String getTextFace()
    {
    	return fontFace;
    }
}
