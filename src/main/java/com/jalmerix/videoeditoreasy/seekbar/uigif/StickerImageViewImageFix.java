package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A placed sticker, shown only: the image where StickerImageViewImage showed it, inset the same
 * way from its frame. Its layout params are set here.
 */
public class StickerImageViewImageFix extends ImageView {

	public StickerImageViewImageFix(Context context) {
		super(context);
		int inset = StickerView.inset(context);
		setLayoutParams(new RelativeLayout.LayoutParams(inset * 10, inset * 10));
		setPadding(inset, inset, inset, inset);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
