/*
 * Records one check result for a user: email, tipo, a route or an origin and destination pair,
 * route hour, check time, result and app version, each mapped to a JSON key through Gson's
 * @SerializedName. The two full constructors differ only in taking a route versus an origin and
 * destination, and each leaves the other null. A pushLogToAzure flag sits beside the mapped
 * fields. A static shared instance is handed out by getInstance and reset by newInstance.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Logs_Model implements Serializable {

    /**
     * There is no setter, so the id is filled only by deserialization; objects built by the
     * constructors return null from getIdLog.
     */
    @SerializedName("id")
    private  String mId;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("tipo")
    private String mTipo;

    @SerializedName("route")
    private String mRoute;

    /**
     * Set only through the two full constructors, since there is no setter.
     */
    @SerializedName("hourRoute")
    private String mHourRoute;

    @SerializedName("checkTime")
    private String mCheckTime;

    @SerializedName("result")
    private String mResult;

    @SerializedName("versionPlay")
    private String mVersionPlay;

    @SerializedName("origin")
    private String mOrigin;

    @SerializedName("destination")
    private String mDestination;

    private Boolean pushLogToAzure;


    public String getIdLog() {
        return mId;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public String getDestination() {
        return mDestination;
    }

    public void setDestination(String destination) {
        mDestination = destination;
    }

    public String getCheckTime() {
        return mCheckTime;
    }

    public void setCheckTime(String checkTime) {
        mCheckTime = checkTime;
    }

    public String getEmailLog() {
        return mEmail;
    }

    public void setEmailLog(String emailLog) {
        mEmail = emailLog;
    }

    public String getResultLog() {
        return mResult;
    }

    public void setResultLog(String resultLog) {
        mResult = resultLog;
    }

    public String getTipo() {
        return mTipo;
    }

    public void setTipo(String tipo) {
        mTipo = tipo;
    }

    public String getVersionPlay() {
        return mVersionPlay;
    }

    public void setVersionPlay(String versionPlayLog) {
        mVersionPlay = versionPlayLog;
    }

    public String getHourRoute(){
        return mHourRoute;
    }

    public String getRoute() {
        return mRoute;
    }

    public void setRoute(String route) {
        mRoute = route;
    }

    public Boolean getPushLogToAzure() {
        return pushLogToAzure;
    }

    public void setPushLogToAzure(Boolean pushLogToAzure) {
        this.pushLogToAzure = pushLogToAzure;
    }

    public Logs_Model() {

    }

    /**
     * Leaves mRoute null; use it when a log names an origin and destination rather than a route.
     */
    public Logs_Model(String origin, String destination, String checktime, String email, String result, String tipo, String versionPlay, String hourRoute){
        mOrigin = origin;
        mDestination = destination;
        mCheckTime = checktime;
        mEmail = email;
        mResult = result;
        mTipo = tipo;
        mVersionPlay = versionPlay;
        mHourRoute = hourRoute;
    }

    /**
     * Leaves mOrigin and mDestination null; use it when the log names a single route.
     */
    public Logs_Model(String route, String checktime, String email, String result, String tipo, String versionPlay, String hourRoute){
        mRoute = route;
        mCheckTime = checktime;
        mEmail = email;
        mResult = result;
        mTipo = tipo;
        mVersionPlay = versionPlay;
        mHourRoute = hourRoute;
    }

    private static Logs_Model logs_model;

    public static Logs_Model getInstance(){
        if (logs_model == null){
            logs_model = new Logs_Model();
        }
        return logs_model;
    }

    /**
     * Returns a fresh empty object in both branches and stores it as the shared one.
     */
    public static Logs_Model newInstance(){
        if (logs_model == null) {
            return getInstance();
        } else{
            logs_model = new Logs_Model();
            return logs_model;
        }
    }
}
