package com.jalmerix.videoeditoreasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host part of the tests: what a device does for the app, done under Robolectric.
 * Call {@link #start()} first in every test.
 * <ul>
 * <li>startActivity/startService are only recorded: {@link #runNextActivity}/{@link #runNextService}
 * run them.</li>
 * <li>{@link #media} tells MediaMetadataRetriever and MediaPlayer (so VideoView) what ffprobe says of a
 * file; {@link #clip} makes a clip with ffmpeg and does so.</li>
 * <li>The manifest's android:process services are listed as running, each with a pid of its own, so
 * the pid look-ups find them; killProcess only records the pid ({@link #pid}, ShadowProcess.wasKilled).</li>
 * <li>A System.exit from the app's code ends only the calling thread (as the ended process would stop
 * it), not the JVM.</li>
 * <li>{@link #prepare} prepares a VideoView's player; StatFs tells of free space.</li>
 * <li>MediaStore is answered by the stand-in provider from the files on the external storage.</li>
 * <li>{@link #await} idles the main looper (and its clock) while worker threads run.</li>
 * </ul>
 */
public final class Host {

    private static final long STEP_MS = 20;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void start() {
        trapExit();
        listProcesses();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The device has room: the screens check StatFs for more than 200 MB free before a job.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** The device's part of a VideoView: its player has prepared the file (and answers its playback speed). */
    public static void prepare(VideoView view, File file) {
        MediaPlayer player = new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() {
                return new PlaybackParams();
            }
        };
        try {
            player.setDataSource(file.getPath());
            player.prepare();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and starts the next service the app started, which must be of the given class. */
    public static <T extends Service> T runNextService(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull("no service was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(expected, intent).create().startCommand(0, 1).get();
    }

    /** Sets up (create, start, resume) the next activity the app started, which must be of the given class. */
    public static <T extends Activity> T runNextActivity(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper, its clock following real time, until done holds; fails after timeoutMs. */
    public static void await(String what, long timeoutMs, BooleanSupplier done) {
        for (long waited = 0; ; waited += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            if (done.getAsBoolean()) {
                return;
            }
            if (waited > timeoutMs) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The pid listed for the service process whose name contains the given part. */
    public static int pid(String processPart) {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(1000)) {
            if (info.process.contains(processPart)) {
                return info.pid;
            }
        }
        throw new AssertionError("no process " + processPart + " in the manifest");
    }

    static void listProcesses() {
        Application app = app();
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                if (service.processName != null && !service.processName.equals(app.getPackageName())) {
                    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                    info.service = new ComponentName(service.packageName, service.name);
                    info.process = service.processName;
                    info.pid = 1001 + running.size();
                    running.add(info);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** Once per JVM: System.exit called with app code on the stack throws instead, ending that thread quietly. */
    static void trapExit() {
        if (System.getSecurityManager() != null) {
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (Class<?> c : getClassContext()) {
                    String name = c.getName();
                    if (name.startsWith("com.dorsalia.")
                            || name.startsWith("com.jalmerix.") && !name.startsWith(Host.class.getName())) {
                        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { });
                        throw new SecurityException("System.exit(" + status + ") from " + name);
                    }
                }
            }
        });
    }

    /** A clip made by ffmpeg on the external storage: a test pattern (and a tone unless silent). */
    public static File clip(String relativePath, int seconds, boolean withAudio) {
        return clip(relativePath, seconds, withAudio, "160x120");
    }

    /** The same, at the given size (e.g. "240x320"). */
    public static File clip(String relativePath, int seconds, boolean withAudio, String size) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=15:duration=" + seconds));
        if (withAudio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-g", "15", "-pix_fmt", "yuv420p", file.getPath()));
        run(cmd.toArray(new String[0]));
        media(file);
        return file;
    }

    /** ffprobe's answer for the given -show_entries, values only, one a line (e.g. "format=duration"). */
    public static String probe(File file, String entries) {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.getPath()).trim();
    }

    public static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** Makes MediaMetadataRetriever and MediaPlayer know the file (by path and by file: Uri) as ffprobe sees it. */
    public static void media(File file) {
        Map<String, String> p = new HashMap<>();
        boolean audio = false, video = false;
        for (String line : run("ffprobe", "-v", "error", "-show_entries",
                "format=duration,bit_rate:stream=codec_type,width,height:stream_tags=rotate",
                "-of", "default=nw=1", file.getPath()).split("\n")) {
            String[] kv = line.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("codec_type")) {
                audio |= kv[1].equals("audio");
                video |= kv[1].equals("video");
            } else if (kv.length == 2 && !kv[1].equals("N/A")) {
                p.putIfAbsent(kv[0], kv[1]);
            }
        }
        int ms = (int) Math.round(Double.parseDouble(p.get("duration")) * 1000);
        for (String source : new String[]{file.getAbsolutePath(), Uri.fromFile(file).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
            if (p.containsKey("bit_rate")) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, p.get("bit_rate"));
            }
            if (audio) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            }
            if (video) {
                int width = Integer.parseInt(p.get("width"));
                int height = Integer.parseInt(p.get("height"));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                        p.getOrDefault("TAG:rotate", "0"));
                // Frames are looked up by exact time; the no-argument getFrameAtTime asks for one of these.
                for (long time : new long[]{-1, 0, 1}) {
                    ShadowMediaMetadataRetriever.addFrame(source, time, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
                }
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
        }
    }

    /** Runs a command, returns its output; fails on a non-zero exit. */
    public static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) {
                throw new AssertionError(String.join(" ", command) + "\n" + out);
            }
            return out;
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
