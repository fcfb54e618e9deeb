package com.jalmerix.videoeditoreasy.showad;

import android.content.Context;

/**
 * Holds a reference to a context.
 */
final class ContextHolder {
  /**
   * If this is an Activity context, the Activity stays reachable for as long as this holder is
   * reachable.
   */
  final Context c;

  ContextHolder(Context context) {
    c = context;
  }
}
