/*
 * Reacts to the result broadcast of an audio trim job, handling only the first broadcast while the
 * static only_once is 0. Both outcomes dismiss and clear the shared progress dialog. Success also
 * finishes the audio gallery activity and clears its static reference.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalmerix.videoeditoreasy.addaudiotovideo.util.AddAudioStaticMember;

public class TrimAudioBroadcast extends BroadcastReceiver
{
	public static int only_once = 0;	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (only_once == 0) 
		{
			only_once++;
			// Any status other than "trim_sucess" takes the failure path.
			final String message = intent.getStringExtra("status");
			if (message.equals("trim_sucess"))
			{
				
				Log.e("TrimAudio", "Success");
				if (AddAudioStaticMember.progress_dialog!=null)
				{
					AddAudioStaticMember.progress_dialog.dismiss();
					AddAudioStaticMember.progress_dialog = null ;
				}
				if (AddAudioStaticMember.activity_audio_gallery_context!=null)
				{
					AddAudioStaticMember.activity_audio_gallery_context.finish();
					AddAudioStaticMember.activity_audio_gallery_context = null ;
				}				
			}
			else
			{
				
				Log.e("TrimAudio", "Fail");
				if (AddAudioStaticMember.progress_dialog!=null)
				{
					AddAudioStaticMember.progress_dialog.dismiss();
					AddAudioStaticMember.progress_dialog = null ;
				}
			}
		}
	}
}
