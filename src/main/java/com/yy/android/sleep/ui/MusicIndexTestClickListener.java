/*
 * Each tap asks the shared AppContext music model to load the music index. The activity argument
 * is ignored, and this listener does nothing with the result.
 */
package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.android.sleep.context.AppContext;

/** Music test screen: asks the app's server for the music index (MusicIndexCallbackAck answers). */
final class MusicIndexTestClickListener implements View.OnClickListener {
    MusicIndexTestClickListener(MusicTestActivity activity) {
    }

    @Override
    public void onClick(View v) {
        AppContext.INSTANCE.getMusicModel().loadMusicIndex();
    }
}
