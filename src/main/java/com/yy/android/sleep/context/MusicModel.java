/*
 * Keeps the sleep-music settings as strings through MusicPreferences, converting booleans and
 * minutes in the typed accessors, and fetches three JSON documents from the server at baseUrl.
 * Each fetch parses the answer with a shared lenient Jackson mapper and reports one of three
 * outcomes on an EventBus proxy. The outcomes are success when statusCode is 200, failure with the
 * server's own status, or failure with the transport result when nothing could be parsed.
 * setBaseUrl must run before any load, since each URL is built at call time.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yy.android.sleep.callback.MusicIndexCallbackAck;
import com.yy.android.sleep.callback.MusicListCallbackAck;
import com.yy.android.sleep.callback.UnlockQueCallbackAck;
import com.yy.android.sleep.entity.MusicIndexInfo;
import com.yy.android.sleep.entity.MusicListInfo;
import com.yy.android.sleep.entity.MusicUnlockQuestion;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.util.MusicPreferenceKey;
import com.yy.android.sleep.util.MusicPreferences;
import com.yy.http.async.AsyncHttp;
import com.yy.http.async.ResultCallback;
import com.yy.lib.core.log.Logger;

import java.io.IOException;

/**
 * Sleep music (AppContext.getMusicModel()): the settings in util.MusicPreferences, and the
 * music index, music list and unlock questions asked from the app's server (the index cached
 * under "MUSIC_INDEX_KEY", the questions, which LockActivity reads, under "MUSIC_UNLOCK_QUE_KEY").
 */
public final class MusicModel extends PrefsBase {

    /** The statusCode of a good answer from the app's server. */
    public static final int STATUS_OK = 200;

    /**
     * Unknown JSON fields are ignored, so answers with extra fields still parse. One mapper is
     * configured once and shared by every parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Endpoint names are appended directly to this value, with no separator added.
     */
    private String baseUrl;

    public MusicModel(Application application) {
        super(application);
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Asks base + "music_index"; the answer reaches MusicIndexCallbackAck on the main thread.
     */
    public final void loadMusicIndex() {
        AsyncHttp.get(baseUrl + "music_index", new ResultCallback() {
            @Override
            public void onResult(String url, boolean isSuccess, int resultCode, String result) {
                // A failed request skips parsing. A successful one whose body is empty or
                // unreadable also gives null.
                MusicIndexInfo info = isSuccess ? parseMusicIndex(result) : null;
                MusicIndexCallbackAck ack = EventBus.INSTANCE.getProxy(MusicIndexCallbackAck.class);
                if (info != null && info.statusCode == STATUS_OK) {
                    // The raw text is cached, not the parsed object, and only for a 200 answer, so
                    // a failure leaves the earlier cached index in place.
                    setPref("MUSIC_INDEX_KEY", result);
                    ack.onMusicIndexSuc(info);
                } else if (info != null) {
                    // The answer parsed but is not 200, so the server's statusCode and statusMsg
                    // go to the listener.
                    ack.onMusicIndexFail(info.statusCode, info.statusMsg);
                } else {
                    // Nothing parsed, so the transport's resultCode and raw result text are passed
                    // instead.
                    ack.onMusicIndexFail(resultCode, result);
                }
            }
        });
    }

    /** Asks base + "music_list"; the answer reaches MusicListCallbackAck on the main thread. */
    public final void loadMusicList() {
        AsyncHttp.get(baseUrl + "music_list", new ResultCallback() {
            @Override
            public void onResult(String url, boolean isSuccess, int resultCode, String result) {
                // This follows the same three outcomes as the index, but the list is never cached.
                MusicListInfo info = isSuccess ? parse(result, MusicListInfo.class) : null;
                MusicListCallbackAck ack = EventBus.INSTANCE.getProxy(MusicListCallbackAck.class);
                if (info != null && info.statusCode == STATUS_OK) {
                    ack.onMusicListSuc(info);
                } else if (info != null) {
                    ack.onMusicListFail(info.statusCode, info.statusMsg);
                } else {
                    ack.onMusicListFail(resultCode, result);
                }
            }
        });
    }

    /**
     * Asks base + "unlock_questions" and caches a good answer under "MUSIC_UNLOCK_QUE_KEY"; the
     * answer reaches UnlockQueCallbackAck on the main thread.
     */
    public final void loadUnlockQuestions() {
        AsyncHttp.get(baseUrl + "unlock_questions", new ResultCallback() {
            @Override
            public void onResult(String url, boolean isSuccess, int resultCode, String result) {
                MusicUnlockQuestion questions = isSuccess ? parseUnlockQuestions(result) : null;
                UnlockQueCallbackAck ack = EventBus.INSTANCE.getProxy(UnlockQueCallbackAck.class);
                if (questions != null && questions.statusCode == STATUS_OK) {
                    setPref("MUSIC_UNLOCK_QUE_KEY", result);
                    ack.onUnlockQueSuc(questions);
                } else if (questions != null) {
                    ack.onUnlockQueFail(questions.statusCode, questions.statusMsg);
                } else {
                    ack.onUnlockQueFail(resultCode, result);
                }
            }
        });
    }

    /** null when the text is not an index. */
    public final MusicIndexInfo parseMusicIndex(String json) {
        return parse(json, MusicIndexInfo.class);
    }

    /** The unlock questions cached under "MUSIC_UNLOCK_QUE_KEY"; null when there are none. */
    public final MusicUnlockQuestion parseUnlockQuestions(String json) {
        return parse(json, MusicUnlockQuestion.class);
    }

    private static <T> T parse(String json, Class<T> type) {
        // Null or empty text returns null without calling Jackson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            // Any read or mapping failure is logged with the text and becomes null, so callers
            // treat bad JSON like a missing answer.
            Logger.error("MusicModel", "unreadable answer %s", json, e);
            return null;
        }
    }

