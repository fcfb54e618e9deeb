package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The songs on the device, read from MediaStore.Audio. SONGS_LIST holds the list the audio
 * gallery shows, so a row's position picks the same song everywhere.
 */
public class UtilFunctions
{
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();

	/**
	 * Every audio file of the external MediaStore, sorted by title. A query that finds no
	 * provider gives an empty list.
	 */
	public static ArrayList<MediaItem> listOfSongs(Context context)
	{
		ArrayList<MediaItem> songs = new ArrayList<MediaItem>();
		String[] proj = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION };
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, MediaStore.Audio.Media.TITLE);
		if (c == null)
			return songs;
		while (c.moveToNext())
		{
			songs.add(new MediaItem(c.getString(0), c.getString(1), c.getString(2), c.getLong(3)));
		}
		c.close();
		return songs;
	}
}
