/*
 * Starts a new LoadTagsTask on each run, because a single AsyncTask instance can execute only
 * once.
 */
package com.dalvilio.tagmanager;

final class ViewAllLoadRunnable implements Runnable
{
    final TagViewAllActivity activity;
    
    ViewAllLoadRunnable(final TagViewAllActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        new LoadTagsTask(activity, (byte)0).execute(new Void[0]);
    }
}
