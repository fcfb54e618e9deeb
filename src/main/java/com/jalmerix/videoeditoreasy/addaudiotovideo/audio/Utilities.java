package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

import com.jalmerix.videoeditoreasy.gallery.Ig_Utilities;

/**
 * Time labels of the audio screens: the same "m:ss" rule as the gallery's.
 */
public class Utilities extends Ig_Utilities
{
}
