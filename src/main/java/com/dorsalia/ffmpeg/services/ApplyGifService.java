/*
 * Runs as a foreground Android service that turns one editing request into a single FFmpeg command
 * and runs it on a worker thread. onStartCommand reads the request extras, stores the pid of a
 * matching running service in the static processid field, and picks one builder method by three
 * things: whether an overlay is named, whether the effect is "none", and how many sticker entries
 * arrive. Each builder assembles the argument array, runs it through Videokit and passes the
 * boolean result to the static sendBroadcast. sendBroadcast publishes the outcome, records a
 * status flag, kills the stored pid and stops the service. Overlay and sticker frames are read as
 * numbered PNG sequences under TARGET_BASE_PATH.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import java.util.List;

/**
 * A started-only service: it does no encoding on its own thread. Every job runs on a thread
 * created by a builder method, and the service ends itself through sendBroadcast once that job
 * reports a result.
 */
public class ApplyGifService extends Service {

	/**
	 * Built once in onCreate and handed to startForeground, so it is shown for the whole life of
	 * the service.
	 */
	Notification myNotification;
	NotificationManager notificationManager;
	/**
	 * Root folder that holds one subfolder of numbered PNG frames per overlay or sticker name.
	 * Builders append the name and then "/img%4d.png", so the folder name must match the name
	 * passed in the request exactly.
	 */
	String TARGET_BASE_PATH="/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/";
	/**
	 * Sticker descriptors from the most recent start intent. Each entry holds eight fields joined
	 * by "##": name, width, rotation in degrees, x, y, start, end and canvas height. The size of
	 * this list decides which builder onStartCommand calls.
	 */
	List<String> smallGif;
	/**
	 * Static so the static sendBroadcast can read it without an instance. onStartCommand assigns
	 * it only when the service scan finds a matching process name. If nothing matches, the value
	 * from an earlier start stays in place and is what killProcess later receives.
	 */
	private static int processid;
	
	/**
	 * Binding is not offered. Returning null means clients can only use the service by starting it
	 * with an intent.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	/**
	 * Promotes the service to the foreground before any job starts, so a long encode runs with a
	 * visible ongoing notification. The notification stays until the service is stopped from
	 * sendBroadcast.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		  // Tapping the notification opens the progress screen. FLAG_ACTIVITY_NEW_TASK is required
		  // because the activity is launched from a service context rather than from an activity.
		  Intent myIntent = new Intent(this, progressShowActivity.class);
		  myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, 
		        myIntent, 0);

		   // setOngoing keeps the user from swiping the notification away while the job runs. The
		   // content intent is the progress-screen PendingIntent built just above.
		   myNotification = new NotificationCompat.Builder(this)
		        .setContentTitle("Videos Editor Notification")
		        .setContentText("Video generation in Progress...")
		        .setTicker("Notification!")
		        .setWhen(System.currentTimeMillis())
		        .setContentIntent(pendingIntent)
		        .setOngoing(true)
		        .setAutoCancel(true)
		        .setSmallIcon(R.mipmap.ic_launcher)
		        .build();
		  // The number is only the notification id. Any later startForeground or notify call that
		  // uses the same id replaces this notification instead of adding a second one.
		  startForeground(2291, myNotification);
	}
	/**
	 * Reads the request, records the pid to kill later, then hands off to at most one builder.
	 * Each builder starts its own thread, so this method returns right away on the main thread.
	 * The extras are dereferenced directly, so a missing gifName, effectName or sticker list
	 * throws here. Every branch requires effectName to be "none". Any other effect, or more than
	 * five stickers, matches no branch: no job starts and no broadcast is sent.
	 */
	@Override