    private String get(MusicPreferenceKey key) {
        // Every setting is stored as a string; the typed getters and setters below do the
        // conversion.
        return MusicPreferences.getMusicSetting(getApplication(), key);
    }

    private void set(MusicPreferenceKey key, String value) {
        MusicPreferences.setMusicSetting(getApplication(), key, value);
    }

    /** The chosen track: its url, or the coffee shop's raw id as text. */
    public final String getMusicUrl() {
        return get(MusicPreferenceKey.MUSIC_URL);
    }

    public final String getMusicUri() {
        return getMusicUrl();
    }

    public final String getPlayingUri() {
        return getMusicUrl();
    }

    public final void setMusicUrl(String url) {
        set(MusicPreferenceKey.MUSIC_URL, url);
    }

    public final void setMusicUri(String url) {
        setMusicUrl(url);
    }

    public final String getMusicName() {
        return get(MusicPreferenceKey.MUSIC_NAME);
    }

    public final void setMusicName(String name) {
        set(MusicPreferenceKey.MUSIC_NAME, name);
    }

    public final boolean isMusicOn() {
        // Boolean.parseBoolean is true only for "true", ignoring case, so a missing setting (null)
        // reads as off.
        return Boolean.parseBoolean(get(MusicPreferenceKey.MUSIC_ON_OFF));
    }

    public final boolean isMusicEnabled() {
        return isMusicOn();
    }

    public final void setMusicOn(boolean on) {
        set(MusicPreferenceKey.MUSIC_ON_OFF, String.valueOf(on));
    }

    /** Minutes of music before the "music.action" timer stops it. */
    public final int getMusicDuration() {
        return Integer.parseInt(get(MusicPreferenceKey.MUSIC_LENGTH_TIME));
    }

    public final int getTimerMinutes() {
        return getMusicDuration();
    }

    public final void setMusicDuration(int minutes) {
        set(MusicPreferenceKey.MUSIC_LENGTH_TIME, String.valueOf(minutes));
    }

    public final void cancelScheduledStop() {
        // This cancels through AppContext's alarm scheduler. reset() calls it before a newly
        // chosen track plays.
        AppContext.INSTANCE.getAlarmScheduler().cancel();
    }

    /** Before a track chosen in the list plays: an earlier stop timer must not cut it. */
    public final void reset() {
        cancelScheduledStop();
    }

    /** After a chosen track starts: nothing to keep, the timer is set when sleep starts. */
    public final void start() {
    }

    /** The night's music has started; StartSleepTipActivity sets its timer itself. */
    public final void onSleepStarted() {
    }
}
