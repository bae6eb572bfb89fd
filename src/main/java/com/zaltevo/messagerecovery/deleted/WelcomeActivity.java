/*
 * Writes the flag through a fresh ManagePref, which commits it synchronously, so any screen that
 * reads it right after sees false.
 */
package com.zaltevo.messagerecovery.deleted;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown on the first launch only: its button clears the first-launch flag and opens MainActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before the new screen starts, so it is stored even if the process ends
                // right after.
                new ManagePref(WelcomeActivity.this).setFirstTimeLaunch(false);
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                // finish removes this screen from the back stack, so Back from MainActivity does
                // not return to it.
                WelcomeActivity.this.finish();
            }
        });
    }
}
