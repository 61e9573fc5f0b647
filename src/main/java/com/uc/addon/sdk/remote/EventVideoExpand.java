/*
 * Event 1700 carries a DownloadTask, starting with a fresh empty one.
 */
package com.uc.addon.sdk.remote;

public class EventVideoExpand implements EventBase{
  
  private DownloadTask downloadTask;
  
  public EventVideoExpand(){
    downloadTask = new DownloadTask();
  }
  
  final void setDownloadTask(DownloadTask task) {
    // A null task is ignored, so getDownloadTask never returns null.
    if (task == null) {
      return;
    }
    downloadTask = task;
  }
  
  public DownloadTask getDownloadTask() {
    return downloadTask;
  }
  
  @Override
  public int getEventId() {
    return 1700;
  }
}
