/*
 * When the splash animation ends, this routes the user by whether TagServerClient, built with the
 * device's ANDROID_ID, reports saved credentials. If it does, the credentials are loaded into
 * ServerPrefs and TagMenuActivity opens; otherwise TagEnterActivity opens and the splash finishes.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.provider.Settings;
import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener
{
    final TagSplashActivity activity;
    
    SplashAnimationListener(final TagSplashActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        final String androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID);
        if (new TagServerClient(activity.appContext, androidId).hasSavedCredentials()) {
            ServerPrefs.loadCredentials(activity.appContext);
            // The splash is not finished on this path. It stays under the menu and receives the
            // menu's result under request code 1001.
            activity.startActivityForResult(new Intent(activity, TagMenuActivity.class), 1001);
            return;
        }
        activity.startActivity(new Intent(activity, TagEnterActivity.class));
        activity.finish();
    }
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
