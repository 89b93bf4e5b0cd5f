package com.yy.android.sleep.util;

/**
 * Each constant tags one kind of request; adding or reordering constants shifts their ordinal()
 * values.
 */
public enum PhotoRequestType {
    GALLERY, // select photo from gallery
    TAKE_PHOTO, // camera take photo
    PORTRAIT_GALLERY, // select photo for portrait
    PORTRAIT_CAMERA, // camera take photo for portrait
    SLEEP, // select photo for sleep channel
    WAKE, // select photo for wake channel
    MUSIC, // select music from gallery
    SELECT_CITY, //select city name
    MODIFY_NICKNAME, // modify user nickname
    MODIFY_INTRODUCTION, // modify user introduction
    NEW_MESSAGE_NOTIFY, // new message arrived notify
    APPLICATION_ACTIVE,//application has been closed or killed, then it reactive

}
