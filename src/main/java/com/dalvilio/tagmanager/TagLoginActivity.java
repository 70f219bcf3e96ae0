/*
 * Shows the login form. It exposes the email and password fields and the launchedFromTag flag as
 * package-visible state on this activity, which LoginClickListener (the login button) and
 * CreateAccountClickListener (the create button) receive. The application context and content
 * resolver are stored in the same way, so those listeners can reach them through the activity.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class TagLoginActivity extends Activity {
    Context context;
    ContentResolver contentResolver;

    EditText emailField;
    EditText passwordField;

    /**
     * True when a touched tag started the app with no saved credentials, so the login leads to
     * the create screen instead of the menu.
     */
    boolean launchedFromTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        context = getApplicationContext();
        contentResolver = getContentResolver();
        // Only this exact action sets the flag; because equals is called on the constant, a plain
        // launch or an intent with no action gives false.
        launchedFromTag = "com.dalvilio.tagmanager.discovered_tag".equals(getIntent().getAction());
        emailField = (EditText)findViewById(R.id.login_email);
        passwordField = (EditText)findViewById(R.id.login_password);
        Button login = (Button)findViewById(R.id.login_button);
        login.setOnClickListener(new LoginClickListener(this));
        Button create = (Button)findViewById(R.id.login_create);
        create.setOnClickListener(new CreateAccountClickListener(this));
    }
}
