package com.jalmerix.videoeditoreasy.videoutility.staticthings;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The figures the compress and convert screens show about a video, and its bitrate.
 */
public class StaticMethods {

    /**
     * The overall bitrate in bits per second as the metadata gives it, e.g. "2097152".
     */
    public static String bitRate(String path) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(path);
        String bitRate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            metaRetriever.release();
        } catch (IOException e) {
        }
        return bitRate;
    }

    /**
     * The file's size in MB (1024 × 1024 bytes), e.g. "12.50 MB".
     */
    public static String sizeInMBbyFilepath(String path) {
        return String.format(Locale.US, "%.2f MB", sizeInMB(path));
    }

    /**
     * The file's extension in capitals, e.g. "MP4".
     */
    public static String FormatofVideo(String path) {
        return path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.US);
    }

    /**
     * Estimated size of sec seconds compressed at the given type, e.g. "3.75 MB": the video's
     * bitrate times StartFfmpegProcess.bitSet's factor for the type, over 8 × 1024 × 1024.
     */
    public static String ExpectedOutputSize(String path, int sec, int type) {
        return String.format(Locale.US, "%.2f MB", expectedSizeInMB(path, sec, type));
    }

    /**
     * How much smaller than the file the compressed range is, in whole percent: 60 s of a 120 s
     * video at Medium (half the bitrate) gives 75.
     */
    public static int SelectedCompressPercentage(String path, int sec, int type) {
        return (int) Math.round(100 - expectedSizeInMB(path, sec, type) * 100 / sizeInMB(path));
    }

    /**
     * The same for a size chosen in MB: 5 MB of a 20 MB file gives 75.
     */
    public static int SelectedCompressPercentageforCustom(String path, int MB) {
        return (int) Math.round(100 - MB * 100 / sizeInMB(path));
    }

    static double sizeInMB(String path) {
        return new File(path).length() / (1024.0 * 1024.0);
    }

    /**
     * Types 6, 7 and 8 keep 75%, 50% and 25% of the bitrate, as in StartFfmpegProcess.bitSet;
     * any other type keeps all of it.
     */
    static double expectedSizeInMB(String path, int sec, int type) {
        double factor = 1;
        if (type == 6) {
            factor = 0.75;
        } else if (type == 7) {
            factor = 0.5;
        } else if (type == 8) {
            factor = 0.25;
        }
        String rate = bitRate(path);
        if (rate == null) {
            return 0;
        }
        return sec * (Long.parseLong(rate) * factor) / (8 * 1024 * 1024);
    }
}
