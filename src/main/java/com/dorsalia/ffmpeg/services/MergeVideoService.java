/*
 * A foreground Android service that joins 2 to 10 video files into one with ffmpeg, run through
 * Videokit, and then reports how it went. onCreate posts an ongoing notification and moves the
 * service to the foreground. onStartCommand reads the input paths and the output path from the
 * intent, records a pid and the progress-file path in static fields, and calls
 * mergeAllVideosDiffrentResolution. That method first fills the static calculatedString with one
 * scale-and-pad filter per input, then runs ffmpeg on a worker thread. sendBroadcast clears a flag
 * file, broadcasts the status, hands a result code to SucessFlagGetService and FFmpegSettings,
 * stops the service and kills the recorded process.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class MergeVideoService extends Service {

	public static boolean CheckFor3GpVideo=false;
	String inputTextpath,outputPath ;
	ArrayList<String> allPathStringList ;
	public static long MergeVideoTotalTime;
	NotificationManager notificationManager;
	Notification myNotification;
	/**
	 * Filter-graph prefix built by calculateVideosInformation and read by every ffmpeg call in the
	 * worker thread; it is static, so every instance of the service shares it.
	 */
	static String calculatedString="";
	private static String Check_video_have_audio_or_not;
	static String progressPath;
	/**
	 * Pid taken from the running-services list in onStartCommand and passed to killProcess once a
	 * merge ends; it stays 0 if no service matched.
	 */
	static int processid;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.e("Mergevideo", "Mergevideo on start Command jdoe");
		Intent myIntent = new Intent(this, progressShowActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping the notification opens progressShowActivity in a new task, since the intent is
		// sent from a service rather than an activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, 0);

		myNotification = new NotificationCompat.Builder(this)
		        .setContentTitle("Videos Editor Notification")
		        .setContentText("Video generation in Progress...")
		        .setTicker("Notification!")
		        .setWhen(System.currentTimeMillis())
		        .setContentIntent(pendingIntent)
		        .setOngoing(true).setAutoCancel(true)
		        .setSmallIcon(R.mipmap.ic_launcher).build();
		    	// Id 2291 ties this notification to the foreground state, so the notification
		    	// stays up while the service runs the merge; the same number is later passed to
		    	// stopSelf.
		    	startForeground(2291,myNotification);
	}
	
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The intent must carry a "flag" extra, because equals is called on it with no null check.
		String flag=intent.getStringExtra("flag");
		allPathStringList=new ArrayList<String>();
		
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 1000 running services; when several process names match, the pid of the last
        // one found is kept.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for (int i = 0; i < services.size(); i++) {
        if(services.get(i).process.contains("videotomergeservice4")){
            processid = services.get(i).pid;
         }
    }
        progressPath=FFmpegBroadCastReciever.getVideoTextFilePath1();
		// Both branches read the same list and output extras and call the same merge; only the
		// "txt" branch also stores inputTextUri in inputTextpath.
		if(flag.equals("txt"))
		{
			inputTextpath=intent.getStringExtra("inputTextUri");
			allPathStringList=intent.getStringArrayListExtra("allPathStringList");
			outputPath=intent.getStringExtra("outpuPath");
			mergeAllVideosDiffrentResolution(allPathStringList,outputPath,MergeVideoService.this);
		}
		else
		{
			allPathStringList=intent.getStringArrayListExtra("allPathStringList");
			outputPath=intent.getStringExtra("outpuPath");
			
			mergeAllVideosDiffrentResolution(allPathStringList,outputPath,MergeVideoService.this);

		}
		
		
		
		return START_NOT_STICKY;
	}
	
	public void mergeAllVideosDiffrentResolution(final ArrayList<String> allPath,final String outputPath,final Context context)
	{	
		Log.e("Mergevideo", "Mergevideo method jdoe");
        // Must run before the thread starts, because each command built in run() reads
        // calculatedString as the head of its -filter_complex value.
        calculateVideosInformation(allPath);
		final Thread thread = new Thread(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				
				// The branch is picked by list size, from 2 to 10; with any other size no ffmpeg
				// call runs and no broadcast is sent, so listeners get no result.
				if(allPath.size()==2)
				{	
					String inputpath=allPath.get(0);
               		String inputpath1=allPath.get(1);
					boolean bool;
					
					// -progress makes ffmpeg write key=value progress lines to progressPath; the
					// graph then joins each scaled stream [vi] with its own audio [i:a], so every
					// input needs an audio stream. -b:a 32k sets the audio bitrate and -strict -2
					// allows ffmpeg's experimental encoders.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, 
							"-filter_complex", 
							
							calculatedString+
							"[v0][0:a][v1][1:a] concat=n=2:v=1:a=1" ,
							 "-b:a", "32k",
							"-q:v","6","-strict", "-2", "-y",outputPath});
					// Videokit's boolean result is the only success test; true leads to the
					// "success" path and false to the "fail" path in sendBroadcast.
					if(bool)
					{ 

						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
						
					}else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
				else if(allPath.size()==3)
				{
							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
				
					boolean bool;
					
					// Same pattern for three inputs: the -i order fixes the indexes 0, 1 and 2
					// that the [v0], [0:a] and later labels refer to.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, 
							"-filter_complex", 
							
							calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a] concat=n=3:v=1:a=1" ,
							 "-b:a", "32k",
							"-q:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
				
				else if(allPath.size()==4)
				{
							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
		            		String inputpath3=allPath.get(3);
				
					
				
					
					boolean bool;
					
					// Four inputs; the concat count n must equal the number of [vi][i:a] pairs, or
					// the filter graph fails.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, 
							"-filter_complex", 
							
							calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a] concat=n=4:v=1:a=1" ,
							 "-b:a", "32k",
							 "-q:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
				else if(allPath.size()==5)
				{

							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
		            		String inputpath3=allPath.get(3);
		            		String inputpath4=allPath.get(4);
					boolean bool;
					
					// Five inputs, each scaled and padded to the same frame by the shared prefix
					// before concat joins them.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, "-i", inputpath4, 
							"-filter_complex", 
							
							calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a] concat=n=5:v=1:a=1" ,
							 "-b:a", "32k",
							"-q:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
				else if(allPath.size()==6)
				{
							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
		            		String inputpath3=allPath.get(3);
		            		String inputpath4=allPath.get(4);
		            		String inputpath5=allPath.get(5);
		            		
					boolean bool;
					
					// Six inputs; the command is otherwise identical to the smaller cases.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, "-i", inputpath4, "-i", inputpath5, 
							"-filter_complex", 
							
							calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a] concat=n=6:v=1:a=1" ,
							 "-b:a", "32k",
							"-q:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);	
					}
				}
				else if(allPath.size()==7)
				{
							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
		            		String inputpath3=allPath.get(3);
		            		String inputpath4=allPath.get(4);
		            		String inputpath5=allPath.get(5);
		            		String inputpath6=allPath.get(6);
		            		
					boolean bool;
					
					// From seven inputs on, the command uses -qscale:v, which is an alias for
					// -q:v, so the video quality setting of 6 is the same as in the smaller cases.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, "-i", inputpath4, "-i", inputpath5, "-i", inputpath6, 
							"-filter_complex", 
							
							calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a] concat=n=7:v=1:a=1" ,
							 "-b:a", "32k",
							"-qscale:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
					}
				}
				else if(allPath.size()==8)
				{
							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
		            		String inputpath3=allPath.get(3);
		            		String inputpath4=allPath.get(4);
		            		String inputpath5=allPath.get(5);
		            		String inputpath6=allPath.get(6);
		            		String inputpath7=allPath.get(7);
					boolean bool;
					
					// Eight inputs; the path order in the list sets the playback order of the
					// joined output.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, "-i", inputpath4, "-i", inputpath5, 
							"-i", inputpath6, "-i", inputpath7, 
							"-filter_complex",
							calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a][v7][7:a] concat=n=8:v=1:a=1" ,
							 "-b:a", "32k",
							"-qscale:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
				
				else if(allPath.size()==9)
				{
					            String inputpath=allPath.get(0);
			            		String inputpath1=allPath.get(1);
			            		String inputpath2=allPath.get(2);
			            		String inputpath3=allPath.get(3);
			            		String inputpath4=allPath.get(4);
			            		String inputpath5=allPath.get(5);
			            		String inputpath6=allPath.get(6);
			            		String inputpath7=allPath.get(7);
			            		String inputpath8=allPath.get(8);
					boolean bool;
					
					// Nine inputs, labelled 0 to 8 in both the -i list and the concat pairs.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, "-i", inputpath4, "-i", inputpath5, 
							"-i", inputpath6, "-i", inputpath7, "-i", inputpath8, 
							"-filter_complex", 
							 calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a][v7][7:a][v8][8:a] concat=n=9:v=1:a=1" ,
							 "-b:a", "32k",
							"-qscale:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
				else if(allPath.size()==10)
				{
							String inputpath=allPath.get(0);
		            		String inputpath1=allPath.get(1);
		            		String inputpath2=allPath.get(2);
		            		String inputpath3=allPath.get(3);
		            		String inputpath4=allPath.get(4);
		            		String inputpath5=allPath.get(5);
		            		String inputpath6=allPath.get(6);
		            		String inputpath7=allPath.get(7);
		            		String inputpath8=allPath.get(8);
		            		String inputpath9=allPath.get(9);
		            		boolean bool;
					
					// Ten inputs is the largest case handled; longer lists fall through every
					// branch.
					bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-y","-i", inputpath, "-i", 
							inputpath1, "-i", inputpath2, "-i", inputpath3, "-i", inputpath4, "-i", inputpath5, 
							"-i", inputpath6, "-i", inputpath7, "-i", inputpath8, "-i",
							inputpath9,
							"-filter_complex", 
							 calculatedString+
							"[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a][v7][7:a][v8][8:a][v9][9:a] concat=n=10:v=1:a=1" ,
							 "-b:a", "32k",
							"-qscale:v","6","-strict", "-2", "-y",outputPath});
					if(bool)
					{ 
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
					}
					else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
					}
				}
				
				
			}
		});
		thread.start();
	
	}
	
	/**
	 * Joins files with ffmpeg's concat demuxer, which reads the list file at inputTextpath. -codec
	 * copy copies the streams without re-encoding, so this only works when all inputs share codecs
	 * and parameters; the result goes through sendBroadcast as in the other path.
	 */
	public void mergeAllVideosSameResolution(final String inputTextpath,final ArrayList<String> allPath,final String outputPath,final Context context)
	{
		
		final Thread thread = new Thread(new Runnable() {
			public void run() {
					boolean bool=Videokit.getInstance().process(new String[]{"-progress",progressPath,"-f", "concat", "-i", 
							inputTextpath, "-codec", "copy", "-y", outputPath});
					if(bool)
					{ 
						
						
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","success",context);
						
						
					}else
					{
						sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge","fail",context);
						
					}
				}
		});
		thread.start();
		
	}
	
	/**
	 * min and max are both 480, so every input is fitted into a 480x480 frame. Take a 1280x720
	 * input: width = min(1280*480/720 = 853, 480) = 480, and height = min(480, 720*480/1280 = 270)
	 * = 270. It is then padded to 480x480 with offset x = 0 and y = (480-270)/2 = 105, which keeps
	 * the aspect ratio and letterboxes the picture.
	 */
	public void calculateVideosInformation(ArrayList<String> allPathStringList)
	{
		
		
        int min=480;
        int max=480;
        
            	for (int i = 0; i < allPathStringList.size(); i++) 
            	{
						// Both branches build the same string, so index 0 gets no special
						// treatment.
						if (i==0) 
						{
		            	

									// The escaped "\," keeps the commas inside min() from being
									// read by ffmpeg as filter separators, and setsar=1:1 gives
									// every stream square pixels, which concat needs before it can
									// join the streams. Each chunk ends in ";" so that the concat
									// section can follow directly.
									String input = "[" + i + ":v]scale=min(iw*" + min +"/ih\\," + max +"):min(" + min +"\\,ih*" + min +"/iw), pad="+min + ":" +max+ ":(" + min + "-iw)/2:("+ max + "-ih)/2,setsar=1:1[v" + i +"];";
									calculatedString=calculatedString + input;
								
						} 
						
						else
						{					
								
								String input = "[" + i + ":v]scale=min(iw*" +  min +"/ih\\," + max +"):min(" +  min +"\\,ih*" +  min +"/iw), pad="+ min + ":" +max+ ":(" +  min + "-iw)/2:("+ max + "-ih)/2,setsar=1:1[v" + i +"];";
								calculatedString=calculatedString + input;
								
						}
			         	
			    }
		
		
		
	}
	
	
	
	
	
	/**
	 * Runs on the merge worker thread and carries out the whole shutdown: reset the flag file,
	 * notify, record the result code, stop, kill.
	 */
	private void sendBroadcast(String operationfalg,String status,Context context)
	{
		
		try {
			 // Opening a PrintWriter on the file truncates it to empty; any failure here is
			 // swallowed, so the broadcast still goes out.
			 PrintWriter write=new PrintWriter(new File(FFmpegBroadCastReciever.set_flag_in_dir_video()));
		    	
		     	   write.print("");
		     	   write.close();
				}
				catch(Exception ee)
				{
					
				}
				
			// Success writes result code 2 and failure writes code 3, both to SucessFlagGetService
			// and to FFmpegSettings; otherwise the two branches run the same steps.
			if(status.equals("success"))
			{
				Log.e("Mergevideo", "Mergevideo ffmpeg sucess jdoe");
			Intent new_intent=new Intent();
			new_intent.setAction(operationfalg);
			new_intent.putExtra("success", status);
			// Listeners registered for the action receive the status string under the "success"
			// extra, with the value "success" or "fail".
			context.sendBroadcast(new_intent);
			Intent in=new Intent(context,SucessFlagGetService.class);
			in.putExtra("flag", 2);
			in.putExtra("intent", "video");
			context.startService(in);
			FFmpegSettings	set = FFmpegSettings.getSettings(context);
			set.SetSuccessFlagVideo(2);

			
			Log.e("Mergevideo", "Mergevideo stop self jdoe");
			// stopSelf(int) stops the service only if 2291 matches the most recent start id; the
			// stopService call that follows stops it whatever that id is.
			stopSelf(2291);
			Log.e("Mergevideo", "Mergevideo stop self jdoe");
			context.stopService(new Intent(context,MergeVideoService.class));
			// Kills the process whose pid was recorded in onStartCommand.
			android.os.Process.killProcess(processid);

			}
			else
			{
				Log.e("Mergevideo", "Mergevideo ffmpeg fail jdoe");
				Intent new_intent=new Intent();
				new_intent.setAction(operationfalg);
				new_intent.putExtra("success", status);
				context.sendBroadcast(new_intent);
				Intent in=new Intent(context,SucessFlagGetService.class);
				in.putExtra("flag", 3);
				in.putExtra("intent", "video");
				context.startService(in);
				FFmpegSettings	set = FFmpegSettings.getSettings(context);
				set.SetSuccessFlagVideo(3);
				Log.e("Mergevideo", "Mergevideo stop self jdoe");
				stopSelf(2291);
				Log.e("Mergevideo", "Mergevideo stop self jdoe");
				context.stopService(new Intent(context,MergeVideoService.class));
				android.os.Process.killProcess(processid);

			}
	}
	/**
	 * Decodes a frame from the file and returns its pixel height. If getFrameAtTime returns null,
	 * getHeight throws a NullPointerException, which is caught, the retriever is released, and the
	 * exception is rethrown unchanged.
	 */
	public int getHieght(String path)
	 {
		MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
		try {
		    mRetriever.setDataSource(path);
		    
		    Bitmap bmp = mRetriever.getFrameAtTime();
		     
		    int height=bmp.getHeight();
		   
		    mRetriever.release();
		    return height;
		} catch (Throwable ex) {
		    releaseQuietly(mRetriever);
		    throw sneakyThrow(ex);
		}
	 }
	 
	 
	 /**
	  * Works like getHieght but returns the frame width; a file that can't be opened or decoded
	  * ends in a rethrown exception, not a sentinel value.
	  */
	 public int getWidth(String path)
	 {
		    MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
		     try {
		    mRetriever.setDataSource(path);
		    
		    Bitmap bmp = mRetriever.getFrameAtTime();
		     
		    int width=bmp.getWidth();
		    
		    mRetriever.release();
		    return width;
		     } catch (Throwable ex) {
		    releaseQuietly(mRetriever);
		    throw sneakyThrow(ex);
		    }
	 }
	 
	 public void onLowMemory()
	  {
		 Log.e("Low_Memory", "Mergevideo low memory jdoe");
		 super.onLowMemory();
	  }
	 
	 public void onDestroy()
	 {
		 Log.e("Mergevideo", "Mergevideo Destroy method jdoe");
		 super.onDestroy();
	 }

	 /**
	  * Errors from release are ignored so that the exception that started the cleanup is the one
	  * the caller sees.
	  */
	 private static void releaseQuietly(MediaMetadataRetriever retriever)
	 {
		 try {
			 retriever.release();
		 } catch (Exception ignored) {
		 }
	 }

	 // Rethrows any throwable, checked or not, without wrapping it.
	 @SuppressWarnings("unchecked")
	 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	 {
		 // At call sites T is inferred as RuntimeException, so the unchecked cast lets a checked
		 // exception pass through without being declared. The return type lets callers write
		 // "throw sneakyThrow(ex)", which tells the compiler the method does not go on past that
		 // line.
		 throw (T) thrown;
	 }

}
