package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A StickerView for text: one more button, at the top right, asks to edit the text.
 */
public abstract class TVStickerView extends StickerView {

	public interface TVStickerViewListners extends StickerViewListners {
		void SeekBarTextChange(int val);
	}

	public TVStickerView(Context context) {
		super(context);
		View edit = addControl(0xFF43A047, Gravity.TOP | Gravity.RIGHT);
		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener instanceof TVStickerViewListners) {
					((TVStickerViewListners) listener).SeekBarTextChange(0);
				}
			}
		});
	}
}