    public int onStartCommand(Intent intent, int flags, int startId) {

        // startTime and endTime are passed unchanged to -ss and -t. FFmpeg reads the -t value as a
        // length counted from the -ss point, not as an end timestamp.
        String videoUri=intent.getStringExtra("videoUri");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String outputPath = intent.getStringExtra("outputPath");
        String gifNm = intent.getStringExtra("gifName");
        String effectName = intent.getStringExtra("effectName");
        // Frame-rate string for the overlay's frame sequence. The overlay builders put it after
        // -framerate unchanged.
        String spdValTop = intent.getStringExtra("spdVal");

        // Kept in the field so the list outlives this call. The builders also receive it as an
        // argument and read it later on their worker threads.
        smallGif = intent.getStringArrayListExtra("allPathStringList");

        for(int i=0; i<smallGif.size(); i++){
            String s = smallGif.get(i);
            String[] value = s.split("##");
        }

        // remember the pid of the separate ffmpeg process so it can be killed when done
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to 1000 running services. The loop does not stop at the first match, so if
        // several process names contain the marker, the last one in the returned list sets
        // processid.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for(int i=0; i<services.size(); i++)
            if (services.get(i).process.contains("ApplyGifService2"))
                processid = services.get(i).pid;

        // Branch table. With no overlay and no stickers, the job is a plain cut. With an overlay
        // and zero stickers, only the overlay is added. An overlay with one to five stickers, or
        // no overlay with one to five stickers, goes to the builder with that count. Each numbered
        // builder therefore receives a list whose size equals its fixed array length.
        if(gifNm.equals("none") && effectName.equals("none") && smallGif.size()<=0)
        {
            trimVideoNone(videoUri, startTime, endTime, outputPath,ApplyGifService.this);
        }

        else if(!gifNm.equals("none") && effectName.equals("none") && smallGif.size()<=0)
        {
            trimVideoOverlayOnly(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, spdValTop);

        }

        else if(!gifNm.equals("none") && effectName.equals("none") && smallGif.size()==1)
        {
            // The overlay builders take spdValTop as the overlay frame rate. The sticker-only
            // builders further down have no overlay input and do not receive it.
            trimVideoOverlaySticker1(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif, spdValTop);

        }else if(!gifNm.equals("none") && effectName.equals("none") && smallGif.size()==2)
        {
            trimVideoOverlaySticker2(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif, spdValTop);

        }else if(!gifNm.equals("none") && effectName.equals("none") && smallGif.size()==3)
        {
            trimVideoOverlaySticker3(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif, spdValTop);

        }else if(!gifNm.equals("none") && effectName.equals("none") && smallGif.size()==4)
        {
            trimVideoOverlaySticker4(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif, spdValTop);

        }else if(!gifNm.equals("none") && effectName.equals("none") && smallGif.size()==5)
        {
            trimVideoOverlaySticker5(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif, spdValTop);

        }else if(gifNm.equals("none") && effectName.equals("none") && smallGif.size()==1)
        {
            // gifNm is passed here even though it equals "none". The sticker-only builders never
            // put it into the FFmpeg command.
            trimVideoSticker1(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif);

        }else if(gifNm.equals("none") && effectName.equals("none") && smallGif.size()==2)
        {
            trimVideoSticker2(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif);

        }else if(gifNm.equals("none") && effectName.equals("none") && smallGif.size()==3)
        {
            trimVideoSticker3(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif);

        }else if(gifNm.equals("none") && effectName.equals("none") && smallGif.size()==4)
        {
            trimVideoSticker4(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif);

        }else if(gifNm.equals("none") && effectName.equals("none") && smallGif.size()==5)
        {
            trimVideoSticker5(videoUri, startTime, endTime, outputPath,ApplyGifService.this, gifNm, smallGif);

        }

        // START_NOT_STICKY means that if the system kills the process, the service is not
        // recreated with this intent, so an interrupted job is not retried automatically.
        return START_NOT_STICKY;
    }
	
	/**
	 * Plain cut. Audio and video are stream-copied from -ss for the -t length, with no filters and
	 * no re-encoding. The output keeps the source resolution, unlike every other builder, which
	 * scales to 540 pixels high. Because copied streams can only be cut at positions the stream
	 * allows, the real start can land slightly off startTime.
	 */
	public void trimVideoNone(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                // -progress makes FFmpeg write key=value progress lines to this file path during
                // the run. Every builder uses the same path.
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();                
                String[] cmds=null;
                
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,"-ss", startTime, "-t", endTime, "-acodec", "copy", "-vcodec", "copy", "-y", outputPath};
                
