/*
 * Lists the states a file download can be in.
 */
package com.android.sqwsxms.update.download.httpdownload;

public enum DownState {
    START,
    DOWN,
    PAUSE,
    STOP,
    ERROR,
    FINISH
}
