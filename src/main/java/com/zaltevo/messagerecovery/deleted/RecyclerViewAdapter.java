/*
 * Each entry is split at its last comma, and only the name before it is shown. Selection is kept
 * as names in the public static selectedRowsNames, so rows sharing a name share one selection
 * state.
 */
package com.zaltevo.messagerecovery.deleted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the "name,columnid" entries of DB_FUNC.getAllDB(); a tap selects or deselects a row, and
 * the delete icon shows while any row is selected.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    public static ArrayList<String> selectedRowsNames;
    Context context;
    ArrayList<String> list;
    ImageView delete;

    public RecyclerViewAdapter(Context context, ArrayList<String> list, ImageView delete) {
        this.context = context;
        this.list = list;
        this.delete = delete;
        // Replacing the static list drops any selection left by an earlier adapter, so a rebuilt
        // list starts with nothing selected.
        selectedRowsNames = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Example: "Bob, Jr,7" gives the name "Bob, Jr"; an entry with no comma makes substring(0,
        // -1) throw.
        String entry = this.list.get(position);
        // The columnid follows the last comma; the name may hold commas of its own.
        final String name = entry.substring(0, entry.lastIndexOf(','));
        holder.name.setText(name);
        // Recycled rows keep their old background, so every bind sets it again from the selection
        // list.
        showSelection(holder.itemView, selectedRowsNames.contains(name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove returns true when the name was selected, so its negation toggles: a
                // selected name is removed and its row ends deselected, while an unselected one is
                // added.
                boolean selected = !selectedRowsNames.remove(name);
                if (selected) {
                    selectedRowsNames.add(name);
                }
                showSelection(view, selected);
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                RecyclerViewAdapter.this.delete.setVisibility(selectedRowsNames.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    void showSelection(View row, boolean selected) {
        row.setBackgroundColor(ContextCompat.getColor(this.context, selected ? R.color.selected : R.color.unselected));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
        }
    }
}
