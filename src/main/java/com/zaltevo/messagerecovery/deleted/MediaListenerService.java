/*
 * At creation the service lists the sub-folders of WhatsApp/Media once and attaches one
 * FileObserver to each. Each observer's events call copy with the matching path under
 * getExternalFilesDir(null). onStartCommand only puts the service in the foreground, and onDestroy
 * stops every observer in the list. A folder added after onCreate gets no observer until the
 * service is created again.
 */
package com.zaltevo.messagerecovery.deleted;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Foreground service that watches each sub-folder of WhatsApp/Media on external storage and copies
 * every new file into the app's own folder, under the same sub-folder name, so that it outlives
 * its deletion there.
 */
public class MediaListenerService extends Service {
    private static final String CHANNEL_ID = "MediaListener";
    // A write is reported as MODIFY on every host, CLOSE_WRITE only on some; each copies the file
    // again, so the last copy holds the whole file.
    private static final int MASK = FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.MODIFY;
    /**
     * Keeping the observers referenced here matters because a FileObserver that is garbage
     * collected stops sending events; onDestroy walks this list.
     */
    final ArrayList<FileObserver> observers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        File[] folders = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media").listFiles();
        // listFiles returns null when the folder is absent or unreadable; then no observer is made
        // and the service watches nothing.
        if (folders == null) {
            return;
        }
        for (final File folder : folders) {
            if (!folder.isDirectory()) {
                continue;
            }
            // Example: the folder "WhatsApp Images" maps to "WhatsApp Images" inside the app's
            // external files folder.
            final File target = new File(getExternalFilesDir(null), folder.getName());
            FileObserver observer = new FileObserver(folder.getPath(), MASK) {
                @Override
                public void onEvent(int event, String path) {
                    // path is relative to the watched folder and is null for events on the folder
                    // itself; observers are not recursive, so files inside nested folders are not
                    // seen.
                    if ((event & MASK) != 0 && path != null) {
                        copy(new File(folder, path), new File(target, path));
                    }
                }
            };
            observer.startWatching();
            observers.add(observer);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Saving new media")
                .build());
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and the folder scan again.
        return START_STICKY;
    }

    static void copy(File source, File destination) {
        // Skips directories, and paths that vanished between the event and the copy.
        if (!source.isFile()) {
            return;
        }
        destination.getParentFile().mkdirs();
        // FileOutputStream truncates an existing copy, so each event rewrites the whole
        // destination; a 20000-byte file is read as 8192, 8192 and 3616 bytes.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy is logged and skipped; the next event for the same file tries again.
            Log.e("MediaListenerService", "Could not copy " + source, e);
        }
    }

    @Override
    public void onDestroy() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
