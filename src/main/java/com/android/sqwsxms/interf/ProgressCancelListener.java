/*
 * Declares one no-argument callback, onCancelProgress, for implementers to supply.
 */
package com.android.sqwsxms.interf;

public interface ProgressCancelListener {
  void  onCancelProgress();

}
