/*
 * Pairs an email with a day count for JSON exchange through Gson, plus a pushDayToAzure flag, and
 * keeps one lazily created shared instance like the other model classes.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DaysLeft implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("email")
    private String mEmail;

    /**
     * Primitive int, so a missing days key leaves it at 0 rather than null.
     */
    @SerializedName("days")
    private int mDays;

    private Boolean pushDayToAzure;

    public String getIdDays() {
        return mId;
    }

    public void setIdDays(String idDays) {
        mId = idDays;
    }

    public String getEmailDays() {
        return mEmail;
    }

    public void setEmailDays(String emailDays) {
        mEmail = emailDays;
    }

    public int getDays() {
        return mDays;
    }

    /**
     * Returns the value just stored, for example setDays(5) yields 5, so callers can assign and
     * read in one expression.
     */
    public int setDays(int days) {
        mDays = days;
        return mDays;
    }

    public Boolean getPushDayToAzure() {
        return pushDayToAzure;
    }

    public void setPushDayToAzure(Boolean pushDayToAzure) {
        this.pushDayToAzure = pushDayToAzure;
    }

    public DaysLeft() {

    }

    public DaysLeft(String email, int days){
        this.mDays = days;
        this.mEmail = email;
    }

    private static DaysLeft daysLeft;

    public static DaysLeft getInstance(){
        if (daysLeft == null){
            daysLeft = new DaysLeft();
        }
        return daysLeft;
    }

    /**
     * Always returns a new empty object, which becomes the shared instance.
     */
    public static DaysLeft newInstance(){
        if (daysLeft == null) {
            return getInstance();
        } else{
            daysLeft = new DaysLeft();
            return daysLeft;
        }
    }
}
