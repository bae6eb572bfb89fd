/*
 * This screen lists contact names from DB_FUNC.getAllDB() in a RecyclerView and rebuilds the
 * adapter on every resume, so it reflects changes made while it was hidden. The delete icon is
 * handed to each adapter and opens a confirmation dialog. On confirm, each name in the static
 * RecyclerViewAdapter.selectedRowsNames is removed with deleteAll and then deleteUser, and the
 * list is reloaded. Interstitials are requested on create and on back, and a banner is loaded into
 * layAd on each resume.
 */
package com.zaltevo.messagerecovery.deleted;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevo.messagerecovery.deleted.Ads.Ads_Class;
import com.zaltevo.messagerecovery.deleted.Ads.AudienceNetworkInitializeHelper;
import com.zaltevo.messagerecovery.deleted.Ads.bannerAd;
import com.zaltevo.messagerecovery.deleted.Database.DB_FUNC;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {
    ImageView back;
    bannerAd ban_ad;
    DB_FUNC db;
    ImageView delete;
    TextView emptyTxt;
    RelativeLayout layAd;
    RecyclerView recyclerView;
    /**
     * It starts empty so it is never null before onResume replaces it with the database rows.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ad SDK is initialised here, before onResume loads the first banner.
        AudienceNetworkInitializeHelper.initialize(this);
        setContentView(R.layout.activity_list);
        this.recyclerView = findViewById(R.id.list);
        this.emptyTxt = findViewById(R.id.emptyTxt);
        this.delete = findViewById(R.id.delete);
        // This instance serves the reads; the delete loop opens its own DB_FUNC for each name.
        this.db = new DB_FUNC(this);
        this.back = findViewById(R.id.back);
        this.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ListActivity.this);
                builder.setMessage("Do you want to delete records?");
                builder.setTitle("Delete");
                builder.setCancelable(true);
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null or empty selection both lead to the "Please select any record"
                        // toast, and nothing is deleted.
                        if (RecyclerViewAdapter.selectedRowsNames != null && RecyclerViewAdapter.selectedRowsNames.size() > 0) {
                            // Remove every selected contact together with its stored records
                            for (int position = 0; position < RecyclerViewAdapter.selectedRowsNames.size(); position++) {
                                String name = RecyclerViewAdapter.selectedRowsNames.get(position);
                                DB_FUNC db_func = new DB_FUNC(ListActivity.this);
                                db_func.deleteAll(name);
                                db_func.deleteUser(name);
                            }
                            // The list is re-read only after every selected name is gone, so the
                            // new adapter shows none of them.
                            ArrayList<String> allDB = ListActivity.this.db.getAllDB();
                            if (allDB.size() == 0) {
                                // The empty text shows only when no rows remain.
                                ListActivity.this.emptyTxt.setVisibility(View.VISIBLE);
                            } else {
                                ListActivity.this.emptyTxt.setVisibility(View.GONE);
                            }
                            ListActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(ListActivity.this));
                            // The delete icon is passed in again, matching how onResume builds its
                            // adapter.
                            RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(ListActivity.this, allDB, ListActivity.this.delete);
                            ListActivity.this.recyclerView.setAdapter(recyclerViewAdapter);
                            Toast.makeText(ListActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                            // The icon is hidden only on the successful path; an empty selection
                            // leaves it as it was.
                            ListActivity.this.delete.setVisibility(View.INVISIBLE);
                        } else {
                            Toast.makeText(ListActivity.this, "Please select any record", Toast.LENGTH_SHORT).show();
                        }
                        // This runs in both branches, so the dialog always closes after the
                        // positive button.
                        dialogInterface.cancel();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed means the back icon also triggers the interstitial
                // request below.
                ListActivity.this.onBackPressed();
            }
        });
        Ads_Class.requestInterstitials(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The request runs after super.onBackPressed.
        Ads_Class.requestInterstitials(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first display of the list also happens here.
        this.list = this.db.getAllDB();
        if (this.list.size() == 0) {
            this.emptyTxt.setVisibility(View.VISIBLE);
        } else {
            this.emptyTxt.setVisibility(View.GONE);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, this.list, this.delete);
        this.recyclerView.setAdapter(recyclerViewAdapter);
        // layAd is looked up on each resume because it is only used here.
        this.layAd = findViewById(R.id.layAd);
        // The shared banner is moved into layAd on every resume.
        this.ban_ad = new bannerAd();
        this.ban_ad.loadAd(this.layAd);
    }
}
