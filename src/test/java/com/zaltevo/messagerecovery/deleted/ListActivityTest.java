/*
 * Runs ListActivity over a real DB_FUNC database on the Robolectric application. It covers names
 * ordered newest first, row selection, the confirm-and-delete flow with its toasts, the empty
 * text, and the shared banner moving between screens. It also checks the database's return values.
 * Each test starts from an empty database, since Robolectric gives every test a fresh application.
 */
package com.zaltevo.messagerecovery.deleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zaltevo.messagerecovery.deleted.Ads.bannerAd;
import com.zaltevo.messagerecovery.deleted.Database.DB_FUNC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private final DB_FUNC db = new DB_FUNC(RuntimeEnvironment.getApplication());

    private ListActivity open() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Idling runs any work posted to the main looper during setup before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String row(ListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this throw.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    private static void confirmDelete(ListActivity activity) {
        activity.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Presses the dialog's positive button, so callers need a dialog to appear, even with
        // nothing selected.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNamesNewestFirstAndDeletesTheSelectedWithTheirRecords() {
        db.insertUsers("Alice", "2024-01-01 10:00:00");
        db.insert("Alice", "hi", "2024-01-01", "10:00");
        // The comma in "Bob, Jr" checks that the adapter splits at the last comma, not the first.
        db.insertUsers("Bob, Jr", "2024-01-02 10:00:00");
        db.insert("Bob, Jr", "hello", "2024-01-02", "10:00");
        ListActivity activity = open();
        // Bob's later time puts him above Alice.
        assertEquals("Bob, Jr", row(activity, 0));
        assertEquals("Alice", row(activity, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTxt).getVisibility());

        RecyclerView list = activity.findViewById(R.id.list);
        View bob = list.findViewHolderForAdapterPosition(0).itemView;
        // Three clicks select, deselect and select again, so Bob is selected when the delete is
        // confirmed.
        bob.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
        bob.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete).getVisibility());
        bob.performClick();

        confirmDelete(activity);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getDetails("Bob, Jr").isEmpty());
        assertEquals(1, db.getDetails("Alice").size());
        // The adapter count drops to one, and the delete icon is expected hidden again afterwards.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Alice", row(activity, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void deleteWithNothingSelectedRemovesNothing() {
        db.insertUsers("Alice", "2024-01-01 10:00:00");
        ListActivity activity = open();
        confirmDelete(activity);
        assertEquals("Please select any record", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllDB().size());
    }

    @Test
    public void emptyListShowsTheEmptyTextAndTheSharedBanner() {
        bannerAd.adView = new AdView(RuntimeEnvironment.getApplication(), "banner", AdSize.BANNER_HEIGHT_50);
        ListActivity first = open();
        ListActivity second = open();
        assertEquals(View.VISIBLE, second.findViewById(R.id.emptyTxt).getVisibility());
        // A view has one parent, so opening the second screen moves the banner out of the first
        // screen's layAd, leaving it with no child.
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.layAd)).getChildCount());
        assertSame(bannerAd.adView, ((ViewGroup) second.findViewById(R.id.layAd)).getChildAt(0));
    }

    @Test
    public void databaseRules() {
        // Updating a name that was never inserted changes no row and returns 0.
        assertEquals(0, db.updateDateTime("Nobody", "2024-01-01 10:00:00"));
        db.insertUsers("Alice", "2024-01-01 10:00:00");
        assertEquals(1, db.updateDateTime("Alice", "2024-01-03 10:00:00"));
        db.insert("Alice", "hi", "2024-01-01", "10:00");
        ArrayList<String> details = db.getDetails("Alice");
        assertEquals(1, details.size());
        // Each detail entry reads "message,date,time,id", so a message holding a comma would shift
        // these parts; "hi" has none.
        String[] parts = details.get(0).split(",");
        assertEquals("hi,2024-01-01,10:00", parts[0] + "," + parts[1] + "," + parts[2]);
        // No row has id 999 here, so deleteRow reports false; the id taken from parts[3] deletes
        // the one record.
        assertFalse(db.deleteRow("999"));
        assertTrue(db.deleteRow(parts[3]));
        assertTrue(db.getDetails("Alice").isEmpty());
    }
}
