package com.yy.android.sleep.ui.sleep;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.MusicData;

/**
 * Click handler for one music row, holding the adapter, the row's data and its position.
 */
final class MusicAdapter$1 implements View.OnClickListener {
    final Context context;
    final MusicData data;
    final int position;
    final ViewGroup parent;
    final MusicAdapter adapter;

    MusicAdapter$1(MusicAdapter musicadapter, Context context1, MusicData musicdata, int i, ViewGroup viewgroup)
    {
        super();
        adapter = musicadapter;
        context = context1;
        data = musicdata;
        position = i;
        parent = viewgroup;
    }

    @Override
    public final void onClick(View view) {
        // The first tap on the coffee shop row only selects it: no event is reported and nothing
        // previews. Every other tap goes to the else branch, which needs the list to sit inside a
        // SleepActivity for the refresh cast.
        if (context.getString(R.string.music_name_coffee_shop).equals(data.name) && adapter.selectedPosition != position)
        {
        	adapter.selectedPosition = position;
            AppContext.INSTANCE.getShareManager().setMusicUri(data.uri);
            AppContext.INSTANCE.getShareManager().setMusicName(data.name);
            MusicAdapter.resetPlayback();
            adapter.notifyDataSetChanged();
        } else
        {
        	adapter.playingItem = data;
            AppContext.INSTANCE.getLoginManager();
            // Event name is "audio_click_music//" followed by the track name.
            EventReporter.reportEvent((new StringBuilder("audio_click_music//")).append(data.name).toString());
            AppContext.INSTANCE.getShareManager().setMusicName(data.name);
            // Repeating a tap on the selected row reports and refreshes but does not replay.
            if (adapter.selectedPosition != position)
            {
            	adapter.selectedPosition = position;
                AppContext.INSTANCE.getShareManager().setMusicUri(data.uri);
                MusicAdapter.playMusic(data.uri, data.name);
            }
            ((SleepActivity)parent.getContext()).refreshFragments();
        }
    }
}
