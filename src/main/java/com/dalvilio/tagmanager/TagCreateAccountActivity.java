/*
 * Account-creation form that inflates the layout and keeps its five input fields in
 * package-visible fields. The create button's AccountCreateListener gets this activity and can
 * reach those fields. showToast lets such collaborators post short messages through the
 * application context.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class TagCreateAccountActivity extends Activity {
    Context appContext;
    ContentResolver contentResolver;

    EditText lastNameField;
    EditText firstNameField;
    EditText emailField;
    EditText passwordField;
    EditText verifyField;

    /**
     * Uses the activity's application context, so it only works after onCreate has assigned
     * appContext.
     */
    static void showToast(TagCreateAccountActivity activity, String message) {
        Toast.makeText(activity.appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);
        // Assigned before the click listener is attached, so a click that leads to showToast finds
        // a non-null context.
        appContext = getApplicationContext();
        contentResolver = getContentResolver();
        lastNameField = (EditText)findViewById(R.id.create_acct_last);
        firstNameField = (EditText)findViewById(R.id.create_acct_first);
        emailField = (EditText)findViewById(R.id.create_acct_email);
        passwordField = (EditText)findViewById(R.id.create_acct_password);
        verifyField = (EditText)findViewById(R.id.create_acct_verify);
        Button createButton = (Button)findViewById(R.id.create_account_final);
        createButton.setOnClickListener(new AccountCreateListener(this));
    }
}
