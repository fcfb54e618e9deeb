package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * An editable sticker on the preview: its main view in a frame with a delete button at the top
 * left and a resize handle at the bottom right. Dragging the body moves it, dragging the handle
 * resizes it (kept square). The listener hears when a touch ends and when delete is pressed.
 * Its layout params are set here, so the screens can read and change them before adding it.
 */
public abstract class StickerView extends FrameLayout {

	public interface StickerViewListners {
		void SeekBarStop(int val);

		void SeekBarDelete(int val);
	}

	StickerViewListners listener;
	/** Side of the frame's buttons in px; the main view sits half of it inside the frame. */
	final int control;
	private float downRawX, downRawY, startX, startY;
	private int startSide;

	public StickerView(Context context) {
		super(context);
		control = inset(context) * 2;
		setLayoutParams(new RelativeLayout.LayoutParams(control * 5, control * 5));
		View delete = addControl(0xFFE53935, Gravity.TOP | Gravity.LEFT);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.SeekBarDelete(0);
				}
			}
		});
		View resize = addControl(0xFF1E88E5, Gravity.BOTTOM | Gravity.RIGHT);
		resize.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					startSide = getWidth();
				} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
					int side = Math.max(control * 2, startSide
							+ (int) Math.max(event.getRawX() - downRawX, event.getRawY() - downRawY));
					getLayoutParams().width = side;
					getLayoutParams().height = side;
					requestLayout();
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					touchStop();
				}
				return true;
			}
		});
	}

	/** Margin between the frame and the main view, in px (12 dp). */
	static int inset(Context context) {
		return (int) (12 * context.getResources().getDisplayMetrics().density);
	}

	View addControl(int color, int gravity) {
		View v = new View(getContext());
		v.setBackgroundColor(color);
		addView(v, new LayoutParams(control, control, gravity));
		return v;
	}

	/** Puts the main view under the buttons, inset from the frame. */
	void setMainView(View main) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(control / 2, control / 2, control / 2, control / 2);
		addView(main, 0, params);
	}

	public void setStickerViewListners(StickerViewListners l) {
		listener = l;
	}

	void touchStop() {
		if (listener != null) {
			listener.SeekBarStop(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			startX = getX();
			startY = getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			setX(startX + event.getRawX() - downRawX);
			setY(startY + event.getRawY() - downRawY);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			touchStop();
		}
		return true;
	}
}
