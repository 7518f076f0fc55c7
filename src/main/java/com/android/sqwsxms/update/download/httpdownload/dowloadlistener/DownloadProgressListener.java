/*
 * Callback that receives byte counts as a download progresses.
 */
package com.android.sqwsxms.update.download.httpdownload.dowloadlistener;

public interface DownloadProgressListener {

    void update(long currentBytes, long contentLength, boolean done);
}
