/*
 * Plays the splash animation on the logo and registers SplashAnimationListener, which is given
 * this activity along with its application context and content resolver. onActivityResult closes
 * the splash when a result arrives for request code 1001; any other request code leaves it open.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * The launcher: shows the logo while its animation runs; SplashAnimationListener then picks the
 * next screen.
 */
public class TagSplashActivity extends Activity {
    Context appContext;
    ContentResolver contentResolver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        appContext = getApplicationContext();
        contentResolver = getContentResolver();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash);
        animation.setAnimationListener(new SplashAnimationListener(this));
        ImageView logo = (ImageView)findViewById(R.id.splash_logo);
        logo.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu has come back: the splash has nothing more to show.
        if (requestCode == 1001) {
            finish();
        }
    }
}
