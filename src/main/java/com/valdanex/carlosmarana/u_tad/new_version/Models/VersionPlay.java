/*
 * Holds a version string and a numeric version code as static values shared by all callers; the
 * private constructor prevents instances, so all access goes through the static accessors.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models;

import java.io.Serializable;

public class VersionPlay implements Serializable {

    private static String versionPlayStore;
    /**
     * Stays 0, and versionPlayStore stays null, until the setters run.
     */
    private static int versionCode;

    public static String getVersionPlay() {
        return versionPlayStore;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    private VersionPlay(){

    }

    public static void setVersionPlay(String versionPlayStore) {
        VersionPlay.versionPlayStore = versionPlayStore;
    }

    public static void setVersionCode(int versionCode) {
        VersionPlay.versionCode = versionCode;
    }
}
