/*
 * Shows one list of music items and reacts to download events for them. The error and finish
 * callbacks compare the event's URL with the music model's currently selected URL. An error on
 * that URL shows a toast. A finish on that URL sets the downloaded file as the music file, cancels
 * any scheduled stop and starts playback. Both of those callbacks then redraw the list, while
 * progress events go straight to the adapter's updateProgress for the URL.
 */
package com.yy.android.sleep.ui.sleep;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.DownLoadAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.MusicData;
import com.yy.android.sleep.ui.Base.BaseFragment;

import java.util.List;

public class MusicFragment extends BaseFragment implements DownLoadAck {
	private MusicAdapter musicAdapter ;
	private ListView listView;
	
	/**
	 * This constructor leaves musicAdapter null, which is why refreshAdapter and onDownIng check
	 * it, and why the other download callbacks refresh through refreshAdapter.
	 */
	public MusicFragment() {
		
	}
	
	/**
	 * Builds the adapter and its items before any view exists; onCreateView attaches it to the
	 * list later.
	 */
	public MusicFragment (List<MusicData> list) {
		musicAdapter = new MusicAdapter();
		musicAdapter.setItems(list);
	}
	
	public void refreshAdapter() {
		if (musicAdapter != null) {
			musicAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_music, container,false);
		listView =  (ListView) v.findViewById(R.id.lv_music);
		// musicAdapter is still null here when the no-argument constructor was used.
		listView.setAdapter(musicAdapter);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAdapter();
	}

	@Override
	public void onDownError(String url, int errorCode) {
		String tempUrl = AppContext.INSTANCE.getMusicModel().getMusicUrl();
		// Both URLs must be non-empty before they are compared, so an error with no URL only
		// refreshes the list and shows no toast.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tempUrl)) {
			if (url.equals(tempUrl)) {
				Toast.makeText(getActivity(), getString(R.string.download_error), Toast.LENGTH_SHORT).show();
			}
		}
		refreshAdapter();
	}
	
	@Override
	public void onDownFinish(String url,String fileName) {
		String tempUrl = AppContext.INSTANCE.getMusicModel().getMusicUrl();
		// Only a finished download whose URL matches the current selection starts playback; any
		// other finished download just refreshes the list.
		if (tempUrl != null) {
			if (tempUrl.equals(url)) {
				AppContext.INSTANCE.getMusicManager().setMusicFile(fileName);
				AppContext.INSTANCE.getMusicModel().cancelScheduledStop();
				AppContext.INSTANCE.getMusicManager().playMusic();
			}
		}
		refreshAdapter();
	}
	
	@Override
	public void onDownIng(String url,int process) {
		if (musicAdapter != null) {
			musicAdapter.updateProgress(url, process);
		}
	}
}
