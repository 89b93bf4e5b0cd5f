/*
 * Wraps one MediaPlayer behind a lazily created static singleton and plays a MusicTrack from one
 * of three sources chosen by SourceType. setSource stores the source and track, and play resets
 * the player and dispatches to a storage-file path, a network path, or a raw resource loaded
 * through MediaPlayer.create, which swaps in a new player. getPlayer rebuilds the player after
 * stop has released it, and attachListeners puts the completion and seek listeners on each new
 * player. play does nothing until setSource has set a track.
 */
package com.yy.android.sleep.media;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.yy.android.sleep.context.AppContext;

import java.io.File;
import java.io.IOException;

public final class MediaManager {
	
    public static MediaManager instance;

    private MediaPlayer player;
    private MusicTrack track;
    /**
     * Starts as RAW_MUSIC; setSource always replaces it together with the track.
     */
    private SourceType sourceType = SourceType.RAW_MUSIC;

    /**
     * Attached by attachListeners together with the seek listener. A looping player does not
     * report completion, so this log shows only for non-looping playback.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mp) {
            Log.i("MediaManager", " onCompletion ");
        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public final boolean onError(MediaPlayer player, int what, int extra) {
            return false;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public final void onBufferingUpdate(MediaPlayer player, int percent) {
        }
    };
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        public final boolean onInfo(MediaPlayer player, int what, int extra) {
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public final void onPrepared(MediaPlayer mediaplayer) {
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public final void onSeekComplete(MediaPlayer mp) {
            Log.i("MediaManager", " onSeekComplete ");
        }
    };
    
    private MediaManager() {
    	this.player = new MediaPlayer();
    	attachListeners();
    }

    /**
     * The first call builds the player and attaches its listeners in the constructor; later calls
     * return the same instance.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /**
     * Package-private. stop sets player to null, and this accessor then creates a fresh player
     * with listeners, so callers never get null.
     */
    final MediaPlayer getPlayer() {
        if (player == null) {
        	player = new MediaPlayer();
        	attachListeners();
        }
        return player;
    }

    /**
     * The network path goes straight to setDataSource, and prepare() is synchronous, so it blocks
     * the calling thread until the source is ready. Each caught failure leads to a false return.
     */
    private boolean playNetMusic() {
        try {
            String filePath = this.track.getPath();
            getPlayer().reset();
            getPlayer().setDataSource(filePath);
            getPlayer().prepare();
            getPlayer().setLooping(true);
            getPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public final void onPrepared(MediaPlayer mediaplayer) {
                    getPlayer().start();
                }
            });
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean playSdcardMusic() {
        String filePath = this.track.getPath();
        // Plays only when the path is non-empty and the file exists; otherwise it returns false
        // and leaves the player in the reset state play put it in.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            try {
                filePath = this.track.getPath();
                getPlayer().setDataSource(filePath);
                setLooping(true);
                getPlayer().prepare();
                getPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public final void onPrepared(MediaPlayer mediaplayer) {
                        getPlayer().start();
                    }
                });
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean playRawMusic() {
    	if (this.track != null) {
    		try {
    	    	int rawId = this.track.getResId();
    			// MediaPlayer.create returns a player already prepared for the resource, so the
    			// old one is released and replaced. Listeners are attached again because the
    			// earlier ones belonged to the released player.
    			getPlayer().release();
    			this.player = MediaPlayer.create(AppContext.INSTANCE.getApplication(), rawId);
        	    setLooping(true);
        	    attachListeners();
    	        player.start();
    		} catch (Exception e) {
    			// Any failure is only logged; this method returns false in every case.
    			Log.e("MediaManager", "rawMusicPlay error = " + e);
    		}
    	}
        return false;
    }

    private void attachListeners() {
        if (this.player != null) {
            this.player.setOnCompletionListener(this.completionListener);
            this.player.setOnSeekCompleteListener(this.seekListener);
        }
    }

    public final void setSource(SourceType sourceType, MusicTrack track) {
        this.sourceType = sourceType;
        this.track = track;
    }

    public final void setLooping(boolean looping) {
        getPlayer().setLooping(looping);
    }

    // Starts playback of the current track; always reports false.
    public final boolean play() {
        if (this.track != null) {
            // reset puts the player back to idle so setDataSource can be called again. The raw
            // branch releases and replaces the player anyway.
            getPlayer().reset();
            switch (this.sourceType) {
                case SDCARD_MUSIC:
                    playSdcardMusic();
                    break;

                case RAW_MUSIC:
                    playRawMusic();
                    break;

                case NET_MUSIC:
                    playNetMusic();
                    break;

                default:
                    break;
            }
        }
        return false;
    }

    public final void stop() {
        // Only a playing player is reset, released and cleared; a paused or idle one is kept as it
        // is.
        if (getPlayer().isPlaying()) {
        	getPlayer().reset();
        	getPlayer().release();
        	player = null;
        }
    }

    public final boolean isPlaying() {
        // After stop has cleared the player, this call creates a new idle one and so returns
        // false.
        return getPlayer().isPlaying();
    }
}
