package com.jalmerix.videoeditoreasy.videoutility.staticthings;

/**
 * Switches shared by the compress and convert classes.
 */
public class staticVariables {
    /**
     * Gates their Log calls; off, so nothing is logged.
     */
    public static boolean logAreOpen = false;
}
