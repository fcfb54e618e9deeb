package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A placed text, shown only: the text where TVStickerTextView showed it, inset the same way from
 * its frame, white until a colour is set. Its layout params are set here.
 */
public class TVStickerTextViewFix extends TextView {

	public TVStickerTextViewFix(Context context) {
		super(context);
		int inset = StickerView.inset(context);
		setLayoutParams(new RelativeLayout.LayoutParams(inset * 10, inset * 10));
		setPadding(inset, inset, inset, inset);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		setTextColor(Color.WHITE);
	}

	public void setFontColor(int color) {
		setTextColor(color);
	}

	public void setFontFace(Typeface face) {
		setTypeface(face);
	}

	/** The text list keeps its angle as a double. */
	public void setRotation(double angle) {
		setRotation((float) angle);
	}
}
