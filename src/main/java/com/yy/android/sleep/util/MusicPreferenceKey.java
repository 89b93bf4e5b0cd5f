package com.yy.android.sleep.util;

/**
 * Constant names are the storage keys in the "music" preferences file; renaming one drops saved
 * settings.
 */
public enum MusicPreferenceKey {
    MUSIC_LENGTH_TIME, //睡眠audio的时间长度
    MUSIC_NAME, //睡眠audio 的名字
    MUSIC_URL, //快睡群中播放睡眠audio的url
    MUSIC_ON_OFF; //音频播放开关
}
