/*
 * Home screen wiring: the "Status" string in the private ServiceStatus preferences sets the
 * switch's first state and decides whether MediaListenerService starts. The switch writes that
 * string back before it starts or stops the service. With storage access already granted, onCreate
 * starts the service itself; otherwise onRequestPermissionsResult makes the same check once the
 * answer arrives.
 */
package com.zaltevo.messagerecovery.deleted;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Home screen: opens the records list, switches the media listener off or on, and starts it once
 * storage access is granted.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Asked for at runtime in onCreate with request code 1; that code is not checked when the
     * answer comes back.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    SharedPreferences status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same preference that BootCompletedReceiver reads: only "false" switches the service off.
        this.status = getSharedPreferences("ServiceStatus", MODE_PRIVATE);
        findViewById(R.id.records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, ListActivity.class));
            }
        });
        Switch serviceSwitch = findViewById(R.id.serviceSwitch);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // writes the preference nor starts or stops the service.
        serviceSwitch.setChecked(isServiceOn());
        serviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // commit writes synchronously, so the value is stored before the service is
                // started or stopped.
                MainActivity.this.status.edit().putString("Status", String.valueOf(checked)).commit();
                if (checked) {
                    startService();
                } else {
                    stopService(new Intent(MainActivity.this, MediaListenerService.class));
                }
            }
        });
        if (ContextCompat.checkSelfPermission(this, STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (isServiceOn()) {
                startService();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which matches the single permission asked for; a denial,
        // an empty result or a switched-off service leaves the service stopped.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && isServiceOn()) {
            startService();
        }
    }

    boolean isServiceOn() {
        // A missing key yields "0", which is not "false", so a fresh install counts as on; only
        // the exact string "false" reads as off.
        return !this.status.getString("Status", "0").equals("false");
    }

    void startService() {
        // startForegroundService obliges the service to call startForeground soon, which
        // MediaListenerService does in onStartCommand.
        ContextCompat.startForegroundService(this, new Intent(this, MediaListenerService.class));
    }
}
