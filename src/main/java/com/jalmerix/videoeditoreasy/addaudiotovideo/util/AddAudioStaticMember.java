/*
 * Keeps the add-audio flow's shared state in static fields, so screens and broadcast receivers
 * read and write the same video path, duration, chosen track list, progress dialog and gallery
 * activity. It also builds output and temp file paths under a VideoEditors folder, creating the
 * folder on demand. It formats millisecond durations as HH:MM:SS and clears a folder's files from
 * disk and from the media store.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audio.ActivityAudioGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddAudioStaticMember
{
	public static String video_url = null;
	public static long add_audio_video_duration;
	public static List<SelectedAudioSongList> listof_add_Audio = new ArrayList<SelectedAudioSongList>();
	public static ProgressDialog progress_dialog ;
	/**
	 * TrimAudioBroadcast sets this to null after finishing the activity on a successful trim.
	 */
	public static ActivityAudioGallery activity_audio_gallery_context = null;
	

	/**
	 * Uses the same arithmetic as CustomAdapter.getTimeForTrackFormat but takes an int. For
	 * example, 59,999 ms truncates to 00:00:59.
	 */
	public static String getTimeForTrackFormat(final int timeInMilliSeconds)
	{
		return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(timeInMilliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(timeInMilliSeconds)));
	}

	/**
	 * Below KitKat, when SECONDARY_STORAGE is set, the folder goes on that volume if it reports at
	 * least 150,000,000 bytes free and the folder exists or can be created. Otherwise, and on
	 * KitKat and later, it goes under the primary external storage directory. The result is the
	 * folder plus "/" + file_name + "." + extention, so ("song", "mp3") ends in
	 * VideoEditors/AddAudio/song.mp3.
	 */
	public static String getAudioPath(String file_name, String extention)
	{
		String file_path = null;
		File dir = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			if (System.getenv("SECONDARY_STORAGE") != null)
			{
				file_path = System.getenv("SECONDARY_STORAGE")
						+ "/VideoEditors/AddAudio";
				dir = new File(file_path);
				File check_sd = new File(System.getenv("SECONDARY_STORAGE"));
				long memory = check_sd.getFreeSpace();
				// getFreeSpace reports bytes, so this threshold is 150,000,000 bytes.
				if (memory < 150000000)
				{
					file_path = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/VideoEditors/AddAudio";
					dir = new File(file_path);
					if (!dir.exists())
						dir.mkdirs();
				}
				else
				{
					if (!dir.exists())
						if (!dir.mkdirs())
						{
							file_path = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/VideoEditors/AddAudio";
							dir = new File(file_path);
							if (!dir.exists())
								dir.mkdirs();
						}
				}
			}
			else
			{
				file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/VideoEditors/AddAudio";
				dir = new File(file_path);
				if (!dir.exists())
					dir.mkdirs();
			}
		}
		else
		{
			file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/VideoEditors/AddAudio";
			dir = new File(file_path);
			if (!dir.exists())
				dir.mkdirs();
		}
		String newpath = dir.getAbsolutePath() + "/" + file_name + "."
				+ extention;
		return newpath;
	}

	/**
	 * Chooses storage exactly as getAudioPath does but under VideoEditors/.Temp. For example,
	 * ("clip", "mp4") ends in VideoEditors/.Temp/clip.mp4.
	 */
	public static String getTempPath(String file_name, String extention)
	{
		String file_path = null;
		File dir = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			if (System.getenv("SECONDARY_STORAGE") != null)
			{
				file_path = System.getenv("SECONDARY_STORAGE")
						+ "/VideoEditors/.Temp";
				dir = new File(file_path);
				File check_sd = new File(System.getenv("SECONDARY_STORAGE"));
				long memory = check_sd.getFreeSpace();
				if (memory < 150000000)
				{
					file_path = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/VideoEditors/.Temp";
					dir = new File(file_path);
					if (!dir.exists())
						dir.mkdirs();
				}
				else
				{
					if (!dir.exists())
						if (!dir.mkdirs())
						{
							file_path = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/VideoEditors/.Temp";
							dir = new File(file_path);
							if (!dir.exists())
								dir.mkdirs();
						}
				}
			}
			else
			{
				file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/VideoEditors/.Temp";
				dir = new File(file_path);
				if (!dir.exists())
					dir.mkdirs();
			}
		}
		else
		{
			file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/VideoEditors/.Temp";
			dir = new File(file_path);
			if (!dir.exists())
				dir.mkdirs();
		}
		String newpath = dir.getAbsolutePath() + "/" + file_name + "."
				+ extention;
		return newpath;
	}

	/**
	 * Takes a path to a file and empties that file's parent folder, not the path itself. Each
	 * entry is deleted, its MediaStore audio row matching _data is removed, and a media scan is
	 * requested. Subfolders go only if already empty, since File.delete does not remove a
	 * non-empty folder.
	 */
	public static void deleteAllDirFile(Context context , String file_dir)
	{
		File file_name = new File(file_dir);
		File dir = new File(file_name.getParent());
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				try
				{
					File file = new File(dir, children[i]);
					file.delete();
					ContentResolver localContentResolver = context.getContentResolver();
					localContentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?",
                            new String[] { file.toString() });
					scanMediaCard(file.toString());
				}
				catch(Exception e){	
				}
			}
		}
	}


	/**
	 * Asks the media scanner to index one trimmed path through the static FirstActivity.context.
	 * The completion callback does nothing and any exception is swallowed, so callers get no
	 * result.
	 */
	public static void scanMediaCard(String outputVideoFile)
	{
		try
		{
			MediaScannerConnection.scanFile(FirstActivity.context, new String[] { outputVideoFile.trim()
				}, null,new MediaScannerConnection.OnScanCompletedListener()
			{

				@Override
				public void onScanCompleted(String path, Uri uri)
				{

				}

			});
		}catch (Exception e)
		{

		}

	}


}
