/*
 * Answers only the audio codec key, from ffprobe's first audio stream; the library's retriever
 * also reads its other keys.
 */
package wseemann.media;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for the FFmpeg metadata retriever, whose native code loads on Android devices only:
 * answers the called keys from Debian's ffprobe.
 */
public class FFmpegMediaMetadataRetriever {

    public static final String METADATA_KEY_AUDIO_CODEC = "audio_codec";

    private String path;

    public void setDataSource(String path) {
        this.path = path;
    }

    public String extractMetadata(String key) {
        if (path == null || !METADATA_KEY_AUDIO_CODEC.equals(key)) {
            return null;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0",
                    "-show_entries", "stream=codec_name", "-of", "default=nw=1:nk=1", path)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            return process.waitFor() == 0 && line != null && !line.isEmpty() ? line.trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        path = null;
    }
}
