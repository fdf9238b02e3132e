/*
 * Reports, for a request code, which listed strings were granted and which denied.
 */
package com.valdeza.nzbaselibrary.g;

import java.util.List;

public interface ListResultCallback {
  void onGranted(int requestCode, List<String> perms);
  void onDenied(int requestCode, List<String> perms);
}
