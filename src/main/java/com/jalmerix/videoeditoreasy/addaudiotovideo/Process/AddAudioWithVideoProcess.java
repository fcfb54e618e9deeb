/*
 * Runs as a foreground Android service that takes the paths and settings sent in its start intent
 * and uses the Videokit FFmpeg wrapper to lay an audio track over a video, or only to change the
 * video's own volume. onStartCommand reads the durations with MediaMetadataRetriever and, when the
 * audio is shorter, writes a concat list that repeats it. It converts the 0-100 volume values to
 * gain factors and then hands off to addAudioToVideo, addAudioToVideoSelectedPart or
 * volumeControlOfVideo. Each of those starts a worker thread that may first run merge_audio_thread
 * and trim_video_thread and wait for them. The worker then runs the main FFmpeg command and ends
 * in sendBroadCast, which records the result, broadcasts it and shuts the service down.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.Process;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.AddAudioStaticMember;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Instance fields carry state between onStartCommand and the worker threads, so they must be set
 * before any worker starts.
 */
public class AddAudioWithVideoProcess extends Service {

Notification myNotification;
/**
 * Pid of the running service whose process name matches the search in onStartCommand.
 * sendBroadCast passes it to killProcess, and it stays 0 if no service matches.
 */
private int process_id;
/**
 * Durations are in milliseconds. temp_audio_duration_long is the running length of the repeated
 * audio that the concat list will produce.
 */
private long video_duration_long = 0,audio_duration_long = 0,temp_audio_duration_long = 0;
/**
 * merged_path_string first builds up the concat list text and is then replaced with the list
 * file's path, which merge_audio_thread passes to FFmpeg. merge_audio_path is the concat output,
 * or the original audio when no repeat is needed.
 */
private String video_duration_trim,merged_path_string = "",merge_audio_path = null,trim_video_path = null;
/**
 * The *_trim copies keep the raw millisecond times, because onStartCommand later turns its own
 * locals into whole seconds for the filter strings.
 */
private String audio_inputpath = null,video_inputpath = null,audio_start_time_trim = null,audio_end_time_trim = null;
private HashMap<String,String> input_data = null;
/**
 * Selects the selected-part flow when it equals "trim". Any other value takes the whole-video
 * flow.
 */
private String flag = "";


