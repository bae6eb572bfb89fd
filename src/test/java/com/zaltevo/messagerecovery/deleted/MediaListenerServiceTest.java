/*
 * Covers the listener's two ways of starting and its copying. The boot broadcast should start it
 * only with storage access and with Status not "false". A file written into a watched folder
 * should be copied into the app's own folder.
 */
package com.zaltevo.messagerecovery.deleted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaListenerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent bootStarts() {
        // Idling the main looper delivers the broadcast to its receivers before the started
        // service is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheListenerOnlyWithStorageAccessAndNotSwitchedOff() {
        assertNull(bootStarts());
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        assertEquals(MediaListenerService.class.getName(), bootStarts().getComponent().getClassName());
        app.getSharedPreferences("ServiceStatus", 0).edit().putString("Status", "false").commit();
        assertNull(bootStarts());
    }

    @Test
    public void newMediaIsCopiedIntoTheAppsFolder() throws Exception {
        File images = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        // The folder must exist before create, since onCreate lists the sub-folders only once;
        // mkdirs returns false if the folder already exists.
        assertTrue(images.mkdirs());
        // startCommand runs onStartCommand, which is where the service goes foreground.
        ServiceController<MediaListenerService> controller = Robolectric.buildService(MediaListenerService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

        byte[] content = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(images, "IMG-1.jpg").toPath(), content);
        File copy = new File(app.getExternalFilesDir(null), "WhatsApp Images/IMG-1.jpg");
        // FileObserver events arrive on another thread, and a copy may be taken while the write is
        // partial. This polls up to 100 times at 100 ms, 10 seconds in all, until the copy has the
        // full length.
        for (int i = 0; i < 100 && !(copy.isFile() && copy.length() == content.length); i++) {
            Thread.sleep(100);
        }
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
        // Stops the observers so none outlive the test.
        controller.destroy();
    }
}
