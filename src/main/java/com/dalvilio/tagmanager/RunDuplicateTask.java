/*
 * Runnable that builds a new LoadDuplicateTagsTask every time it runs, because an AsyncTask
 * instance can execute only once.
 */
package com.dalvilio.tagmanager;

final class RunDuplicateTask implements Runnable {
  final TagCreateDuplicateActivity activity;

  RunDuplicateTask(final TagCreateDuplicateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    final LoadDuplicateTagsTask task = new LoadDuplicateTagsTask(this.activity, (byte) 0);
    task.execute();
  }
}
