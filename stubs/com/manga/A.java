package com.manga;

import android.app.Activity;

/**
 * Stand-in for an outside SDK that cannot be had here; its calls do nothing.
 */
public class A {

    public static void f(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
