/*
 * Plain mutable bean with a getter and setter per profile field and no validation. Only the uid is
 * numeric; every other field, even gender and the birth parts, is a string, so any conversion
 * happens in the code that fills or reads it.
 */
package com.yy.android.sleep.entity;

/**
 * A forum user's profile as the forum server sends it (sleepapp/queryuserinfo.php) and takes it
 * (sleepapp/fullinuserinfo.php). Gender and the birth fields are numeric strings; a field left
 * null is not sent.
 */
public class WebUserInfo {

    /**
     * A long, matching the long uid that LoginSession returns; it is 0 until set.
     */
    private long uid;
    private String userName;
    /**
     * Kept as text, as are the birth fields; an unset field stays null.
     */
    private String gender;
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    private String position;
    private String introduction;
    /**
     * The avatar's address as the server gives it; nothing here fetches it.
     */
    private String imageUrl;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
