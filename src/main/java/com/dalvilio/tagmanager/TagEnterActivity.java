/*
 * Shows the enter layout and connects its two buttons: one to a login listener and one to a
 * create-account listener, each of which is given this activity.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * The entry screen for someone with no saved credentials: log in or create an account.
 */
public class TagEnterActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter);
        Button login = (Button)findViewById(R.id.enter_login);
        login.setOnClickListener(new EnterLoginClickListener(this));
        Button create = (Button)findViewById(R.id.enter_create);
        create.setOnClickListener(new EnterCreateAccountClickListener(this));
    }
}
