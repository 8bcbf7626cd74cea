/*
 * Carries one location entry for an email: coordinates, address parts and a compartir flag, each
 * mapped to a JSON key by Gson's @SerializedName, with the longitude under the key long.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompartirCoche implements Serializable{

    @SerializedName("id")
    private String mId;

    @SerializedName("email")
    private String mEmail;

    /**
     * Boxed Double, so lat and long stay null when the JSON omits them or no setter has been
     * called.
     */
    @SerializedName("lat")
    private Double mLat;

    @SerializedName("long")
    private Double mLong;

    /**
     * city, postalCode, province and address have getters but no setters or constructor, so they
     * get values only when an object is deserialized.
     */
    @SerializedName("city")
    private String city;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("province")
    private String province;

    @SerializedName("address")
    private String address;

    @SerializedName("compartir")
    private Boolean mCompartir;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * The email accessors are named getEmailCompartir and setEmailCompartir, but they read and
     * write the field serialized as email.
     */
    public String getEmailCompartir() {
        return mEmail;
    }

    public void setEmailCompartir(String emailCompartir) {
        mEmail = emailCompartir;
    }

    public Double getLat() {
        return mLat;
    }

    public void setLat(Double lat) {
        mLat = lat;
    }

    public Double getLong() {
        return mLong;
    }

    public void setLong(Double lng) {
        mLong = lng;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getCompartir() {
        return mCompartir;
    }

    public void setCompartir(Boolean compartir) {
        mCompartir = compartir;
    }
}
