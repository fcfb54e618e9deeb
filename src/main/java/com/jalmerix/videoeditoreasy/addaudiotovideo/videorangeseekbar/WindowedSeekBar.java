package com.jalmerix.videoeditoreasy.addaudiotovideo.videorangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with a window between two thumbs (where the song plays over the video). Thumb values are
 * whole percents 0..100 of the bar. A touch takes the nearer thumb and moves drag it; on each event
 * of the drag the listener gets both percents, both thumb x positions, the bar width and the
 * MotionEvent action (0 down, 2 move, 1 up); on release SeekBarStop gets the action too.
 */
public class WindowedSeekBar extends View
{
	public interface SeekBarChangeListener
	{
		void SeekBarValueChanged(int Thumb1Value, int thumblX, int Thumb2Value, int thumbrX, int width, int actVal);

		void SeekBarStop(int val);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbHalf;
	private int viewWidth;
	private float leftX, rightX;
	private int dragging = 0; // 1 left thumb, 2 right thumb
	private SeekBarChangeListener listener;

	public WindowedSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		thumbHalf = 8 * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The width in px the bar is laid out and measured with.
	 */
	public void setViewWidth(int width)
	{
		viewWidth = width;
	}

	public int getWidth1()
	{
		return viewWidth;
	}

	/**
	 * Puts the thumbs at both ends of the set width.
	 */
	public void temp()
	{
		leftX = thumbHalf;
		rightX = viewWidth - thumbHalf;
		invalidate();
	}

	public void setLeftThumb(double percent)
	{
		leftX = toX(percent);
		invalidate();
	}

	public void setRightThumb(double percent)
	{
		rightX = toX(percent);
		invalidate();
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener)
	{
		this.listener = listener;
	}

	private float toX(double percent)
	{
		return (float) (thumbHalf + Math.max(0, Math.min(100, percent)) / 100 * (viewWidth - 2 * thumbHalf));
	}

	private int toPercent(float x)
	{
		float w = viewWidth - 2 * thumbHalf;
		return w <= 0 ? 0 : Math.round(100 * (x - thumbHalf) / w);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(viewWidth > 0 ? viewWidth : MeasureSpec.getSize(widthMeasureSpec), (int) (5 * thumbHalf));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int h = getHeight();
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(thumbHalf, h / 3f, viewWidth - thumbHalf, 2 * h / 3f, paint);
		paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
		canvas.drawRect(leftX, h / 3f, rightX, 2 * h / 3f, paint);
		paint.setColor(dragging == 1 ? Color.rgb(0xFF, 0x6F, 0x00) : Color.rgb(0x0D, 0x47, 0xA1));
		canvas.drawRect(leftX - thumbHalf, 0, leftX + thumbHalf, h, paint);
		paint.setColor(dragging == 2 ? Color.rgb(0xFF, 0x6F, 0x00) : Color.rgb(0x0D, 0x47, 0xA1));
		canvas.drawRect(rightX - thumbHalf, 0, rightX + thumbHalf, h, paint);
	}

	/**
	 * The left thumb never passes the right one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = Math.max(thumbHalf, Math.min(viewWidth - thumbHalf, event.getX()));
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			dragging = Math.abs(x - leftX) < Math.abs(x - rightX) || x < leftX ? 1 : 2;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (dragging == 0)
			return true;
		if (action == MotionEvent.ACTION_MOVE)
		{
			if (dragging == 1)
				leftX = Math.min(x, rightX);
			else
				rightX = Math.max(x, leftX);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			dragging = 0;
		invalidate();
		if (listener != null)
		{
			listener.SeekBarValueChanged(toPercent(leftX), (int) leftX, toPercent(rightX), (int) rightX, viewWidth, action);
			if (action == MotionEvent.ACTION_UP)
				listener.SeekBarStop(action);
		}
		return true;
	}
}
