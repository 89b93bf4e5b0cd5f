/*
 * Binds the music list rows and turns a tap into playback. The bundled coffee-shop track plays
 * from a raw resource. Other tracks play from the download cache, or are queued for download. Each
 * bound item keeps its row holder in obj, and playingItem keeps the last tapped downloadable
 * track, so updateProgress can move that row's bar for a matching url. selectedPosition stops a
 * repeated tap on the same row from restarting playback.
 */
package com.yy.android.sleep.ui.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.DownInfo;
import com.yy.android.sleep.entity.MusicData;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

public final class MusicAdapter extends BaseListAdapter<MusicData> {

    /**
     * The last tapped track, except for a first tap on the bundled one; updateProgress reads its
     * obj and uri.
     */
    MusicData playingItem;

    /**
     * The row last chosen, -1 until the first tap; a tap on this same row never restarts playback.
     */
    int selectedPosition = -1;

    // Plays the bundled coffee-shop track.
    private static void playCoffeeShop() {
        AppContext.INSTANCE.getMusicModel().reset();
        AppContext.INSTANCE.getMusicManager().setRawSource(R.raw.coffee_shop);
        AppContext.INSTANCE.getMusicManager().play();
        AppContext.INSTANCE.getMusicModel().start();
    }

    // Plays a cached track, or stops playback and starts downloading it.
    private static void playMusic(String url, String name) {
        // A cached url plays from its local file at once. Otherwise current playback stops and a
        // DownInfo carrying url and name goes to the download helper. While the model reports this
        // uri as playing and it is still uncached, getView shows the row's progress bar instead of
        // the tick.
        if (AppContext.INSTANCE.getDownloadHelper().isCached(url)) {
            String path = AppContext.INSTANCE.getDownloadHelper().getCachePath(url);
            AppContext.INSTANCE.getMusicManager().setFileSource(path);
            AppContext.INSTANCE.getMusicModel().reset();
            AppContext.INSTANCE.getMusicManager().play();
            AppContext.INSTANCE.getMusicModel().start();
        } else {
            AppContext.INSTANCE.getMusicManager().stop();
            DownInfo info = new DownInfo();
            info.setUrl(url);
            info.setName(name);
            AppContext.INSTANCE.getDownloadHelper().download(info);
        }
    }

    /**
     * Only playingItem's row is touched, and only when url equals its uri; a null item, an empty
     * uri or an obj that is not a holder leaves every bar as it is.
     */
    public final void updateProgress(String url, int progress) {
        if (playingItem != null && playingItem.obj != null && playingItem.obj instanceof MusicViewHolder) {
            MusicViewHolder holder = (MusicViewHolder) playingItem.obj;
            if (!TextUtils.isEmpty(playingItem.uri) && playingItem.uri.equals(url)) {
                holder.downloadProgress.setProgress(progress);
            }
        }
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        MusicViewHolder holder;
        // Rows are recycled: a view that already has a tag reuses its holder rather than inflating
        // the layout and looking up the child views again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (MusicViewHolder) convertView.getTag();
        } else {
            holder = new MusicViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_music_name);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.music_sel);
            holder.downloadProgress = (ProgressBar) convertView.findViewById(R.id.pb_downing);
            convertView.setTag(holder);
        }
        final MusicData item = getItem(position);
        if (item != null) {
            holder.nameView.setText(item.name);

            String playingUri = AppContext.INSTANCE.getMusicModel().getPlayingUri();
            // The playing track shows the tick once it is playable (cached, or the bundled track
            // matched by name) and the progress bar while it is still downloading; every other row
            // hides both.
            if (item.uri != null && item.uri.equals(playingUri)) {
              if(AppContext.INSTANCE.getDownloadHelper().isCached(item.uri) || item.name.equals(context.getString(R.string.music_name_coffee_shop))){
                holder.downloadProgress.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
              }else{
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.GONE);
              }

            } else {
                holder.downloadProgress.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundled track is recognised by its display name, not by its uri. Its
                    // first tap selects and plays it; no event is reported.
                    if (item.name.equals(context.getString(R.string.music_name_coffee_shop)) && selectedPosition != position) {
                        selectedPosition = position;
                        AppContext.INSTANCE.getMusicModel().setMusicUri(item.uri);
                        AppContext.INSTANCE.getMusicModel().setMusicName(item.name);
                        playCoffeeShop();
                        notifyDataSetChanged();
                    } else {
                        // Trace: a second tap on the bundled row reaches this branch with
                        // selectedPosition equal to position, so it reports the event and
                        // refreshes but does not restart playback; any row tapped twice behaves
                        // the same way.
                        playingItem = item;
                        EventReporter.reportEvent("audio_click_music//" + item.name);
                        AppContext.INSTANCE.getMusicModel().setMusicName(item.name);
                        if (selectedPosition != position) {
                            selectedPosition = position;
                            AppContext.INSTANCE.getMusicModel().setMusicUri(item.uri);
                            playMusic(item.uri, item.name);
                        }
                        // Rebinding every page's rows moves the marker to the new choice.
                        ((SleepActivity) parent.getContext()).refreshFragments();
                    }
                }

            });
            // Links the item to the holder now showing it, so updateProgress can reach its bar.
            item.obj = holder;
        }
        return convertView;
    }
}
