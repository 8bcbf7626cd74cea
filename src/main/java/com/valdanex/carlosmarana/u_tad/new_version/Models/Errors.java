/*
 * Describes one error report: the error text, email, device model, Android and play versions,
 * lugar, uuid and whether internet was available, each mapped to a JSON key through Gson's
 * @SerializedName. The full constructor fills everything but the id, and the empty one serves Gson
 * and the shared instance. getInstance lazily creates one static Errors object and newInstance
 * replaces it with a fresh empty one. Code that kept a reference to the old object still sees its
 * data, while later getInstance callers get the new object.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Errors implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("email")
    private String mEmailError;

    @SerializedName("error")
    private String mError;

    @SerializedName("model")
    private String mModel;

    @SerializedName("versionAndroid")
    private String mVersionAndroid;

    /**
     * Serialized as versionPlay, although its accessors are named getVersionPlayError and
     * setVersionPlayError.
     */
    @SerializedName("versionPlay")
    private String mVersionPlayError;

    @SerializedName("lugar")
    private String mLugar;

    @SerializedName("uuid")
    private String mUuid;

    /**
     * Boxed Boolean, so null means the value was never set, which is distinct from false.
     */
    @SerializedName("internet")
    private Boolean mInternet;

    public String getIdError() {
        return mId;
    }

    public void setIdError(String idError) {
        mId = idError;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getVersionAndroid() {
        return mVersionAndroid;
    }

    public void setVersionAndroid(String versionAndroid) {
        mVersionAndroid = versionAndroid;
    }

    public String getVersionPlayError() {
        return mVersionPlayError;
    }

    public void setVersionPlayError(String versionPlayError) {
        mVersionPlayError = versionPlayError;
    }

    public String getEmailError() {
        return mEmailError;
    }

    public void setEmailError(String emailError) {
        mEmailError = emailError;
    }

    public String getLugar() {
        return mLugar;
    }

    public void setLugar(String lugar) {
        mLugar = lugar;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public Boolean getInternet() {
        return mInternet;
    }

    public void setInternet(Boolean internet) {
        mInternet = internet;
    }

    /**
     * Sets everything except the id, which stays null unless setIdError is called.
     */
    public Errors(String error, String emailError, String model, String versionAndroid, String versionPlayError, String lugar, String uuid, Boolean internet) {

        mError = error;
        mEmailError = emailError;
        mModel = model;
        mVersionAndroid = versionAndroid;
        mVersionPlayError = versionPlayError;
        mLugar = lugar;
        mUuid = uuid;
        mInternet = internet;

    }

    public Errors() {

    }

    /**
     * Being static, it is left out by Gson and Java serialization; getInstance and newInstance
     * share it.
     */
    private static Errors errors;

    public static Errors getInstance(){
        if (errors == null){
            errors = new Errors();
        }
        return errors;
    }

    /**
     * If no shared object exists, getInstance creates one; otherwise the old one is dropped.
     * Either way the caller gets a new empty object.
     */
    public static Errors newInstance(){
        if (errors == null) {
            return getInstance();
        } else{
            errors = new Errors();
            return errors;
        }
    }
}
