/*
 * Helpers that set an ActionBar's title and up-button display; each one does nothing when the bar
 * is null, as it is for an activity without an action bar.
 */
package com.valdeza.nzbaselibrary.i;

import android.support.v7.app.ActionBar;

public class ActionBarUtils {

  public static void setTitle(ActionBar bar, String title) {
    if (bar != null) {
      bar.setTitle(title);
    }
  }

  public static void setTitleAndHomeAsUp(ActionBar bar, String title, boolean showHome){
    if(bar != null){
      bar.setTitle(title);
      bar.setDisplayHomeAsUpEnabled(showHome);
    }
  }

  public static void setHomeAsUp(ActionBar bar, boolean showHome) {
    if (bar != null){
      bar.setDisplayHomeAsUpEnabled(showHome);
    }
  }
}
