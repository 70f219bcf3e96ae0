package com.dalvilio.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void theManifestsLauncherShowsTheSplash() {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TagSplashActivity.class.getName(), launch.getComponent().getClassName());

		final TagSplashActivity splash = Robolectric.buildActivity(TagSplashActivity.class, launch).setup().get();
		final ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		assertTrue(content.getChildCount() > 0 && content.getChildAt(0).isShown());
	}
}
