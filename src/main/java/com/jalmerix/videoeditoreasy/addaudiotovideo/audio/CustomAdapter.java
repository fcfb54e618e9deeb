/*
 * Supplies the rows of the audio gallery list from a list of MediaItem. A flagged item is shown by
 * its stored object, which is used directly as the row View. Every other item gets a row inflated
 * from audio_list_adaptor_new, with its child views cached in a ViewHolder tag and filled with the
 * item's text, album and formatted duration. The constructor also draws a random row index into
 * AD_INDEX when the list is non-empty.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmerix.videoeditoreasy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CustomAdapter extends ArrayAdapter<MediaItem>
{

	// AD STUFFS
	public static int AD_INDEX = 2;
	private List adob = new ArrayList();

	String[] popUpContents;
	PopupWindow popupWindowCustom;
	String[] proj = {"_id", "_data", "_display_name", "_size", "date_added"};

	LayoutInflater inflator, viewInflater;
	ArrayList<MediaItem> listOfSongs;
	ActivityAudioGallery context;
	int evenOdd = 0;
	List<Object> viewObect = new ArrayList<Object>();
	
	public void addNativeAd(List list)
	{
		
	}

	public CustomAdapter(ActivityAudioGallery context, int resource, ArrayList<MediaItem> listOfSongs)
	{
		super(context, resource, listOfSongs);
		this.listOfSongs = listOfSongs;
		this.context = context;
		inflator = LayoutInflater.from(context);
		viewInflater = LayoutInflater.from(context);

		// With zero songs no draw in 1..3 could satisfy setIndex, so it would loop forever; this
		// check prevents that.
		if (listOfSongs.size() >= 1)
			AD_INDEX = setIndex();

	}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v;
			if (listOfSongs.get(position).isFlag())
				{
					v = (View) listOfSongs.get(position).getObj();
				}
			else
				{
					ViewHolder holder;
					// A recycled view is reused only when it is a LinearLayout carrying a tag.
					// Otherwise a new row is inflated and tagged with a fresh holder.
					if (convertView != null && convertView instanceof LinearLayout)
					{
						if (convertView.getTag() != null)
						{
							holder = (ViewHolder) convertView.getTag();
							holder.linearv = (LinearLayout) holder.imageview.getParent();
		
						}
						else
						{		
							convertView = inflator.inflate(R.layout.audio_list_adaptor_new, parent, false);
							holder = new ViewHolder();
							holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
							holder.textView = (TextView) convertView.findViewById(R.id.videoname);
							holder.texttype = (TextView) convertView.findViewById(R.id.videostype);
							holder.textsize = (TextView) convertView.findViewById(R.id.videosize);
							holder.imageview.setPadding(5, 5, 5, 5);
		
							convertView.setTag(holder);
							holder.linearv = (LinearLayout) holder.imageview.getParent();
						}
					}
					else
					{
						convertView = inflator.inflate(R.layout.audio_list_adaptor_new, parent, false);
						holder = new ViewHolder();
						holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
						holder.textView = (TextView) convertView.findViewById(R.id.videoname);
						holder.texttype = (TextView) convertView.findViewById(R.id.videostype);
						holder.textsize = (TextView) convertView.findViewById(R.id.videosize);
						holder.imageview.setPadding(5, 5, 5, 5);
		
						convertView.setTag(holder);
						holder.linearv = (LinearLayout) holder.imageview.getParent();
					}
		
					MediaItem detail = listOfSongs.get(position);
					holder.textView.setText(detail.toString());
					holder.texttype.setText(detail.getAlbum());					
					holder.textsize.setText(getTimeForTrackFormat(detail.getDuration()));
					holder.id = position;
					v = convertView;
			}
			return v;			
		}
	
		
	/**
	 * Turns dp into pixels, rounding to the nearest pixel. For example,
	 * input 5 at density 1.5 gives 5 * 1.5 + 0.5 = 8.0, which becomes 8.
	 */
	public int dpToPixels(int input)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		int pixels = (int) (input * scale + 0.5f);
		return pixels;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row. linearv is refreshed
	 * to the icon's parent on every reuse.
	 */
	private class ViewHolder
	{
		ImageView imageview;
		TextView textView, texttype, textsize;
		LinearLayout linearv;
		int id;

	}

	// Picks a random index in 1..3 that does not exceed the list size
	public int setIndex()
	{
		// For a list of 2 songs, a draw of 3 is rejected and the loop retries until it gets 1 or
		// 2. With 3 or more songs the first draw always stands.
		int answer;
		do
		{
			answer = new Random().nextInt(3) + 1;
		}
		while (listOfSongs.size() < answer);
		return answer;

	}
	
	/**
	 * Splits milliseconds into whole hours, leftover minutes and leftover seconds, dropping any
	 * remainder. For example, 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s,
	 * printed as 01:02:05.
	 */
	public static String getTimeForTrackFormat(long timeInMilliSeconds)
	{
		String st = String.format("%02d:%02d:%02d",
			    TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds) - 
				TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) - 
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds)));

		return st;
	}

}
