package com.dorsalia.ffmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native FFmpeg library's Java face: runs Debian's ffmpeg with the same
 * arguments, blocks until it ends, and returns true when it exits with code 0.
 */
public class Videokit {

    private static final Videokit instance = new Videokit();

    public static Videokit getInstance() {
        return instance;
    }

    public boolean process(String[] args) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.add("-loglevel");
        command.add("error");
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(System.getProperty("java.io.tmpdir"), "videokit.log")))
                    .start();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