	/**
	 * Binding is not supported. The service is used only through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	 /**
	  * Promotes the service to the foreground before any work starts, so the long FFmpeg runs go
	  * on with a visible ongoing notification.
	  */
	 @Override
	    public void onCreate() {
		  Intent myIntent = new Intent(AddAudioWithVideoProcess.this,progressShowActivity.class);
	        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent and
	        // creates a fresh one. Tapping the notification opens the progress screen.
	        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
	        		myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	         myNotification = new NotificationCompat.Builder(this)
	                .setContentTitle("Videos Editor Notification")
	                .setContentText("Video generation in Progress...")
	                .setTicker("Notification!")
	                .setWhen(System.currentTimeMillis())
	                .setContentIntent(pendingIntent)
	                .setOngoing(true)
	                .setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).build();
	         // The notification id 2291 is fixed, so later starts of this service replace the same
	         // notification.
	         startForeground(2291, myNotification);
	        super.onCreate();
	    }
	 
	/**
	 * Every start decodes the intent, prepares the audio and volumes, picks one of three
	 * processing paths and returns at once. The work goes on in the threads it starts.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("service  addAudio", " "+intent+" "+ flags+" "+startId);
		 // Lists up to 1000 running services and keeps the pid of the last one whose process name
		 // contains the search text. With no match, process_id keeps its earlier value.
		 ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		    List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
		 for(int i = 0; i < services.size(); i++){
		    	if(services.get(i).process.contains("add_audio_with_video_process")){
		    		 process_id = services.get(i).pid;
		    	}
		    }
		// These locals stay null when the intent is null or a key is missing from the map.
		String audio_volume=null,video_volume=null,selected_video_volume = null,audio_start_time=null,audio_end_time=null,progress=null,video_outputpath=null,extention=null;
		if(intent != null){
			// The map is read without a null check, so a non-null intent must carry the input_data
			// extra.
			input_data = (HashMap<String,String>)intent.getSerializableExtra("input_data");
			audio_inputpath  = input_data.get("audio_inputpath");
			video_inputpath =  input_data.get("video_inputpath");
			audio_volume =  input_data.get("audio_volume");
			video_volume =  input_data.get("video_volume");
			selected_video_volume =  input_data.get("selected_video_volume");
			audio_start_time =  input_data.get("audio_start_time");
			audio_end_time =  input_data.get("audio_end_time");
			progress =  input_data.get("progress");
			flag= input_data.get("flag");
			video_outputpath =  input_data.get("video_outputpath");
			// These copies are taken before the values are converted to seconds further down, so
			// trim_video_thread still gets milliseconds.
			audio_start_time_trim = audio_start_time;
			audio_end_time_trim = audio_end_time;
		}
		boolean isAudioAvailable;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(video_inputpath);
			// METADATA_KEY_HAS_AUDIO comes back null when the file has no audio track. Any
			// non-null value is taken as audio being present.
			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
			if (time != null) {  
			   isAudioAvailable = true;
			} else {  
			   isAudioAvailable = false;
			}
			// METADATA_KEY_DURATION is a millisecond string, for example "25000" for a 25-second
			// clip.
			String duration_time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			video_duration_long = Long.parseLong(duration_time);
	        	// The same retriever is pointed at the audio file, so the video metadata must be
	        	// read before this call.
	        	if(audio_inputpath != null){
	        		retriever.setDataSource(audio_inputpath);
					audio_duration_long = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
					temp_audio_duration_long = audio_duration_long;
				}
			   
		} catch (Exception e) {
			// Any error while reading the metadata assumes the video has audio. The durations keep
			// whatever they were last set to.
			isAudioAvailable = true;
		} finally {
			try {
				// release is always attempted, and any error it throws is ignored.
				retriever.release();
			} catch (Exception e) {
			}
		}
		
		// Repeat the audio in a concat list until it covers the whole video
		if(audio_inputpath != null){
				while(true){
					merged_path_string = merged_path_string+ "file '" + audio_inputpath + "'\n";
						// Example: video 25000 ms, audio 10000 ms. The loop writes entry 1 (total
						// 10000 < 25000, so 20000), then entry 2 (20000 < 25000, so 30000), then
						// entry 3 and stops because 30000 is not below 25000. When
						// audio_duration_long is 0, only one entry is written.
						if(audio_duration_long > 0 && temp_audio_duration_long < video_duration_long){
							 temp_audio_duration_long = temp_audio_duration_long + audio_duration_long;
							 Log.e("mergeaa_duration", ""+audio_duration_long);
							 Log.e("mergevideo_duration", ""+video_duration_long);
							 continue;
						}
						else{
							write_data_in_file_audio_file(merged_path_string);
							// From here merged_path_string holds the list file path rather than
							// its text.
							merged_path_string = mergeAudioPath();
							// Takes the text after the last dot as the extension, so the merged
							// audio keeps the input's container type. A name with no dot yields
							// the whole trimmed path.
							String audio_extention = audio_inputpath.trim().substring(audio_inputpath.trim().lastIndexOf(".") + 1, audio_inputpath.trim().length());
							merge_audio_path = AddAudioStaticMember.getTempPath("merge",audio_extention);
							break;
						}
				}
		}
		
    	
    	// The extension decides later between the mp4 command lines and the others. An extension
    	// of "MP4" counts as mp4 only where equalsIgnoreCase is used.
    	if (video_inputpath != null) {
    		 extention = video_inputpath.trim().substring(video_inputpath.trim().lastIndexOf(".") + 1, video_inputpath.trim().length());
    	}
    	
    	Log.e("audio_inputpath", "  "+audio_inputpath);
		Log.e("video_inputpath", "  "+video_inputpath);
		Log.e("audio_volume", "  "+ audio_volume);
		Log.e("video_volume", "  "+ Float.parseFloat(video_volume)/100.0f);
		Log.e("audio_start_time", "  "+audio_start_time);
		Log.e("audio_end_time", "  "+ audio_end_time);
		Log.e("progress", "  "+ progress);
		Log.e("video_outputpath", "  "+video_outputpath);
		Log.e("extention", "  "+ extention);
		Log.e("isAudioAvailable", "  "+ isAudioAvailable);
		Log.e("video_segmente_volume", "  "+ selected_video_volume);
		
		try {
			// Map the 0-100 slider values onto a logarithmic volume factor
			if(video_volume != null){

				// Example: slider 50 gives 1 - ln(50)/ln(100), about 1 - 3.912/4.605, which is
				// 0.1505. Slider 0 gives 0.0, and slider 99 gives 1.0. Fractions are dropped by
				// the int cast.
				int video_volume_int = (int) Float.parseFloat(video_volume);
				// 100 is clamped to 99 because ln(100 - 100) would be ln(0), which is negative
				// infinity. With the clamp the top slider value maps to exactly 1.0.
				if(video_volume_int == 100)
					video_volume_int = 99;
				Log.e("video_volume11", "  "+ video_volume_int);
				video_volume = ""+(float)(1 - Math.log(100 - video_volume_int) / Math.log(100));
			}

			if(audio_volume != null){
				int audio_volume_int = (int) Float.parseFloat(audio_volume);
				Log.e("video_volume11", "  "+ audio_volume_int);
				if(audio_volume_int == 100)
					audio_volume_int = 99;
				audio_volume = ""+(float)(1 - Math.log(100 - audio_volume_int) / Math.log(100));
			}

			if(selected_video_volume != null){
				int selected_video_volume_int = (int) Float.parseFloat(selected_video_volume);
				if(selected_video_volume_int == 100)
					selected_video_volume_int = 99;
				Log.e("video_volume11", "  "+ selected_video_volume_int);
				selected_video_volume = ""+(float)(1 - Math.log(100 - selected_video_volume_int) / Math.log(100));
			}
			// Milliseconds become whole seconds by truncation, for example "12500" becomes "12". A
			// parse failure anywhere in this try block skips every later conversion, and the catch
			// leaves those values as they were.
			audio_start_time = ""+(int)(Float.parseFloat(audio_start_time)/1000);
			audio_end_time  = ""+(int)(Float.parseFloat(audio_end_time)/1000);
			video_duration_trim = ""+video_duration_long/1000;
		}
		catch (Exception e) {
		}
		
		Log.e("audio_inputpath", "  "+audio_inputpath);
		Log.e("video_inputpath", "  "+video_inputpath);
		Log.e("audio_volume", "  "+ audio_volume);
		Log.e("video_volume", "  "+ video_volume);
		Log.e("audio_start_time", "  "+audio_start_time);
		Log.e("audio_end_time", "  "+ audio_end_time);
		Log.e("progress", "  "+ progress);
		Log.e("video_outputpath", "  "+video_outputpath);
		Log.e("extention", "  "+ extention);
		Log.e("isAudioAvailable", "  "+ isAudioAvailable);
		Log.e("video_segmente_volume", "  "+ selected_video_volume);
		// The incoming progress value is discarded. FFmpeg's -progress output goes to the path
		// this static method returns.
		progress = FFmpegBroadCastReciever.getVideoTextFilePath1();
		
		if(audio_inputpath != null){
			Log.e("Add Audio Process", "  "+flag);
			// A flag of "trim" keeps only the selected range of the video. Anything else keeps the
			// full video and changes just the selected range.
			if(flag.equals("trim")){
				Log.e("Add Audio Process", " true== "+flag);
				addAudioToVideoSelectedPart(audio_inputpath, video_inputpath, audio_volume, video_volume, selected_video_volume, audio_start_time, audio_end_time, progress, extention, isAudioAvailable, video_outputpath,AddAudioWithVideoProcess.this);
			}
			else{
				Log.e("Add Audio Process", "Else=="+flag);
				addAudioToVideo(audio_inputpath, video_inputpath, audio_volume, video_volume, selected_video_volume, audio_start_time, audio_end_time, progress, extention, isAudioAvailable, video_outputpath,AddAudioWithVideoProcess.this);
			}
		}
		else{
			// With no added audio, only a video that has its own audio is processed. Otherwise no
			// thread starts and no status is broadcast.
			if(isAudioAvailable)
				volumeControlOfVideo(video_inputpath, video_volume, isAudioAvailable, progress, video_outputpath, extention,AddAudioWithVideoProcess.this);
		}
		  // START_NOT_STICKY means the system does not recreate the service with a null intent
		  // after killing it.
		  return START_NOT_STICKY;
	}
	
	
	 /**
	  * Concatenates the repeated audio listed in the concat file into one file without
	  * re-encoding. Callers start it and join it before using merge_audio_path.
	  */
	 Thread merge_audio_thread = new Thread(new Runnable() {
    	 
    	 @Override
			public void run() {
				boolean result;
				Log.d("merging","start");
				
				// "-safe 0" lets the concat demuxer accept the absolute paths written into the
				// list. "-y" overwrites an existing merge file.
				result = Videokit.getInstance().process(new String[] {
						"-f", "concat", "-safe", "0", "-i", merged_path_string, "-codec", "copy", "-y", 
						merge_audio_path });
				 if (result) {
					 Log.d("merging","start");
					 Log.e("Audio Cut Process", "success");
				 }	
				 else {
					 Log.d("merging","start");
					 Log.e("Audio Cut Process", "fail");
				 }
			}	
     });
     
    /**
     * Cuts the selected range out of the video into trim_video_path by stream copy. The caller
     * must set trim_video_path before starting it and must join before reading the output.
     */
    Thread trim_video_thread = new Thread(new Runnable(){

		@Override
		public void run() {
			
			// Example: start 12500 ms and end 42500 ms give a seek of "00:00:12" and a length of
			// 30000 ms, which formats as "00:00:30". The milliseconds are dropped by the
			// formatter.
			String startime = getTimeForTrackFormat((int) Float.parseFloat(audio_start_time_trim));
 			float start = Float.parseFloat(audio_start_time_trim);
 			float end = Float.parseFloat(audio_end_time_trim);
 			String video_duration = ""+(int) (end - start);
 			video_duration = getTimeForTrackFormat((int) Float.parseFloat(video_duration));
			Log.e("Audio Cut Process", ""+startime);
			boolean result = Videokit.getInstance().process(new String[] {
			"-i", video_inputpath, "-ss", startime, "-t", video_duration, 
			"-acodec", "copy", "-vcodec", "copy", "-y", trim_video_path });
			 if (result) {
				 Log.e("Audio Cut Process", "video trim success");
			 }	
			 else {
				 Log.e("Audio Cut Process", "video trim fail");
			}
		}	
    });
    
	
	
	/**
	 * Keeps the full video and replaces only the start-to-end range of its sound. The three
	 * branches differ by whether the video has audio and by whether it is mp4, and each runs its
	 * FFmpeg command on its own thread.
	 */
	public void addAudioToVideo(final String audio_inputpath,final String video_inputpath,final String audio_volume,final String video_volume,final String video_segment_volume,final String audio_start_time,final String audio_end_time,final String progress,final String extention,final boolean isAudioAvailable,final String video_outputpath,final Context context){
		Thread add_audio_to_vedio ;
		if(isAudioAvailable){
 			float start = Float.parseFloat(audio_start_time);
 			float end = Float.parseFloat(audio_end_time);
 			// The audio_start_time and audio_end_time arguments are in whole seconds here, so the
 			// length is in seconds too. For example, 12 and 42 give "30".
 			final String audio_duration = ""+(int) (end - start);
 			
 			if(extention.equals("mp4")){
 				 add_audio_to_vedio = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					// If the audio is shorter than the video, the repeated concat file is
 		  					// built first and joined, so it exists before the main command reads
 		  					// it. Otherwise the original audio is used as it is.
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				
 		  		        // The video's audio is split into three parts: before start, start to end,
 		  		        // and after end. Each is re-timed to zero. The outer parts get
 		  		        // video_volume, and the middle part gets the segment volume and is mixed
 		  		        // with the added audio (cut to the range length at audio_volume) for the
 		  		        // shorter duration. The three parts are then concatenated back in order.
 		  		        boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",video_inputpath,"-i",merge_audio_path,"-strict","experimental",
 		  		        		"-filter_complex","[0:a]atrim=0:"+audio_start_time+",asetpts=PTS-STARTPTS[v_aud1]"
 		  		        		+ ";[0:a]atrim="+audio_start_time+":"+audio_end_time+",asetpts=PTS-STARTPTS[v_aud2]"
 		  		        		+ ";[0:a]atrim=start="+audio_end_time+",asetpts=PTS-STARTPTS[v_aud3]"
 		  		        		+ ";[1:a]atrim=0:"+audio_duration+",asetpts=PTS-STARTPTS[aud1]"
 		  		        		+ ";[v_aud1]volume="+video_volume+"[vv_aud1];[v_aud2]volume="+video_segment_volume+"[vv_aud2];[v_aud3]volume="+video_volume+"[vv_aud3]"
 		  		        		+ ";[aud1]volume="+audio_volume+"[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out]"
 		  		        		+ ";[vv_aud1][m_out][vv_aud3]concat=n=3:v=0:a=1[aout]" ,
 		  		        		"-map","0:v","-map","[aout]","-q:v","5","-shortest","-y",video_outputpath });

 		  		        // Both outcomes end in sendBroadCast, which also stops the service.
 		  		        if (result) {
 		  		        	Log.e("process","success mp4");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio.start();
 			}
 			else{
 				 add_audio_to_vedio = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  		        
 		  		       
 		  		        boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",video_inputpath,"-i",merge_audio_path,"-strict","experimental",
 		  		        		"-filter_complex","[0:a]atrim=0:"+audio_start_time+",asetpts=PTS-STARTPTS[v_aud1]"
 		  		        		+ ";[0:a]atrim="+audio_start_time+":"+audio_end_time+",asetpts=PTS-STARTPTS[v_aud2]"
 		  		        		+ ";[0:a]atrim=start="+audio_end_time+",asetpts=PTS-STARTPTS[v_aud3]"
 		  		        		+ ";[1:a]atrim=0:"+audio_duration+",asetpts=PTS-STARTPTS[aud1]"
 		  		        		+ ";[v_aud1]volume="+video_volume+"[vv_aud1];[v_aud2]volume="+video_segment_volume+"[vv_aud2];[v_aud3]volume="+video_volume+"[vv_aud3]"
 		  		        		+ ";[aud1]volume="+audio_volume+"[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out]"
 		  		        		+ ";[vv_aud1][m_out][vv_aud3]concat=n=3:v=0:a=1[aout]" ,
 		  		        		"-map","0:v","-map","[aout]","-q:v","5","-b:a","32k","-shortest","-y",video_outputpath });

 		  		        if (result) {
 		  		        	Log.e("process","success excuding mp4");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio.start();
 			}
 				
		}
 		else{
 			// The video has no audio to split, so the added audio becomes the only audio track,
 			// with no volume or range applied.
 			if(extention.equals("mp4")){
 				 add_audio_to_vedio = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				// Copies the video stream without re-encoding and takes the first video
 		  				// stream of input 0 and the first audio stream of input 1. "-shortest"
 		  				// ends the output with the shorter of the two.
 		  				boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",video_inputpath,"-i",merge_audio_path,"-strict","experimental",
 		  		        		"-c:v", "copy", "-map", "0:v:0", "-map" ,"1:a:0", "-shortest" ,"-y",video_outputpath});

 		  		        if (result) {
 		  		        	Log.e("process","success");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio.start();
 			}
 			else{
 				 add_audio_to_vedio = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				// This branch encodes the video at quality scale 5 and 32k audio instead
 		  				// of copying. It also passes an apad filter on the added audio.
 		  				boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",video_inputpath,"-i",merge_audio_path,"-filter_complex","[1:a]apad",
 		  		        		"-strict","experimental",
 		  		        		"-map", "0:v:0", "-map" ,"1:a:0", "-b:a","32k","-qscale:v","5","-shortest" ,"-y",video_outputpath});

 		  		        if (result) {
 		  		        	Log.e("process","success");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio.start();
 			}
 				
 		}
	}
	
	
	/**
	 * The output covers only the selected range of the video. trim_video_thread cuts that range
	 * out first, then the added audio is laid over the cut clip.
	 */
	public void addAudioToVideoSelectedPart(final String audio_inputpath,final String video_inputpath,final String audio_volume,final String video_volume,final String selected_video_volume,final String audio_start_time,final String audio_end_time,final String progress,final String extention,final boolean isAudioAvailable,final String video_outputpath,final Context context){
		Thread add_audio_to_vedio_selected_part ;
		if(isAudioAvailable){
 			float start = Float.parseFloat(audio_start_time);
 			float end = Float.parseFloat(audio_end_time);
 			final String audio_duration = ""+(int) (end - start);
 			
 			if(extention.equalsIgnoreCase("mp4")){
 				Log.e("addelectedPart", "111111");
 				add_audio_to_vedio_selected_part = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				
 		  		       
 		  		       
 		  		       // The temp name includes the current time in milliseconds, so each run
 		  		       // writes a new trimmed file.
 		  		       String video_extention = video_inputpath.trim().substring(video_inputpath.trim().lastIndexOf(".") + 1, video_inputpath.trim().length());
 		  		       trim_video_path = AddAudioStaticMember.getTempPath("trimvideotest"+System.currentTimeMillis(),video_extention);
 		  		       // The trim must finish before the main command reads trim_video_path, so
 		  		       // the worker joins on it.
 		  		       trim_video_thread.start();
 		  		       try {
						trim_video_thread.join();
					} catch (InterruptedException e) {
					}
 		  		        Log.e("addVideoSelectedPart", "1111112222");
 		  		        // The clip's own audio at selected_video_volume is mixed with the added
 		  		        // audio (cut to the range length at audio_volume). amix uses the longer
 		  		        // input's duration, while "-shortest" still limits the output to the
 		  		        // shortest mapped stream.
 		  		        boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",trim_video_path,"-i",merge_audio_path,"-strict","experimental",
 		  		        		"-filter_complex","[1:a]atrim=0:"+audio_duration+",asetpts=PTS-STARTPTS[aud1]"
 		  		        		+ ";[0:a]volume="+selected_video_volume+"[vv_aud2]"
 		  		        		+ ";[aud1]volume="+audio_volume+"[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=longest[m_out]" ,
 		  		        		"-map","0:v","-map","[m_out]","-q:v","5","-shortest","-y",video_outputpath });

 		  		        if (result) {
 		  		        	Log.e("process","success mp4");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail mp4");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio_selected_part.start();
 			}
 			else{
 				add_audio_to_vedio_selected_part = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				
 		  		       
 		  		       
 		  		       String video_extention = video_inputpath.trim().substring(video_inputpath.trim().lastIndexOf(".") + 1, video_inputpath.trim().length());
 		  		       trim_video_path = AddAudioStaticMember.getTempPath("trimvideotest"+System.currentTimeMillis(),video_extention);
 		  		       trim_video_thread.start();
 		  		       try {
						trim_video_thread.join();
					} catch (InterruptedException e) {
					}
 		  		        
 		  		        // Same mix as the mp4 branch, with "-b:a 32k" added for the other
 		  		        // containers.
 		  		        boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",trim_video_path,"-i",merge_audio_path,"-strict","experimental",
 		  		        		"-filter_complex","[1:a]atrim=0:"+audio_duration+",asetpts=PTS-STARTPTS[aud1]"
 		  		        		+ ";[0:a]volume="+selected_video_volume+"[vv_aud2]"
 		  		        		+ ";[aud1]volume="+audio_volume+"[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=longest[m_out]" ,
 		  		        		"-map","0:v","-map","[m_out]","-q:v","5","-b:a","32k","-shortest","-y",video_outputpath });

 		  		        if (result) {
 		  		        	Log.e("process","success excuding mp4");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio_selected_part.start();
 			}
 				
		}
 		else{
 			// The trimmed clip has no audio, so the added audio is mapped directly and the video
 			// stream is copied.
 			if(extention.equals("mp4")){
 				add_audio_to_vedio_selected_part = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				
 		  		       
 		  		       
 		  		       String video_extention = video_inputpath.trim().substring(video_inputpath.trim().lastIndexOf(".") + 1, video_inputpath.trim().length());
 		  		       trim_video_path = AddAudioStaticMember.getTempPath("trimvideotest"+System.currentTimeMillis(),video_extention);
 		  		       trim_video_thread.start();
 		  		       try {
						trim_video_thread.join();
					} catch (InterruptedException e) {
					}
 		  		        
 		  		        boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",trim_video_path,"-i",merge_audio_path,"-strict","experimental",
 		  		        		"-c:v", "copy", "-map", "0:v:0", "-map" ,"1:a:0", "-shortest" ,"-y",video_outputpath});

 		  		        if (result) {
 		  		        	Log.e("process","success");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio_selected_part.start();
 			}
 			else{
 				add_audio_to_vedio_selected_part = new Thread(new Runnable() {
 		  			@Override
 		  			public void run() {
 		  				try {
 		  					if(audio_duration_long < video_duration_long){
 		  						merge_audio_thread.start();
 		  						merge_audio_thread.join();
 		  					}
 		  					else
 		  						merge_audio_path = audio_inputpath;
 		  					
 		  				} catch (InterruptedException e) {
 		  				}
 		  				
 		  				
 		  		       
 		  		       
 		  		       String video_extention = video_inputpath.trim().substring(video_inputpath.trim().lastIndexOf(".") + 1, video_inputpath.trim().length());
 		  		       trim_video_path = AddAudioStaticMember.getTempPath("trimvideotest"+System.currentTimeMillis(),video_extention);
 		  		       trim_video_thread.start();
 		  		       try {
						trim_video_thread.join();
					} catch (InterruptedException e) {
					}
 		  		        
 		  		        // Encodes the trimmed clip at quality scale 5 with 32k audio, taking the
 		  		        // first audio stream of the added file.
 		  		        boolean result = Videokit.getInstance().process(new String[] {
 		  		        		"-progress",progress,"-i",trim_video_path,"-i",merge_audio_path,"-filter_complex","[1:a]apad",
 		  		        		"-strict","experimental",
 		  		        		"-map", "0:v:0", "-map" ,"1:a:0", "-b:a","32k","-qscale:v","5","-shortest" ,"-y",video_outputpath});

 		  		        if (result) {
 		  		        	Log.e("process","success");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		            
 		  		         }else{
 		  		        	 Log.e("process","fail");
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		         }
 		  			}
 		  		});
 				add_audio_to_vedio_selected_part.start();
 			}
 				
 		}
	}
	