                // Blocks this worker thread until FFmpeg finishes. The returned boolean is the
                // only thing sendBroadcast uses to choose between success and failure.
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        // The thread is started rather than run inline, so onStartCommand on the main thread is
        // never blocked by the encode.
        thread.start();
    }
	/**
	 * Two inputs: the video at index 0 and the overlay frame sequence at index 1. They are merged
	 * by a filter graph and re-encoded with -q:v 3. The video and the overlay frames are both
	 * brought to 540 pixels high, and the overlay is centred on the video.
	 */
	public void trimVideoOverlayOnly(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final String spdVal) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();               
                String[] cmds=null;
                
                   // -loop 1 repeats the frame sequence without end. overlay's shortest=1 then
                   // ends the output when the video ends, so the looping input cannot keep the job
                   // running. scale=-2:540 keeps the aspect ratio and rounds the width to an even
                   // number. setpts=PTS-STARTPTS restarts each stream at time zero so the streams
                   // line up. The fragment from getTransperncyOrNot ends in a comma, so setpts
                   // chains onto it. -y overwrites outputPath.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", spdVal, "-loop", "1", "-i", TARGET_BASE_PATH+gifNm+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental",
					"-filter_complex", "[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]"+getTransperncyOrNot(gifNm)+"setpts=PTS-STARTPTS[fg];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                
                // Runs the assembled command on this worker thread. The outcome is reported only
                // through the broadcast below.
                boolean returnValue = Videokit.getInstance().process(cmds);



                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Three inputs: the video (0), the overlay frames (1) and one sticker's frames (2). The video
	 * and overlay are merged first. The sticker is then scaled to a square, rotated, and placed on
	 * that merged frame, but only during its time window.
	 */
	public void trimVideoOverlaySticker1(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif, final String spdVal) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;
                
                // Entry fields by position: 0 name, 1 width, 2 rotation, 3 x, 4 y, 5 start, 6 end,
                // 7 canvas height. If an entry has fewer than eight fields or a field that is not
                // a number, this code throws on the worker thread before FFmpeg runs, so no status
                // is broadcast.
                String[] pp = smallGif.get(0).split("##");
        		String nm = pp[0];
        		int swidth = Integer.parseInt(pp[1]);
        		double srotation = Double.parseDouble(pp[2]);
        		double sX = Double.parseDouble(pp[3]);
        		double sY = Double.parseDouble(pp[4]);
        		// Integer division truncates. For example, 2500 becomes 2 and 999 becomes 0, so
        		// the window edges passed to between() are always whole numbers.
        		long sStartTime = Long.parseLong(pp[5])/1000;
        		long sEndTime = Long.parseLong(pp[6])/1000;
        		int canvasH = Integer.parseInt(pp[7]);       		
        		// Maps canvas coordinates to the 540-pixel-high output. Example: canvasH 1080,
        		// width 300, x 100, y 200 gives sf 0.5. Then x becomes 50+20=70, y becomes
        		// 100+20=120, and width becomes (int)150-44=106. A canvasH of 0 gives an infinite
        		// factor in floating point rather than an exception.
        		float sf = (float)(540.0/canvasH);
            	sX = sX*sf;
            	sY = sY*sf;
        		swidth = (int)(swidth*sf);
        		// Fixed pixel adjustments are applied after scaling. A scaled width below 44 turns
        		// zero or negative before it reaches the scale filter.
        		sX = sX+20;
        		sY = sY+20;
        		swidth = swidth-44;
                
                   // In the graph, [bg] is the scaled video, [fg] the overlay and [fsg] the
                   // sticker. [bg2] is the video with the overlay centred on it, and the sticker
                   // is drawn on [bg2] at (sX,sY). rotate takes radians, hence *PI/180. Its fill
                   // colour, black with zero alpha, keeps the uncovered corners transparent.
                   // enable='between(t,a,b)' shows the sticker only between those seconds. The
                   // single quotes stop its comma from being read as a filter separator.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", spdVal, "-loop", "1", "-i", TARGET_BASE_PATH+gifNm+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm), "-loop", "1", "-i", TARGET_BASE_PATH+nm+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]"+getTransperncyOrNot(gifNm)+"setpts=PTS-STARTPTS[fg];[2:v]scale="+swidth+":"+swidth+",rotate="+srotation+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay="+sX+":"+sY+":enable='between(t,"+sStartTime+","+sEndTime+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                // The result goes to sendBroadcast on this same thread, which then kills processid
                // and stops the service.
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Same pipeline as the one-sticker overlay builder. The sticker fields are kept in arrays of
	 * length two, and a second sticker stage is chained after the first.
	 */
	public void trimVideoOverlaySticker2(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif, final String spdVal) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Arrays hold exactly two entries. The loop below runs smallGif.size() times, so
                // this builder depends on onStartCommand routing here only when the list has
                // exactly two entries.
                String[] nm = new String[2];
        		int[] swidth = new int[2];
        		double[] srotation = new double[2];
        		double[] sX = new double[2];
        		double[] sY = new double[2];
        		long[] sStartTime = new long[2];
        		long[] sEndTime = new long[2];
        		int[] canvasH = new int[2];
        		float sf;
                
                // Same per-entry parsing and mapping to 540-pixel space as the single-sticker
                // builder. sf is recomputed for each entry, so stickers saved from canvases of
                // different heights each get their own factor.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Stickers become inputs 2 and 3, labelled [fsg] and [fsg2]. Overlays chain
                   // from [bg] through [bg2] and [bg3] to the output. The second sticker is
                   // therefore drawn over the first wherever the two overlap in place and time.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,
					
					
					"-framerate", spdVal, "-loop", "1", "-i", TARGET_BASE_PATH+gifNm+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]"+getTransperncyOrNot(gifNm)+"setpts=PTS-STARTPTS[fg];[2:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[3:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg3];[bg3][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Three-sticker version of the overlay builder. Inputs 2 to 4 become [fsg] to [fsg3], and each
	 * overlay stage feeds the next through [bg2] to [bg4].
	 */
	public void trimVideoOverlaySticker3(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif, final String spdVal) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Sized for three entries, matching the size check in onStartCommand that routes
                // here.
                String[] nm = new String[3];
        		int[] swidth = new int[3];
        		double[] srotation = new double[3];
        		double[] sX = new double[3];
        		double[] sY = new double[3];
        		long[] sStartTime = new long[3];
        		long[] sEndTime = new long[3];
        		int[] canvasH = new int[3];
        		float sf;
                
                // Parses each entry and maps it to the 540-pixel-high output, as in the
                // single-sticker builder.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Input order must match the labels. The i-th list entry is FFmpeg input i+2,
                   // and it is drawn after every entry before it.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", spdVal, "-loop", "1", "-i", TARGET_BASE_PATH+gifNm+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[2]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[2]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]"+getTransperncyOrNot(gifNm)+"setpts=PTS-STARTPTS[fg];[2:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[3:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[4:v]scale="+swidth[2]+":"+swidth[2]+",rotate="+srotation[2]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg3];[bg3][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1[bg4];[bg4][fsg3]overlay="+sX[2]+":"+sY[2]+":enable='between(t,"+sStartTime[2]+","+sEndTime[2]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};

                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Four-sticker version of the overlay builder. Inputs 2 to 5 become [fsg] to [fsg4], chained
	 * through [bg2] to [bg5].
	 */
	public void trimVideoOverlaySticker4(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif, final String spdVal) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Exactly four slots, matching the list size that onStartCommand requires before
                // calling this method.
                String[] nm = new String[4];
        		int[] swidth = new int[4];
        		double[] srotation = new double[4];
        		double[] sX = new double[4];
        		double[] sY = new double[4];
        		long[] sStartTime = new long[4];
        		long[] sEndTime = new long[4];
        		int[] canvasH = new int[4];
        		float sf;
                
                // Same parse-and-scale step as the other sticker builders, applied to each of the
                // four entries.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Six inputs in total. The fixed order is video, overlay, then stickers in list
                   // order, and it must match the [n:v] indices in the filter graph.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,
					
					
					"-framerate", spdVal, "-loop", "1", "-i", TARGET_BASE_PATH+gifNm+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[2]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[2]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[3]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[3]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]"+getTransperncyOrNot(gifNm)+"setpts=PTS-STARTPTS[fg];[2:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[3:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[4:v]scale="+swidth[2]+":"+swidth[2]+",rotate="+srotation[2]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[5:v]scale="+swidth[3]+":"+swidth[3]+",rotate="+srotation[3]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg3];[bg3][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1[bg4];[bg4][fsg3]overlay="+sX[2]+":"+sY[2]+":enable='between(t,"+sStartTime[2]+","+sEndTime[2]+")':shortest=1[bg5];[bg5][fsg4]overlay="+sX[3]+":"+sY[3]+":enable='between(t,"+sStartTime[3]+","+sEndTime[3]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};

                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Five-sticker version of the overlay builder, the largest count onStartCommand routes. Inputs
	 * 2 to 6 become [fsg] to [fsg5], chained through [bg2] to [bg6].
	 */
	public void trimVideoOverlaySticker5(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif, final String spdVal) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Five slots, matching the size check in onStartCommand.
                String[] nm = new String[5];
        		int[] swidth = new int[5];
        		double[] srotation = new double[5];
        		double[] sX = new double[5];
        		double[] sY = new double[5];
        		long[] sStartTime = new long[5];
        		long[] sEndTime = new long[5];
        		int[] canvasH = new int[5];
        		float sf;
                
                // Each entry gets its own scale factor from its own canvas height before offsets
                // are added.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Seven inputs. The last overlay stage has no output label, so its result
                   // becomes the encoded video stream.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", spdVal, "-loop", "1", "-i", TARGET_BASE_PATH+gifNm+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[2]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[2]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[3]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[3]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[4]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[4]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]"+getTransperncyOrNot(gifNm)+"setpts=PTS-STARTPTS[fg];[2:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[3:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[4:v]scale="+swidth[2]+":"+swidth[2]+",rotate="+srotation[2]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[5:v]scale="+swidth[3]+":"+swidth[3]+",rotate="+srotation[3]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];[6:v]scale="+swidth[4]+":"+swidth[4]+",rotate="+srotation[4]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg5];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg3];[bg3][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1[bg4];[bg4][fsg3]overlay="+sX[2]+":"+sY[2]+":enable='between(t,"+sStartTime[2]+","+sEndTime[2]+")':shortest=1[bg5];[bg5][fsg4]overlay="+sX[3]+":"+sY[3]+":enable='between(t,"+sStartTime[3]+","+sEndTime[3]+")':shortest=1[bg6];[bg6][fsg5]overlay="+sX[4]+":"+sY[4]+":enable='between(t,"+sStartTime[4]+","+sEndTime[4]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }


	/**
	 * No overlay input here. The sticker is input 1 and is drawn directly on the scaled video.
	 * gifNm does not appear in the command.
	 */
	public void trimVideoSticker1(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;
                
                // Same eight-field entry format and the same mapping to the 540-pixel-high output
                // as the overlay builders.
                String[] pp = smallGif.get(0).split("##");
        		String nm = pp[0];
        		int swidth = Integer.parseInt(pp[1]);
        		double srotation = Double.parseDouble(pp[2]);
        		double sX = Double.parseDouble(pp[3]);
        		double sY = Double.parseDouble(pp[4]);
        		long sStartTime = Long.parseLong(pp[5])/1000;
        		long sEndTime = Long.parseLong(pp[6])/1000;
        		int canvasH = Integer.parseInt(pp[7]);       		
        		float sf = (float)(540.0/canvasH);
            	sX = sX*sf;
            	sY = sY*sf;
        		swidth = (int)(swidth*sf);
        		sX = sX+20;
        		sY = sY+20;
        		swidth = swidth-44;
                
                   // Compared with the overlay builder, [fg] and the centred overlay stage are
                   // absent, so [bg] goes straight into the sticker overlay. A window such as
                   // between(t,2,5) shows the sticker from second 2 to second 5, both ends
                   // included.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", getstickerFrameRate(nm), "-loop", "1", "-i", TARGET_BASE_PATH+nm+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="+swidth+":"+swidth+",rotate="+srotation+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[bg][fsg]overlay="+sX+":"+sY+":enable='between(t,"+sStartTime+","+sEndTime+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                   boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Two stickers on the scaled video with no overlay. Inputs 1 and 2 become [fsg] and [fsg2].
	 */
	public void trimVideoSticker2(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Exactly two slots. The loop fills them from smallGif, which onStartCommand
                // guarantees has size two.
                String[] nm = new String[2];
        		int[] swidth = new int[2];
        		double[] srotation = new double[2];
        		double[] sX = new double[2];
        		double[] sY = new double[2];
        		long[] sStartTime = new long[2];
        		long[] sEndTime = new long[2];
        		int[] canvasH = new int[2];
        		float sf;
                
                // Per-entry parsing and scaling as in trimVideoSticker1.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Overlays chain [bg] to [bg2] to the output, so the second sticker sits above
                   // the first.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,
					
					
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[bg][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg2];[bg2][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Three stickers on the scaled video. Inputs 1 to 3 become [fsg] to [fsg3], chained through
	 * [bg2] and [bg3].
	 */
	public void trimVideoSticker3(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Three slots, matching the routing size.
                String[] nm = new String[3];
        		int[] swidth = new int[3];
        		double[] srotation = new double[3];
        		double[] sX = new double[3];
        		double[] sY = new double[3];
        		long[] sStartTime = new long[3];
        		long[] sEndTime = new long[3];
        		int[] canvasH = new int[3];
        		float sf;
                
                // Same field layout and 540-pixel mapping as the other builders.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Without an overlay, sticker k in the list is FFmpeg input k+1. This differs
                   // from the overlay builders, where it is k+2.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[2]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[2]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[3:v]scale="+swidth[2]+":"+swidth[2]+",rotate="+srotation[2]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[bg][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg2];[bg2][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1[bg3];[bg3][fsg3]overlay="+sX[2]+":"+sY[2]+":enable='between(t,"+sStartTime[2]+","+sEndTime[2]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Four stickers on the scaled video. Inputs 1 to 4 become [fsg] to [fsg4], chained through
	 * [bg2] to [bg4].
	 */
	public void trimVideoSticker4(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Four slots, matching the routing size.
                String[] nm = new String[4];
        		int[] swidth = new int[4];
        		double[] srotation = new double[4];
        		double[] sX = new double[4];
        		double[] sY = new double[4];
        		long[] sStartTime = new long[4];
        		long[] sEndTime = new long[4];
        		int[] canvasH = new int[4];
        		float sf;
                
                // Each entry is parsed and mapped exactly as in the single-sticker builder.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Later list entries are drawn above earlier ones because each overlay stage
                   // takes the previous stage's output as its base.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,
					
					
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[2]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[2]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[3]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[3]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[3:v]scale="+swidth[2]+":"+swidth[2]+",rotate="+srotation[2]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[4:v]scale="+swidth[3]+":"+swidth[3]+",rotate="+srotation[3]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];[bg][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg2];[bg2][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1[bg3];[bg3][fsg3]overlay="+sX[2]+":"+sY[2]+":enable='between(t,"+sStartTime[2]+","+sEndTime[2]+")':shortest=1[bg4];[bg4][fsg4]overlay="+sX[3]+":"+sY[3]+":enable='between(t,"+sStartTime[3]+","+sEndTime[3]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }
	/**
	 * Five stickers on the scaled video, the largest count routed here. Inputs 1 to 5 become [fsg]
	 * to [fsg5], chained through [bg2] to [bg5].
	 */
	public void trimVideoSticker5(final String videoUri,final String startTime, final String endTime,final String outputPath, final Context context,final String gifNm, final List<String> smallGif) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Progpath =FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] cmds=null;

                // Five slots, matching the routing size.
                String[] nm = new String[5];
        		int[] swidth = new int[5];
        		double[] srotation = new double[5];
        		double[] sX = new double[5];
        		double[] sY = new double[5];
        		long[] sStartTime = new long[5];
        		long[] sEndTime = new long[5];
        		int[] canvasH = new int[5];
        		float sf;
                
                // Same parse-and-scale step, once per entry.
                for (int k = 0; k < smallGif.size(); k++) {
                	String[] pp = smallGif.get(k).split("##");
                	nm[k] = pp[0];
            		swidth[k] = Integer.parseInt(pp[1]);
            		srotation[k] = Double.parseDouble(pp[2]);
            		sX[k] = Double.parseDouble(pp[3]);
            		sY[k] = Double.parseDouble(pp[4]);
            		sStartTime[k] = Long.parseLong(pp[5])/1000;
            		sEndTime[k] = Long.parseLong(pp[6])/1000;
            		canvasH[k] = Integer.parseInt(pp[7]);
            		sf = (float)(540.0/canvasH[k]);
            		sX[k] = sX[k]*sf;
                	sY[k] = sY[k]*sf;
            		swidth[k] = (int)(swidth[k]*sf);
            		sX[k] = sX[k]+20;
            		sY[k] = sY[k]+20;
            		swidth[k] = swidth[k]-44;
                }
                
                   // Six inputs: the video, then five frame sequences, each looped and timed by
                   // its own between() window.
                   cmds = new String[] {"-progress", Progpath, "-i", videoUri,					
					
					"-framerate", getstickerFrameRate(nm[0]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[0]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[1]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[1]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[2]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[2]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[3]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[3]+"/img%4d.png",
					"-framerate", getstickerFrameRate(nm[4]), "-loop", "1", "-i", TARGET_BASE_PATH+nm[4]+"/img%4d.png",
					"-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
					"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="+swidth[0]+":"+swidth[0]+",rotate="+srotation[0]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale="+swidth[1]+":"+swidth[1]+",rotate="+srotation[1]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[3:v]scale="+swidth[2]+":"+swidth[2]+",rotate="+srotation[2]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[4:v]scale="+swidth[3]+":"+swidth[3]+",rotate="+srotation[3]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];[5:v]scale="+swidth[4]+":"+swidth[4]+",rotate="+srotation[4]+"*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg5];[bg][fsg]overlay="+sX[0]+":"+sY[0]+":enable='between(t,"+sStartTime[0]+","+sEndTime[0]+")':shortest=1[bg2];[bg2][fsg2]overlay="+sX[1]+":"+sY[1]+":enable='between(t,"+sStartTime[1]+","+sEndTime[1]+")':shortest=1[bg3];[bg3][fsg3]overlay="+sX[2]+":"+sY[2]+":enable='between(t,"+sStartTime[2]+","+sEndTime[2]+")':shortest=1[bg4];[bg4][fsg4]overlay="+sX[3]+":"+sY[3]+":enable='between(t,"+sStartTime[3]+","+sEndTime[3]+")':shortest=1[bg5];[bg5][fsg5]overlay="+sX[4]+":"+sY[4]+":enable='between(t,"+sStartTime[4]+","+sEndTime[4]+")':shortest=1",
					"-q:v", "3", "-y", outputPath};
                
                boolean returnValue = Videokit.getInstance().process(cmds);


                if (returnValue) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","success", context);

                } else {

                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter","fail", context);
                }

            }});
        thread.start();
    }

	/**
	 * Ends a job. Only the exact status "success" takes the first branch, and any other value is
	 * treated as failure. Both branches broadcast operationfalg with the status in the "success"
	 * extra. They start SucessFlagGetService with "flag" set to 2 for success or 3 for failure and
	 * "intent" set to "video", and save the same flag through FFmpegSettings. Because the method
	 * is static, it depends on processid having been set by onStartCommand. It runs on the
	 * builder's worker thread.
	 */
	private static void sendBroadcast(String operationfalg, String status,Context context) {
		if (status.equals("success")) {
			Intent new_intent = new Intent();
			new_intent.setAction(operationfalg);
            new_intent.putExtra("success", status);
            context.sendBroadcast(new_intent);

            // The flag value is the only difference between this block and the failure branch.
            Intent in = new Intent(context, SucessFlagGetService.class);
            in.putExtra("flag", 2);
            in.putExtra("intent", "video");
            context.startService(in);                                        

            FFmpegSettings set = FFmpegSettings.getSettings(context);
            set.SetSuccessFlagVideo(2);

            // Kill and stop come last, after listeners and stored settings already hold the
            // outcome.
            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context, ApplyGifService.class));


		} else {
			Intent new_intent = new Intent();
			new_intent.setAction(operationfalg);
			new_intent.putExtra("success",status);
            context.sendBroadcast(new_intent);
            
            // Failure is marked with flag 3, both in the started service's extras and in the saved
            // setting.
            Intent in = new Intent(context, SucessFlagGetService.class);
            in.putExtra("flag", 3);
            in.putExtra("intent", "video");
            context.startService(in);                                        

            FFmpegSettings set = FFmpegSettings.getSettings(context);
            set.SetSuccessFlagVideo(3);

            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context, ApplyGifService.class));
		}
	}
	/**
	 * Returns the -framerate string for a sticker's frame sequence, comparing names without regard
	 * to case. Only stkr2_hearta (8) and stkr2_loove (6) differ from "5". Every other listed name,
	 * and any name not listed, yields "5".
	 */
	public String getstickerFrameRate(String nm){
		// The default, returned for any name that matches no branch below.
		String fr="5";
		
		if(nm.equalsIgnoreCase("stkr_angrybird")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_bday")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_bdayb")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_bdayc")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_bird")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_dancing")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_dancingbanana")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_ghost")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_giraffdance")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_hello")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_mankeydance")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_peguing")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_staystrong")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_thankyou")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_turtle")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr_twity")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_amazing")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_awesome")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_baloon")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_behappy")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_boys")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_doll")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_femalecap")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_friendsforever")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_friendsforevera")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_gogle")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_hearta")){
			// A higher frame rate makes this sequence loop faster than the default-rate stickers.
			fr="8";
		}else if(nm.equalsIgnoreCase("stkr2_hey")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_hurray")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_loove")){
			fr="6";
		}else if(nm.equalsIgnoreCase("stkr2_splash")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_summera")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_summertree")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr2_tomato")){
			fr="5";
		}else if(nm.equalsIgnoreCase("stkr3_sixteen")){
			fr="5";
		}
		return fr;
		
	}
	
	/**
	 * Builds the filter prefix for the overlay stream. The trailing comma lets callers append
	 * setpts directly. scale=-1:540 brings the overlay to the video's 540-pixel height while
	 * keeping its aspect ratio. Only overlay_rainfall, compared without regard to case, also gets
	 * colorchannelmixer=aa=0.5. That filter halves the overlay's alpha so more of the video shows
	 * through. Other names keep the alpha stored in their PNG frames.
	 */
	public String getTransperncyOrNot(String overlayname){
		String st;
		if(overlayname.equalsIgnoreCase("overlay_rainfall")){
			st = "scale=-1:540,colorchannelmixer=aa=0.5,";
		}else{
			st = "scale=-1:540,";
		}
		return st;
	}

}
