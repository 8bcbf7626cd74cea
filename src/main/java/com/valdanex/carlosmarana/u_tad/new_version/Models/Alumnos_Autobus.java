/*
 * Holds one student record whose fields map to JSON keys such as codAlumno, autobus and
 * primerApellido through Gson's @SerializedName. Alongside ordinary instances, the class keeps one
 * shared static object: getInstance creates it lazily, setInstanceAlumno replaces it, and
 * newInstance swaps in a fresh empty one. Because that object is static, both Gson and Java
 * serialization leave it out.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Alumnos_Autobus implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("autobus")
    private Boolean mBus;

    @SerializedName("codAlumno")
    private String mCodAlumno;

    @SerializedName("version")
    private String mVersion;

    @SerializedName("nombre")
    private String mName;

    @SerializedName("primerApellido")
    private String mSurName1;

    @SerializedName("segundoApellido")
    private String mSurName2;

    @SerializedName("usuario")
    private String mUser;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("tipo")
    private String mTipo;

    public String getId() {
        return mId;
    }

    public final void setId(String mId) {
        this.mId = mId;
    }

    public Boolean getBus() {
        return mBus;
    }

    public String getCodAlumno() {
        return mCodAlumno;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getName() {
        return mName;
    }

    public String getSurName1() {
        return mSurName1;
    }

    public String getSurName2() {
        return mSurName2;
    }

    public String getUser() {
        return mUser;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {

        mEmail = email;
    }

    public String getTipo() {
        return mTipo;
    }

    public void setTipo(String tipo) {
        mTipo = tipo;
    }

    /**
     * Leaves every field null; getInstance and newInstance use it to build the empty shared
     * object.
     */
    public Alumnos_Autobus() {

    }

    /**
     * Sets only the name and email, so mId, mBus and the other fields stay null.
     */
    public Alumnos_Autobus(String name, String email){
        this.mName = name;
        this.mEmail = email;
    }


    public Alumnos_Autobus(String id, Boolean bus, String codAlumno, String version, String name, String surName1, String surName2, String user, String email, String tipo) {
        this.mId = id;
        this.mBus = bus;
        this.mCodAlumno = codAlumno;
        this.mVersion = version;
        this.mName = name;
        this.mSurName1 = surName1;
        this.mSurName2 = surName2;
        this.mUser = user;
        this.mEmail = email;
        this.mTipo = tipo;
    }


    /**
     * Shared object read by getInstance; it stays null until first requested or set.
     */
    private static Alumnos_Autobus alumnos_autobus;

    public static Alumnos_Autobus getInstance(){
        if (alumnos_autobus == null){
            alumnos_autobus = new Alumnos_Autobus();
        }
        return alumnos_autobus;
    }

    /**
     * Installs the caller's object as the shared one, so later getInstance calls return it;
     * passing null makes the next getInstance create a new empty object.
     */
    public static void setInstanceAlumno(Alumnos_Autobus alumnos_autobus) {
        Alumnos_Autobus.alumnos_autobus = alumnos_autobus;
    }

    /**
     * Both branches store a new empty object as the shared instance and return it, so data in the
     * previous shared object is no longer reachable through getInstance.
     */
    public static Alumnos_Autobus newInstance(){
        if (alumnos_autobus == null) {
            return getInstance();
        } else{
            alumnos_autobus = new Alumnos_Autobus();
            return alumnos_autobus;
        }
    }
}