/**
 * Only re-levels the video's own audio to video_volume, which is already converted to a gain
 * factor by onStartCommand. No other input is used.
 */
public void volumeControlOfVideo(final String video_inputpath,final String video_volume,final boolean isAudioAvailable,final String progress,final String video_outputpath,final String extension,final Context context){
		
		Thread volume_control_video = new Thread(new Runnable() {
 			@Override
 			public void run() {
 				Log.e("volume_control_video", " "+progress);
				Log.e("volume_control_video", " "+video_inputpath);
				Log.e("volume_control_video", " "+video_outputpath);
 				// For mp4 the video stream is copied and a single volume filter is applied to the
 				// audio.
 				if(extension.equalsIgnoreCase("mp4")){
 					boolean result = Videokit.getInstance().process(new String[] {
 		  	  		        		"-progress",progress,"-i",video_inputpath,"-strict","experimental",
 		  	  		        		"-vcodec","copy","-af","volume="+video_volume,"-q:v","5","-y",video_outputpath
 		  	  		        		});
 		  		       if (result) {
 		  		        	Log.e("process","successsssssss");
 		  		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 		  		             }
 		  		           else{
 		  		        	 sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 		  		        	 Log.e("process","fail");
 		  		            }
 			        		
 		  			}
 				else{
 					// Other containers build the output audio from two copies of the source audio,
 					// both at video_volume, joined through amix and encoded at 32k. This command
 					// passes no "-y".
 					boolean result = Videokit.getInstance().process(new String[] {
 	 		        		"-progress",progress,"-i",video_inputpath,"-strict","experimental",
 	 		        		"-filter_complex",
 	 		        		 "[0:a]volume="+video_volume+"[vv_aud2]"
		  		        		+ ";[0:a]volume="+video_volume+"[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out]" ,
 	 		        		"-map","0:v","-map","[m_out]","-q:v","5","-b:a","32k","-shortest",video_outputpath});

 	 		        if (result) {
 	 		        	Log.e("process","successsssssss");
 	 		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_sucess",context);
 	 		             }
 	 		         else{
 	 		        	sendBroadCast(process_id,"com.dorsalia.AddAudio","add_audio_fail",context);
 	 		        	Log.e("process","fail");
 	 		             }
 	 			
 				}
 			}
 		});
 		volume_control_video.start();
	}
	 
