/*
 * Fetches the published version data from Constants.versionURL on a background AsyncTask, compares
 * it with the installed version, then either shows an update dialog or opens the login screen.
 * doInBackground builds a two-element array, update available and update forced, and onPostExecute
 * reads it on the main thread. Any network or parsing error gives both false, so the flow falls
 * through to login navigation.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.net

import android.app.Activity
import android.os.AsyncTask

import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity
import com.valdanex.carlosmarana.u_tad.new_version.Models.VersionPlay
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Constants
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs

import org.json.JSONObject

fun checkVersionAndNavigateToLoginActivity(act: Activity) {
    val client = OkHttpClient()
    val request = Request.Builder().url(Constants.versionURL).build()


    object : AsyncTask<Void, Void, BooleanArray>() {
        override fun doInBackground(vararg voids: Void): BooleanArray {
            try {
                val response = client.newCall(request).execute()
                val obj = JSONObject(response.body().string())
                // Dotted versions are compared part by part, so 1.10 is higher than 1.9.
                val versionFromApi = obj.getString("versionPlay").split(".").map { it.toInt() }
                val versionInstalled = VersionPlay.getVersionPlay().split(".").map { it.toInt() }
                val versionCodeFromApi = obj.getString("versionCode").toInt()
                val forceUpdate = obj.getBoolean("force")
                // If every shared part matches, the longer list wins: API 1.2.1 against installed
                // 1.2 gives true, while API 1.2 against installed 1.2.1 gives false.
                val versionHigher = versionFromApi.zip(versionInstalled).firstOrNull { it.first != it.second }?.let { it.first > it.second } ?: (versionFromApi.size > versionInstalled.size)
                // A higher dotted version or a higher numeric versionCode counts as an update, and
                // the force flag is passed on unchanged either way.
                return booleanArrayOf(versionHigher || versionCodeFromApi > VersionPlay.getVersionCode(), forceUpdate)
            } catch (e: Exception) {
                // BooleanArray(2) is [false, false], so a failed call, missing key or non-numeric
                // version part means no update.
                return BooleanArray(2)
            }

        }
        override fun onPostExecute(booleans : BooleanArray?) {
            if (booleans != null && booleans[0]) {
                // booleans[1] picks the mandatory or the optional wording, and the whole array
                // goes to the dialog.
                val message = if (booleans[1]) "Por favor, actualiza la app para poder seguir usandola" else "Por favor, actualiza la app cuando puedas para tener todas las mejoras que hemos aplicado"
                ManageDialogs.createAndShowDialogWithUpdate(
                    message, "\u00a1Hemos subido de nivel!", act, booleans
                )
            } else {
                // The cast requires act to be a MainActivity, and any other Activity throws
                // ClassCastException here.
                Navigator.navigateToLoginActivity(act as MainActivity, booleans)
            }
        }
    }.execute()
}
