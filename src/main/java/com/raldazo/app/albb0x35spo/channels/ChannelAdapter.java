/*
 * Backs a RecyclerView list of channels. It numbers each row, highlights one, and turns taps into
 * playback requests through PlayerListener. Two positions drive it: selectedPosition controls the
 * highlight and play icon in bindItem, and playingPosition is what a repeated tap, playNext and
 * playPrevious compare against. playlistItems is what is shown, and allItems is the base list the
 * filter searches; the remove action reloads both from PlaylistDatabase. A long press opens a menu
 * that sends the row's url to one of two external players, each waiting first for a DownloadTask
 * result that is appended to the url.
 */
package com.raldazo.app.albb0x35spo.channels;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.raldazo.app.albb0x35spo.ChannelItem;
import com.raldazo.app.albb0x35spo.DownloadTask;
import com.raldazo.app.albb0x35spo.GlobalState;
import com.raldazo.app.albb0x35spo.PlaylistDatabase;
import com.raldazo.app.albb0x35spo.R;
import com.raldazo.app.albb0x35spo.drawer;
import io.table.ShortTableData;

import java.util.ArrayList;

/**
 * Adapter for rendering playlists.
 * Implements Filterable interface which enables live search functionality in the playlist.
 */
public class ChannelAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Boxed Byte constants. Passed to putExtra, they select the Serializable overload rather than
     * the byte one.
     */
    static final Byte MODE_NONE = 0;
    /**
     * MODE_SHARE is the value both player paths put into their share intents.
     */
    static final Byte MODE_ALT = 1;
    static final Byte MODE_SHARE = 2;

    /**
     * Scratch value written both while binding rows and by playNext/playPrevious.
     */
    private int pendingIndex = 0;
    /**
     * This one Context inflates rows, shows toasts and dialogs, starts the player activities and
     * opens the database.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * selectedPosition is the highlighted row and playingPosition the one last handed to the
     * listener. Both start at 0.
     */
    public int selectedPosition = 0;
    public int playingPosition = 0;
    Activity activity;
    PlaylistDatabase store;

    /**
     * The list currently shown. getItemCount, binding and every menu action index into it, so all
     * positions refer to this list and not to allItems.
     */
    ArrayList<com.raldazo.app.albb0x35spo.ChannelItem> playlistItems;
    /** Every saved channel, which each filter run starts from. */
    private ArrayList<ChannelItem> allItems;

    /**
     * Checked for null by the tap handler, playNext and playPrevious, so none of them plays
     * anything until a listener is set.
     */
    PlayerListener playerListener;
    /**
     * Called without a null check when the playing row is tapped again. If it was never set, the
     * resulting exception is absorbed by the click handler's catch and the tap does nothing more.
     */
    ReselectListener reselectListener;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    /**
     * Each adapter opens its own PlaylistDatabase, used by the remove action.
     */
    public ChannelAdapter(Context context, Activity activity, ArrayList<com.raldazo.app.albb0x35spo.ChannelItem> playlistItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.playlistItems = playlistItems;
        // allItems starts as the same list object as playlistItems, not a copy. Changes to the
        // caller's list show in both until a filter or a removal replaces playlistItems.
        this.allItems = playlistItems;
        this.activity = activity;
        store = new PlaylistDatabase(context);
    }

    public interface PlayerListener {
        void onPlay(String url, String title, int id);
    }

    public interface ReselectListener {
        void onReselect();
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setReselectListener(ReselectListener listener) {
        this.reselectListener = listener;
    }

    /**
     * This writes a static flag in GlobalState, so the change reaches every reader of that flag,
     * not only this adapter.
     */
    public void setAutoPlay(boolean autoPlay) {
        GlobalState.autoPlay = autoPlay;
    }

    /**
     * Redraws every row without changing either list or either position.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    // every row uses its own position as view type
    @Override
    public int getItemViewType(int position) {
        // Because no two positions share a view type, a holder is only ever reused for the same
        // position. That keeps the position captured in bindItem's click listener in step with the
        // row.
        return position;
    }

    /**
     * Replaces the list reference and redraws all rows. Positions held in selectedPosition and
     * playingPosition are not adjusted.
     */
    public void updateItems(ArrayList<ChannelItem> newItems) {
        this.playlistItems = newItems;
        notifyDataSetChanged();
    }

    /**
     * When no activity can handle the intent, a toast is shown instead of letting the exception
     * escape.
     */
    private void openExternalPlayerLink() {
        // Called from the positive button of the dialog in openInExternalPlayer. The Uri, the
        // intent action and the toast text are each fetched from ShortTableData by index.
        Uri uri = Uri.parse(ShortTableData.decode(6));
        Intent intent = new Intent(ShortTableData.decode(7), uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, ShortTableData.decode(8), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same fallback as openExternalPlayerLink: a toast instead of an uncaught
     * ActivityNotFoundException.
     */
    private void openSecondaryPlayerLink() {
        // Called from the positive button of the dialog in openInSecondaryPlayer.
        Uri uri = Uri.parse(ShortTableData.decode(37));
        Intent intent = new Intent(ShortTableData.decode(38), uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, ShortTableData.decode(39), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands the stream to an external player, trying a second package when the first one
     * is not installed; if neither is, a dialog offers a link.
     */
    public void openInExternalPlayer(final String url) {
        // GlobalState.currentUrl is read here, at call time, not when the player starts.
        final String[] SHARE_ARGS = {ShortTableData.decode(12), GlobalState.currentUrl};
        // The PackageManager is captured now but used only inside onPostExecute, once the suffix
        // has arrived.
        final PackageManager pm = context.getPackageManager();
        // The suffix is fetched off the UI thread; the players are tried when it arrives.
        new DownloadTask() {
            @Override
            protected void onPostExecute(String suffix) {
                PackageInfo info;
                // Set before the inner try so the fallback branch reuses the already fetched url.
                String processedUrl = url + suffix;
                try {
                    // A package that is not installed makes getPackageInfo throw
                    // NameNotFoundException, and that sends control to the second package.
                    info = pm.getPackageInfo(ShortTableData.decode(13), PackageManager.GET_META_DATA);
                    Intent shareIntent = new Intent(ShortTableData.decode(14));
                    // setDataAndType sets the Uri and the MIME type together. Calling setData and
                    // then setType separately would clear the Uri.
                    shareIntent.setDataAndType(Uri.parse(processedUrl), ShortTableData.decode(15));
                    // Restricts the intent to the package that was found, so no chooser is involved.
                    shareIntent.setPackage(info.packageName);
                    // The two extras are the same for both packages, so the player receives the
                    // mode value and the SHARE_ARGS pair whichever package is found.
                    shareIntent.putExtra(ShortTableData.decode(16), MODE_SHARE);
                    shareIntent.putExtra(ShortTableData.decode(17), SHARE_ARGS);
                    // Only NameNotFoundException is caught around this call. Any other exception
                    // from startActivity is not handled by this try.
                    context.startActivity(shareIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        // The second package is tried only when looking up the first one throws
                        // NameNotFoundException.
                        info = pm.getPackageInfo(ShortTableData.decode(18), PackageManager.GET_META_DATA);
                        Intent shareIntent = new Intent(ShortTableData.decode(19));
                        // Same intent as in the first branch, built with its own table strings and
                        // addressed to the second package.
                        shareIntent.setDataAndType(Uri.parse(processedUrl), ShortTableData.decode(20));
                        shareIntent.setPackage(info.packageName);
                        shareIntent.putExtra(ShortTableData.decode(21), MODE_SHARE);
                        shareIntent.putExtra(ShortTableData.decode(22), SHARE_ARGS);
                        context.startActivity(shareIntent);
                    } catch (PackageManager.NameNotFoundException ex) {
                        // Reached only when neither package is installed.
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(ShortTableData.decode(23));
                        alertDialog.setMessage(ShortTableData.decode(24));
                        // The positive button leads to openExternalPlayerLink. The negative one
                        // only closes the dialog.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ShortTableData.decode(25), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                openExternalPlayerLink();
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ShortTableData.decode(26), new DialogInterface.OnClickListener() {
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

    /**
     * Hands the stream to the secondary player; if it is not installed, a dialog offers a link.
     */
    public void openInSecondaryPlayer(final String url) {

        // Incremented before anything is attempted, so it also counts calls where the fetch fails
        // or the player is missing.
        drawer.adCounter++;

        // Built from GlobalState.currentUrl at call time, like SHARE_ARGS in openInExternalPlayer.
        final String[] SHARE_ARGS = {ShortTableData.decode(27), GlobalState.currentUrl};
        final PackageManager pm = context.getPackageManager();
        // Same fetch off the UI thread as in openInExternalPlayer.
        new DownloadTask() {
            @Override
            protected void onPostExecute(String suffix) {
                PackageInfo info;
                // Unlike the external path, there is no second package to try, so a missing player
                // goes straight to the dialog.
                final String processedUrl = url + suffix;
                try {
                    info = pm.getPackageInfo(ShortTableData.decode(28), PackageManager.GET_META_DATA);
                    Intent shareIntent = new Intent(ShortTableData.decode(29));
                    shareIntent.setDataAndType(Uri.parse(processedUrl), ShortTableData.decode(30));
                    shareIntent.setPackage(info.packageName);
                    shareIntent.putExtra(ShortTableData.decode(31), MODE_SHARE);
                    shareIntent.putExtra(ShortTableData.decode(32), SHARE_ARGS);
                    context.startActivity(shareIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle(ShortTableData.decode(33));
                    alertDialog.setMessage(ShortTableData.decode(34));
                    // The positive button opens openSecondaryPlayerLink, and the negative button
                    // only dismisses.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ShortTableData.decode(35), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openSecondaryPlayerLink();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ShortTableData.decode(36), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        }.execute(drawer.baseUrl);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlaylistItemHolder.
        bindItem((PlaylistItemHolder) holder, position);
    }

    /**
     * Sets the row's text, number and highlight, then installs a click listener that captures both
     * the holder and the position at bind time.
     */
    public void bindItem(final PlaylistItemHolder holder, final int position) {
        // A null entry leaves the row unbound and without a click listener.
        final com.raldazo.app.albb0x35spo.ChannelItem channelItem = playlistItems.get(position);
        if (channelItem != null) {
            holder.bind(channelItem);

            // set item number
            pendingIndex = position + 1; // number 0 not shown
            // Shown numbers are one-based: position 4 is displayed as 5, after the prefix.
            holder.indexView.setText(ShortTableData.decode(3) + pendingIndex);
            // Every bind writes a log line at error level with the position appended.
            Log.e(ShortTableData.decode(4), ShortTableData.decode(5) + position);
            // Cleared first so that after a rebind only the selected row shows the icon.
            holder.playingIcon.setVisibility(View.INVISIBLE);

            // Only the row equal to selectedPosition gets the icon and the selected state.
            // playingPosition plays no part in drawing.
            if (selectedPosition == position) {
                holder.playingIcon.setVisibility(View.VISIBLE);
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }

            // Each bind replaces the previous listener, so the listener always holds the latest
            // captured position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception in this handler, such as an index out of range or an unset
                    // listener, is caught and dropped, which ends the tap silently.
                    try {
                        // tempPos is the holder's position now, while position is the one captured
                        // at bind. They differ if the list changed since the bind, and tempPos is
                        // -1 when the holder is detached.
                        int tempPos = holder.getAdapterPosition();
                        // selectedPosition takes tempPos even when it is -1, and then no row is
                        // highlighted at the next redraw.
                        selectedPosition = tempPos;
                        // for visual hint that the item is pressed
                        holder.playingIcon.setVisibility(View.INVISIBLE);
                        if (selectedPosition == position) {
                            holder.playingIcon.setVisibility(View.VISIBLE);
                            v.setSelected(true);
                            // Redraws every row so the previously selected row drops its icon.
                            notifyDataSetChanged();
                        } else {
                            // When tempPos and position differ, only this view is deselected and
                            // no redraw is requested.
                            v.setSelected(false);

                        }

                        // Tapping the row that is already playing asks for a reselect instead of
                        // restarting playback.
                        if (playingPosition == tempPos) {
                            reselectListener.onReselect();
                        } else {
                            // The item is fetched by the position captured at bind, while
                            // playingPosition below is set to tempPos.
                            com.raldazo.app.albb0x35spo.ChannelItem item = playlistItems.get(position);
                            // Playback moves only for an item with a url and a registered
                            // listener. Otherwise playingPosition keeps its old value.
                            if (item.getUrl() != null && playerListener != null) {
                                playingPosition = tempPos;

                                // Every onPlay call in this class passes 2 as the third argument.
                                playerListener.onPlay(item.getUrl(), item.getName(), 2);
                            }
                        }


                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Every row inflates the same layout. The i argument, the position-based view type from
     * getItemViewType, is ignored.
     */
    public PlaylistItemHolder createItemHolder(ViewGroup parent, int i) {


        View view = inflater.inflate(R.layout.item_playlist2, parent, false);
        return new PlaylistItemHolder(view);
    }

    public void playNext() {
        // Stops at the last item. For an empty list, getItemCount() - 1 is -1, so it returns at
        // once.
        if (playingPosition >= getItemCount() - 1) {
            return;
        }
        // Example: with 5 items and playingPosition 2, pendingIndex becomes 3, item 3 plays, and
        // both positions become 3. At playingPosition 4 the guard above returns. Exceptions inside
        // this try are dropped; if onPlay throws, both positions have already moved.
        try {
            pendingIndex = playingPosition + 1;
            com.raldazo.app.albb0x35spo.ChannelItem item = playlistItems.get(pendingIndex);
            // The position advances only when the next item has a url and a listener is set.
            // Otherwise repeated calls keep trying the same neighbour.
            if (item.getUrl() != null && playerListener != null) {
                playingPosition = pendingIndex;
                // Selection follows playback, so the highlighted row tracks what is playing.
                selectedPosition = playingPosition;
                playerListener.onPlay(item.getUrl(), item.getName(), 2);
                // A full redraw moves the highlight and the play icon to the new row.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void playPrevious() {
        // Stops at the first row. Example: with playingPosition 3, row 2 is tried.
        if (playingPosition <= 0) {
            return;
        }
        // Exceptions are dropped here as in playNext.
        try {
            pendingIndex = playingPosition - 1;
            com.raldazo.app.albb0x35spo.ChannelItem item = playlistItems.get(pendingIndex);
            // As in playNext, the position changes only when the item has a url and a listener is
            // set.
            if (item.getUrl() != null && playerListener != null) {
                playingPosition = pendingIndex;
                selectedPosition = playingPosition;
                playerListener.onPlay(item.getUrl(), item.getName(), 2);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which can be shorter than allItems after filtering.
        return playlistItems.size();
    }

    /**
     * Delegates to createItemHolder, so every holder is a PlaylistItemHolder, which the cast in
     * onBindViewHolder depends on.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemHolder(parent, i);
    }


    /**
     * Holds the title, number and icon views of one row. They are looked up once, in the
     * constructor.
     */
    public class PlaylistItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView indexView;
        ImageView playingIcon;


        /**
         * Sets only the title. bindItem handles the number and the icon, and any exception here is
         * dropped.
         */
        void bind(ChannelItem channelItem) {
            try {
                titleView.setText(channelItem.getName());
                colorGenerator.getRandomColor();
            } catch (Exception e) {
            }
        }

        PlaylistItemHolder(final View itemView) {
            super(itemView);

            // Registered once per holder, so each action reads the holder's current
            // getAdapterPosition instead of a position captured at creation.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // context menu
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                    PopupMenu popupMenu = new PopupMenu(wrapper, titleView, Gravity.END);
                    popupMenu.inflate(R.menu.popup_menu2);
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The first and third cases send the row's url to the two player
                            // paths, and remove deletes the channel from the store.
                            switch (item.getItemId()) {
                                case R.id.mx:
                                    com.raldazo.app.albb0x35spo.ChannelItem channelItem = playlistItems.get(getAdapterPosition());
                                    openInExternalPlayer(channelItem.getUrl());
                                    break;
                                case R.id.remove:
                                    // getAdapterPosition() returns -1 when the holder is no longer
                                    // bound to a row, so removal is skipped then.
                                    if (getAdapterPosition() >= 0) {
                                        com.raldazo.app.albb0x35spo.ChannelItem channelItem2 = playlistItems.get(getAdapterPosition());
                                        // The store is asked to delete by channel name, not by
                                        // position, and its Boolean result picks the toast.
                                        Boolean deleted = store.deleteChannel(channelItem2.getName());
                                        if (deleted) {
                                            Toast.makeText(context, ShortTableData.decode(1), Toast.LENGTH_SHORT).show();
                                            // The list is replaced with what the store returns, so
                                            // a filtered view is replaced by the stored channels.
                                            playlistItems = store.getChannels();
                                            allItems = playlistItems;
                                            // A row removed above the selected and playing ones
                                            // moves them up by one.
                                            if (getAdapterPosition() < selectedPosition) selectedPosition--;
                                            // Example: removing row 1 while playingPosition is 3
                                            // makes it 2. Removing row 3 itself leaves it at 3.
                                            if (getAdapterPosition() < playingPosition) playingPosition--;

                                            // Only an in-range selected index above 0 is replayed.
                                            // After the removal, that index may hold the item that
                                            // followed the removed one.
                                            if (selectedPosition > 0 && playlistItems.size() > 0
                                                    && selectedPosition < playlistItems.size()) {
                                                playerListener.onPlay(playlistItems.get(selectedPosition).getUrl(),
                                                        playlistItems.get(selectedPosition).getName(),
                                                        2);
                                            }
                                            // notifyItemRemoved is followed by a full redraw, so
                                            // every row is rebound with fresh numbers.
                                            notifyItemRemoved(getAdapterPosition());
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(context, ShortTableData.decode(2), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    break;
                                case R.id.wuffy:
                                    channelItem = playlistItems.get(getAdapterPosition());
                                    openInSecondaryPlayer(channelItem.getUrl());
                                    break;
                                default:
                                    break;
                            }

                            // Returning false tells PopupMenu the click was not consumed here.
                            return false;
                        }
                    });

                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire on release.
                    return true;
                }
            });
            // The long-click listener reads titleView only when a long press happens, by which
            // time these lookups have run.
            titleView = (TextView) itemView.findViewById(R.id.item_name);
            indexView = (TextView) itemView.findViewById(R.id.cusId);
            playingIcon = (ImageView) itemView.findViewById(R.id.play);
        }

    }

    @Override
    public Filter getFilter() {
        // A new list is made for each getFilter() call. performFiltering adds to it, and
        // publishResults hands the same list to updateItems.
        final ArrayList<ChannelItem> filteredResult = new ArrayList<>();

        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Expects a non-null constraint, because toString is called on it directly.
                String filterString = constraint.toString();

                // An empty query copies every saved item.
                if (filterString.isEmpty()) {
                    filteredResult.addAll(allItems);
                } else {
                    // Matches against every saved item, not an earlier filter's result.
                    for (ChannelItem channelItem : allItems) {
                        // Both sides are lowercased, so the match ignores case. For example, the
                        // query "new" matches a channel named "Newsroom".
                        if (channelItem.getName().toLowerCase()
                                .contains(filterString.toLowerCase())
                                || channelItem.getName().startsWith(filterString)) {
                            filteredResult.add(channelItem);
                        }
                    }

                }

                // count mirrors the list size. publishResults reads filteredResult directly, not
                // results.
                filterResults.values = filteredResult;
                filterResults.count = filteredResult.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The filtered list replaces playlistItems, and all rows are redrawn.
                updateItems(filteredResult);
            }
        };

    }


}