/**
 * Records 2 for success or 3 for any other status in FFmpegSettings, broadcasts the status under
 * the given action with a "status" extra, then ends the process found in onStartCommand and stops
 * this service.
 */
public void sendBroadCast(int process_id,String broad_cast_action_flag,String status,final Context context){
		FFmpegSettings set = FFmpegSettings.getSettings(context);
		// Only the exact text "add_audio_sucess" counts as success. Any other string is stored as
		// failure.
		if(status.equals("add_audio_sucess")){
			set.SetSuccessFlagVideo(2);
		}else{
			set.SetSuccessFlagVideo(3);
		}
		Log.e("sedn", "broadcast method calling"+status);
		
		// The flag and broadcast come before killProcess, so the result is already out before the
		// process is ended.
		Intent new_intent = new Intent();
		new_intent.setAction(broad_cast_action_flag);
		new_intent.putExtra("status", status);
		context.sendBroadcast(new_intent);
		
		android.os.Process.killProcess(process_id);
		context.stopService(new Intent(context,AddAudioWithVideoProcess.class));
		Toast.makeText(context, "trim process broadcast calling", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Overwrites the concat list at mergeAudioPath() with the given text. On a write error the
	 * list file is removed.
	 */
	private void write_data_in_file_audio_file(String st) {

		FileOutputStream fos = null;
		try {
			// The stream is opened on a fixed path, so each run overwrites the list written by the
			// previous one. Opening it creates or truncates the file, which makes the later
			// createNewFile call a no-op.
			File file = new File(mergeAudioPath());
			fos = new FileOutputStream(file);
			file.createNewFile();
			// The bytes use the platform default charset.
			byte[] bytearr = st.getBytes();
			fos.write(bytearr);
			fos.flush();
		} catch (Exception e) {
			Log.e("write_merge_list", "failed", e);
			new File(mergeAudioPath()).delete();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	/**
	 * Returns one fixed file, "mergefile.txt", in the external storage root. The list writer and
	 * merge_audio_thread both rely on it through merged_path_string.
	 */
	private String mergeAudioPath() {
		String output_segments = Environment.getExternalStorageDirectory()
				+ "/mergefile.txt";
		return output_segments;
	}
	/**
	 * Formats milliseconds as HH:MM:SS for FFmpeg's -ss and -t. Milliseconds are dropped, and
	 * hours above 99 print with more digits.
	 */
	public static String getTimeForTrackFormat(long duration) {

		// Minutes and seconds are the totals minus what the larger unit already holds. For
		// example, 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, which
		// formats as "01:02:05".
		String hms = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(duration),
				TimeUnit.MILLISECONDS.toMinutes(duration)
						- TimeUnit.HOURS
								.toMinutes(TimeUnit.MILLISECONDS
										.toHours(duration)),
				TimeUnit.MILLISECONDS.toSeconds(duration)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(duration)));
		return hms;
	}
	
}
