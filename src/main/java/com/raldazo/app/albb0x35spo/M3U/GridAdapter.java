/*
 * Shows M3U entries as grid tiles. Each tile has the entry's name and either its logo loaded by
 * Picasso or a rounded letter tile in a random material colour. Tapping a tile starts the
 * playerExo activity with an extra built around the entry's id. The shown list changes only
 * through setItems. getFilter returns a Filter that reads GlobalState.playlist on a worker thread
 * and then passes the matches to setItems, which redraws the whole grid.
 */
package com.raldazo.app.albb0x35spo.M3U;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.balysv.materialripple.MaterialRippleLayout;
import com.raldazo.app.albb0x35spo.GlobalState;
import com.raldazo.app.albb0x35spo.R;
import com.raldazo.app.albb0x35spo.playerExo;
import com.squareup.picasso.Picasso;
import io.table.ShortTableData;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Holds the list read from GlobalState.playlist in the last filtering pass. It is written on
     * the filter's worker thread, and display code never reads it.
     */
    private List<M3UEntry> allEntries;
    /**
     * The list the grid shows and getItemCount counts. Only setItems assigns it, and the
     * constructor leaves it unset.
     */
    private List<M3UEntry> entries;
    private ColorGenerator colorGenerator;

    public GridAdapter(Context context) {
        this.context = context;
        this.colorGenerator = ColorGenerator.MATERIAL;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself when it lays the
     * holder out.
     */
    public GridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_items, parent, false);
        return new GridViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindGridItem((GridViewHolder) viewHolder, i);
    }

    public void bindGridItem(final GridViewHolder holder, int position) {

        final M3UEntry entry = entries.get(position);

        holder.titleView.setText(entry.getName());

        // The listener captures this bind's entry, so a recycled holder gets a new listener on
        // each bind and a tap always opens the entry now shown.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, playerExo.class);
                // The extra's value is the entry id placed between two table strings, with no
                // separator added.
                i.putExtra(ShortTableData.decode(208), ShortTableData.decode(209)+entry.getId()+ShortTableData.decode(210));
                // The context may not be an Activity, and starting an activity from a non-activity
                // context requires a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        // A colour is drawn on every bind, so a letter tile can change colour when it scrolls out
        // and back.
        int defaultBackgroundColor = colorGenerator.getRandomColor();
        // An empty logo gives a tile showing the name's first character with corner radius 30. Any
        // other logo value is loaded into the same ImageView by Picasso.
        if(entry.getLogo().isEmpty()) {
            holder.coverView.setImageDrawable(TextDrawable.builder()
                    .buildRoundRect(String.valueOf(entry.getName().charAt(0)), defaultBackgroundColor, 30));
        } else {
            Picasso.get().load(entry.getLogo()).into(holder.coverView);
        }

    }

    public void setItems(List<M3UEntry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        MaterialRippleLayout rippleLayout;
        TextView titleView;
        ImageView coverView;

        GridViewHolder(final View itemView) {
            super(itemView);

            rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.viewitem);
            titleView = (TextView) itemView.findViewById(R.id.item_name);
            coverView = (ImageView) itemView.findViewById(R.id.cimg);
        }
    }

    @Override
    public Filter getFilter() {
        // This list is created once per getFilter call, and both callbacks of the returned Filter
        // capture it.
        final List<M3UEntry> filtered = new ArrayList<>();
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Every run starts from GlobalState.playlist, and an empty query restores every
                // entry. This runs on a worker thread, so the shown tiles change only in
                // publishResults.
                allEntries = GlobalState.playlist.getEntries();
                String filter = charSequence.toString();
                if(filter.isEmpty()) {
                    filtered.addAll(allEntries);
                } else {
                    for(M3UEntry al : allEntries) {
                        // A match is a case-insensitive substring or a case-sensitive prefix. For
                        // example, the query "new" matches a name "News 24" through the lowercase
                        // test.
                        if(al.getName().toLowerCase().contains(filter.toLowerCase()) || al.getName().startsWith(filter)) {
                            filtered.add(al);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The captured list is passed directly. It is the same object that
                // performFiltering stored in results.values.
                setItems(filtered);
            }
        };

    }
}
