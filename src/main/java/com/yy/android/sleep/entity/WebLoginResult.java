/*
 * Login response that inherits the result code and session strings, and adds numeric ids and
 * permission flags.
 */
package com.yy.android.sleep.entity;

public class WebLoginResult extends WebSAuthResult {
    /**
     * Thread and post flags use 0 for no and a positive level for yes; the digest and stick flags
     * allow levels 1 to 3.
     */
    public static final int CLOSE_THREAD_NO = 0;
    public static final int CLOSE_THREAD_YES = 1;
    public static final int DEL_POST_NO = 0;
    public static final int DEL_POST_YES = 1;
    public static final int DIGEST_THREAD_NO = 0;
    public static final int DIGEST_THREAD_YES1 = 1;
    public static final int DIGEST_THREAD_YES2 = 2;
    public static final int DIGEST_THREAD_YES3 = 3;

    public static final int FULL_ALL = 1; // 昵称，性别和头像都锁住

    public static final int LOCK_GENDER = -102; // 正常用户修改性别时触发

    public static final int LOCK_NICK = -100; // 正常用户修改用户名时触发

    public static final int LOCK_PORTRAIT = -101; // 正常用户修改头像时触发

    public static final int STICK_THREAD_NO = 0;
    public static final int STICK_THREAD_YES1 = 1;
    public static final int STICK_THREAD_YES2 = 2;
    public static final int STICK_THREAD_YES3 = 3;

    public int adminId;

    public int bbsUid;

    public int closeThread;

    public int delPost;

    public int digestThread;

    public int fullInfoCode;

    public int groupId;

    public int stickThread;

}
