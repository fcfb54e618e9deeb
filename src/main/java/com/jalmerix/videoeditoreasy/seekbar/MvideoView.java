/*
 * Adds two size setters to VideoView: setVideoSize records a width and height in private fields,
 * and setFixedVideoSize fixes the drawing surface's buffer size.
 */
package com.jalmerix.videoeditoreasy.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MvideoView extends VideoView {

    private int mVideoWidth;
    private int mVideoHieght;

    public MvideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MvideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvideoView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int hieght){
        this.mVideoHieght =hieght;
        this.mVideoWidth=width;
    }

    /**
     * VideoView is a SurfaceView, so getHolder returns its SurfaceHolder, whose buffer
     * setFixedSize fixes at these pixel dimensions.
     */
    public void setFixedVideoSize(int width,int height){
        getHolder().setFixedSize(width, height);
    }
}
