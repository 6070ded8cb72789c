/*
 * Shows playlist entries as numbered rows with a name, a logo or letter thumbnail, a favourite
 * star, and a play icon on the selected row, and drives playback through a PlayerListener. A tap
 * calls onPlay with the row's URL. playNext and playPrevious step currentIndex by one and call
 * onQueue. Both paths move selectedPosition and redraw the list. setEntries, which the filter also
 * calls, stores the list and rebuilds per-row favourite flags by matching names against
 * PlaylistDatabase. A long press opens a menu that either adds the row to the database or hands
 * its URL, with a downloaded suffix appended, to an external package.
 */
package com.raldazo.app.albb0x35spo.M3U;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.raldazo.app.albb0x35spo.ChannelItem;
import com.raldazo.app.albb0x35spo.DownloadTask;
import com.raldazo.app.albb0x35spo.GlobalState;
import com.raldazo.app.albb0x35spo.PlaylistDatabase;
import com.raldazo.app.albb0x35spo.R;
import com.raldazo.app.albb0x35spo.drawer;
import com.squareup.picasso.Picasso;
import io.table.ShortTableData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public static final String TAG = ShortTableData.decode(328);
    /**
     * The row that shows the play icon and the selected state. Taps and playNext/playPrevious set
     * it, and bindPlaylistItem compares it with each bound position.
     */
    public int selectedPosition = 0;
    public int previousPosition = 0;
    /**
     * These are boxed Byte constants, so when MODE_VIDEO is passed to Intent.putExtra, Java picks
     * the Serializable overload rather than the byte one.
     */
    static final Byte MODE_NONE = 0;
    static final Byte MODE_AUDIO = 1;
    static final Byte MODE_VIDEO = 2;
    Activity activity;
    PlayerListener playerListener;
    /**
     * These are the favourites as last read from the database. Each is matched to rows by name
     * only.
     */
    ArrayList<ChannelItem> favoriteChannels = new ArrayList<>();
    SelectionListener selectionListener;
    /**
     * Holds the playlist indexes whose name equals a favourite's name, sorted ascending. A name
     * repeated in several rows adds each of those rows.
     */
    ArrayList<Integer> favoritePositions = new ArrayList<>();
    PlaylistDatabase database;
    /**
     * Holds one string per row, read by position in bindPlaylistItem. setEntries and the favourite
     * menu action rebuild it.
     */
    ArrayList<String> favoriteFlags = new ArrayList<>();

    //=============================================================
    // Interfaces
    //=============================================================

    public interface PlayerListener {

        void onPlay(String link, String name, int type); //Plays the entry the user picked
        void onQueue(String link, String name, int type); //Plays the entry reached by next or previous

    }

    public interface SelectionListener {


    }
    /**
     * setEntries stores the caller's list reference here, and the filter hands its result to
     * setEntries.
     */
    private final Context context;
    private List<M3UEntry> playlist;
    private final LayoutInflater inflater;
    /**
     * ColorGenerator.MATERIAL is a shared palette. A random colour is taken from it for each
     * letter thumbnail bind.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;


    /**
     * The activity is kept for the dialogs and for starting activities, which the application
     * context cannot do without a new task, and the context for toasts and the database.
     */
    public PlaylistAdapter(Context context, Activity activity) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The list starts empty, so getItemCount returns 0 until setEntries is called.
        this.playlist = new ArrayList<>();
        this.activity = activity;
        // The database is opened once per adapter. setEntries and the long-press menu both use it.
        database = new PlaylistDatabase(context);
    }

    /**
     * The intent is started from the activity. If no installed app handles it, a long toast
     * appears instead of the exception propagating.
     */
    private void openStoreLink() {
        Uri uri = Uri.parse(ShortTableData.decode(294));
        Intent intent = new Intent(ShortTableData.decode(295), uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, ShortTableData.decode(296), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This is the same pattern as openStoreLink, using the other table strings. It is reached from
     * the dialog in shareViaPackage.
     */
    private void openDownloadLink() {
        Uri uri = Uri.parse(ShortTableData.decode(325));
        Intent intent = new Intent(ShortTableData.decode(326), uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, ShortTableData.decode(327), Toast.LENGTH_LONG).show();
        }
    }

    //=============================================================
    // RecyclerView
    //=============================================================

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a row's place rather than its entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return playlist.size();
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    //=============================================================
    // Creates ViewHolder object
    //=============================================================

    public PlaylistViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // The inflater comes from the adapter's context. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder(view);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindPlaylistItem((PlaylistViewHolder) holder, position);
    }

    //=============================================================
    // Displays data at a certain position
    //=============================================================
    int targetPosition = 0;
    /**
     * Holds the index of the entry last sent to the listener. playNext and playPrevious step from
     * it.
     */
    public int currentIndex = 0;
    public void bindPlaylistItem(final PlaylistViewHolder holder, final int position) {

        M3UEntry m3uEntry = playlist.get(position);

        // A null entry leaves the holder exactly as it was last bound. No text, icon or listener
        // is reset.
        if (m3uEntry != null) {

            holder.bind(m3uEntry);
            // The shown number is 1-based. For example, position 0 shows the prefix followed by 1,
            // and position 9 shows it followed by 10.
            targetPosition = position + 1;
            holder.idView.setText(ShortTableData.decode(285) + targetPosition);


            Log.e(ShortTableData.decode(286), ShortTableData.decode(287)+position);
            // When the flags list is empty, the star is not touched and keeps the visibility from
            // the holder's previous row.
            if (favoriteFlags != null && favoriteFlags.size() > 0){

                    if(favoriteFlags.get(position).equals(ShortTableData.decode(288))) {
                        holder.starIcon.setVisibility(View.VISIBLE);

                    } else {
                        holder.starIcon.setVisibility(View.GONE);
                    }
            }




            // The icon and selection are reset before the check because holders are recycled.
            // Without the reset, a reused row would keep the play icon of the row it showed
            // before.
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.itemView.setSelected(false);

            if (selectedPosition == position) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.itemView.setSelected(true);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The index used for playback comes from holder.getAdapterPosition(), not from the position
                        // captured at bind time.
                        int currentPosition = holder.getAdapterPosition();

                        // The new selection is stored before the comparison, so the redraw below
                        // moves the play icon to this row.
                        selectedPosition = currentPosition;
                        holder.playIcon.setVisibility(View.INVISIBLE);
                        // If the holder still sits at its bind-time position, notifyDataSetChanged
                        // rebinds every row and clears the icon from the row selected before.
                        if (selectedPosition == position) {
                            holder.playIcon.setVisibility(View.VISIBLE);
                            holder.itemView.setSelected(true);
                            notifyDataSetChanged();
                        }
                        // If getAdapterPosition returns -1, the get throws and the catch below
                        // ignores the tap.
                        M3UEntry link = playlist.get(currentPosition);
                        if (link.getUrl() != null && playerListener != null) {
                            // currentIndex moves only when the entry has a URL and a listener is
                            // set. Otherwise the tap changes the selection but not the playback
                            // index.
                            currentIndex = currentPosition;
                            playerListener.onPlay(link.getUrl(), link.getName(), 1);

                        }

                    } catch (Exception e) {
                    }
                }
            });

        }
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * This writes a static field on GlobalState, so the setting is shared beyond this adapter.
     */
    public void setAutoPlay(boolean autoPlay) {
        GlobalState.autoPlay = autoPlay;
    }

    /**
     * Redraws every row, for example after selectedPosition is changed from outside.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Appends the string fetched by DownloadTask from drawer.baseUrl to the link, with no
     * separator, and offers it to one package, then a second. If neither is installed, a dialog
     * with a store link appears. The task runs off the UI thread, and the offer is made when its
     * result arrives.
     */
    public void shareUrl(final String link) {
        // The title and current URL are captured when the method is called, before the download
        // finishes.
        String ref = GlobalState.currentUrl;
        String title = ShortTableData.decode(300);
        final String[] extras = new String[]{title, ref};
        final PackageManager pm = context.getPackageManager();
        new DownloadTask() {
            @Override
            protected void onPostExecute(String suffix) {
                // Java string concatenation turns a null suffix into the four letters "null" at
                // the end of the link.
                final String url = link + suffix;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed. That exception is what moves control to the second package, and
                    // then to the dialog.
                    final PackageInfo info = pm.getPackageInfo(ShortTableData.decode(301), PackageManager.GET_META_DATA);

                    final Intent share = new Intent(ShortTableData.decode(302));
                    share.setDataAndType(Uri.parse(url), ShortTableData.decode(303));
                    share.putExtra(ShortTableData.decode(304), MODE_VIDEO);
                    // setPackage limits the intent to the found package, so no chooser is shown.
                    share.setPackage(info.packageName);
                    share.putExtra(ShortTableData.decode(305), extras);

                    activity.startActivity(share);

                } catch (PackageManager.NameNotFoundException e1) {

                    try {
                        final PackageInfo info = pm.getPackageInfo(ShortTableData.decode(306), PackageManager.GET_META_DATA);

                        final Intent share = new Intent(ShortTableData.decode(307));
                        share.setDataAndType(Uri.parse(url), ShortTableData.decode(308));
                        share.putExtra(ShortTableData.decode(309), MODE_VIDEO);
                        share.setPackage(info.packageName);
                        share.putExtra(ShortTableData.decode(310), extras);

                        activity.startActivity(share);

                    } catch (PackageManager.NameNotFoundException e2) {
                        // This dialog appears only when neither package is found. Its positive
                        // button calls openStoreLink, and its negative button only dismisses.
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                new ContextThemeWrapper(activity, R.style.myDialog)).create();
                        alertDialog.setTitle(ShortTableData.decode(311));
                        alertDialog.setMessage(ShortTableData.decode(312));

                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ShortTableData.decode(313),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openStoreLink();
                                    }
                                });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ShortTableData.decode(314),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            }
        }.execute(drawer.baseUrl);
    }

    public void shareViaPackage(final String link) {
        // The counter is incremented on every call, before the download starts and whether or not
        // the share succeeds.
        drawer.adCounter++;
        String ref = GlobalState.currentUrl;
        String title = ShortTableData.decode(315);
        final String[] extras = new String[]{title, ref};
        final PackageManager pm = context.getPackageManager();
        new DownloadTask() {
            @Override
            protected void onPostExecute(String suffix) {
                final String url = link + suffix;

                try {
                    // This method tries only one package. If it is missing, the dialog below
                    // offers openDownloadLink.
                    final PackageInfo info = pm.getPackageInfo(ShortTableData.decode(316), PackageManager.GET_META_DATA);

                    final Intent share = new Intent(ShortTableData.decode(317));
                    share.setDataAndType(Uri.parse(url), ShortTableData.decode(318));
                    share.setPackage(info.packageName);
                    share.putExtra(ShortTableData.decode(319), MODE_VIDEO);
                    share.putExtra(ShortTableData.decode(320), extras);

                    activity.startActivity(share);

                } catch (final PackageManager.NameNotFoundException e) {
                    // This dialog is built on the activity without a theme wrapper, unlike the one
                    // in shareUrl; a dialog needs an activity's window.
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle(ShortTableData.decode(321));
                    alertDialog.setMessage(ShortTableData.decode(322));

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ShortTableData.decode(323),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openDownloadLink();
                                }
                            });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ShortTableData.decode(324),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        }.execute(drawer.baseUrl);
    }

    /**
     * Stores the given list reference, then rebuilds the favourite state from the database before
     * redrawing. Matching compares every favourite with every row, so the work grows with
     * favourites times rows.
     */
    public void setEntries(List<M3UEntry> entries) {
        this.playlist = entries;
        favoriteChannels = database.getChannels();
        favoritePositions.clear();
        favoriteFlags.clear();
        String logSeparator = ShortTableData.decode(291);
        String logPrefix = ShortTableData.decode(290);

        for(int a = 0; a < favoriteChannels.size(); a++) {
            for(int b = 0; b < playlist.size(); b++) {
                if(favoriteChannels.get(a).getName().equals(playlist.get(b).getName())) { //a = selection from db, b = playlist
                    this.favoritePositions.add(b);
                }

            }
        }
        // Sorting puts the positions in ascending order before they are used as insertion indexes
        // below.
        Collections.sort(this.favoritePositions);

        for(int a = 0; a < favoritePositions.size(); a++) {
            Log.e(ShortTableData.decode(289), logPrefix+String.valueOf(favoritePositions.get(a))+logSeparator+a);
        }
        // First, one fill value is added per row, so the list size equals the playlist size.
        for(int a = 0; a < playlist.size(); a++) {
            this.favoriteFlags.add(ShortTableData.decode(292));
        }
        // Each add(index, value) inserts and shifts later items right. For example, with 4 rows
        // and favourites at 1 and 3, the fill list [f,f,f,f] becomes [f,m,f,f,f] and then
        // [f,m,f,m,f,f], so the list grows by one per favourite position.
        for(int a = 0; a < favoritePositions.size(); a++) {
            this.favoriteFlags.add(favoritePositions.get(a), ShortTableData.decode(293)); //inserts the favourite marker at that position
        }


        notifyDataSetChanged();
    }

    /**
     * There is no move from the last row. For example, with 5 rows and currentIndex 4, the method
     * returns at once.
     */
    public void playNext() {
        if(currentIndex >= getItemCount() - 1) return;
        try {
            targetPosition = currentIndex + 1;

            M3UEntry link = playlist.get(targetPosition);
            // selectedPosition and currentIndex change only when the entry has a URL and a
            // listener is set. Any exception is caught and ignored.
            if (link.getUrl() != null && playerListener != null) {
                selectedPosition = targetPosition;
                currentIndex = targetPosition;
                playerListener.onQueue(link.getUrl(), link.getName(), 1);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void playPrevious() {
        // There is no move before the first row. Index 0 returns at once.
        if(currentIndex <= 0) return;
        try {
            targetPosition = currentIndex - 1;
            M3UEntry link = playlist.get(targetPosition);
            if (link.getUrl() != null && playerListener != null) {
                selectedPosition = targetPosition;
                currentIndex = targetPosition;
                playerListener.onQueue(link.getUrl(), link.getName(), 1);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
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
                // Every run starts from GlobalState.playlist, so a new query is not narrowed by
                // the previous one. This runs on a worker thread, so it reads a local list and
                // leaves the shown rows to publishResults.
                List<M3UEntry> playlist = GlobalState.playlist.getEntries();
                String filter = charSequence.toString();
                if(filter.isEmpty()) {
                    filtered.addAll(playlist);
                } else {
                    for(M3UEntry al : playlist) {
                        // A match is a case-insensitive substring or a case-sensitive prefix. For
                        // example, "new" matches "News 24".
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
                // Routes the matches through setEntries, so the favourite flags are rebuilt for
                // the filtered rows. The captured list object becomes the adapter's playlist.
                setEntries(filtered);
            }
        };

    }

    //=============================================================
    // Class ViewHolder
    //=============================================================

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {

        ImageView starIcon;
        ImageView thumbnail;
        TextView titleView;
        TextView idView;
        ImageView playIcon;


        PlaylistViewHolder(View itemView) {
            super(itemView);

            // The listener is attached once per holder. Each menu action reads getAdapterPosition
            // when it is chosen, so it acts on the row shown at that moment.
            itemView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The popup is themed through a wrapper around the adapter's context
                            // and anchored to the title at its end edge.
                            ContextThemeWrapper context = new ContextThemeWrapper(PlaylistAdapter.this.context, R.style.PopupMenu);
                            final PopupMenu popup = new PopupMenu(context, titleView, Gravity.END);
                            popup.inflate(R.menu.popup_menu);
                            // The popup is shown before the click listener is set. This is fine
                            // because a choice can only come after the popup is on screen.
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    M3UEntry m3uEntry;

                                    switch (item.getItemId()) {
                                        case R.id.wuffy:
                                            // The row's URL is handed to shareViaPackage. The
                                            // external package is picked there, after the suffix
                                            // download completes.
                                            m3uEntry = playlist.get(getAdapterPosition());
                                            shareViaPackage(m3uEntry.getUrl());
                                            break;
                                        case R.id.fvt:
                                            // Guarded so a negative getAdapterPosition() never reaches
                                            // playlist.get.
                                            if(getAdapterPosition() >= 0) {
                                                m3uEntry = playlist.get(getAdapterPosition());
                                                Cursor found = database.searchChannels(m3uEntry.getName());
                                                boolean exists = found.getCount() != 0;
                                                // The cursor is closed once its count has been read.
                                                // Only whether any match exists is used.
                                                found.close();
                                                if(!exists) {
                                                    Boolean addToDB = database.addChannel(m3uEntry.getName(), m3uEntry.getUrl());
                                                    if(addToDB) {
                                                        Toast.makeText(PlaylistAdapter.this.context, ShortTableData.decode(277), Toast.LENGTH_SHORT).show();

                                                        // The star is shown on this holder immediately. The
                                                        // rebuild below then makes the flags agree with it
                                                        // on the next bind.
                                                        starIcon.setVisibility(View.VISIBLE);

                                                        // This repeats the favourite rebuild from setEntries
                                                        // against the current playlist. A change to one
                                                        // rebuild affects rows differently from the other
                                                        // unless both are changed.
                                                        favoriteChannels.clear();
                                                        favoriteChannels = database.getChannels();

                                                        favoritePositions.clear();
                                                        favoriteFlags.clear();

                                                        for(int a = 0; a < favoriteChannels.size(); a++) {
                                                            for(int b = 0; b < playlist.size(); b++) {
                                                                if(favoriteChannels.get(a).getName().equals(playlist.get(b).getName())) { //a = selection from db, b = playlist
                                                                    favoritePositions.add(b);
                                                                }

                                                            }
                                                        }
                                                        Collections.sort(favoritePositions);

                                                        for(int a = 0; a < favoritePositions.size(); a++) {
                                                            Log.e(ShortTableData.decode(278), ShortTableData.decode(279)+String.valueOf(favoritePositions.get(a))+ShortTableData.decode(280)+a);
                                                        }
                                                        for(int a = 0; a < playlist.size(); a++) {
                                                            favoriteFlags.add(ShortTableData.decode(281));
                                                        }
                                                        for(int a = 0; a < favoritePositions.size(); a++) {
                                                            // The insertion shifts later flags exactly as in
                                                            // setEntries. The list grows by one item per matched
                                                            // position.
                                                            favoriteFlags.add(favoritePositions.get(a), ShortTableData.decode(282)); //inserts the favourite marker at that position
                                                        }
                                                        notifyDataSetChanged();
                                                    } else {
                                                        Toast.makeText(PlaylistAdapter.this.context, ShortTableData.decode(283), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(PlaylistAdapter.this.context, ShortTableData.decode(284), Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                            break;
                                        case R.id.mx:
                                            m3uEntry = playlist.get(getAdapterPosition());
                                            // The row's URL is handed to shareUrl, which tries two
                                            // packages before showing its store dialog.
                                            shareUrl(m3uEntry.getUrl());
                                            break;
                                    }
                                    // Returning false leaves the menu item unconsumed. The popup
                                    // still closes after the choice.
                                    return false;
                                }

                            });


                            // Returning true consumes the long press, so the row's click listener
                            // does not also start playback.
                            return true;
                        }
                    }
            );

            starIcon = (ImageView) itemView.findViewById(R.id.star);
            titleView = (TextView) itemView.findViewById(R.id.item_name);
            idView = (TextView) itemView.findViewById(R.id.cusId);
            playIcon = (ImageView) itemView.findViewById(R.id.play);
            thumbnail = (ImageView) itemView.findViewById(R.id.cimg);

        }

        /**
         * Sets the title and thumbnail. Any exception is caught, so a failure here still lets
         * bindPlaylistItem go on with the number, star and play icon.
         */
        void bind(M3UEntry m3uEntry) {
            try {
                titleView.setText(m3uEntry.getName());

                // A colour is drawn on every bind, so a letter thumbnail can change colour when
                // its row is rebound.
                int defaultBackgroundColor = colorGenerator.getRandomColor();
                // An empty logo gives a tile showing the name's first character with corner radius
                // 20. Otherwise Picasso loads the logo into the thumbnail.
                if (m3uEntry.getLogo().isEmpty()) {
                    thumbnail.setImageDrawable(TextDrawable.builder()
                            .buildRoundRect(String.valueOf(m3uEntry.getName().charAt(0)), defaultBackgroundColor, 20));
                } else {
                    Picasso.get().load(m3uEntry.getLogo()).into(thumbnail);
                }
            } catch (Exception e) {
            }
        }
    }
}
