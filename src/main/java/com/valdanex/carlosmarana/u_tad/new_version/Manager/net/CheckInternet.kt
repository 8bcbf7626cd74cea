/*
 * Decides whether the device has a usable network, then either shows a connection-error dialog or
 * hands off to the version check in CheckVersion.kt. userWithoutInternet calls isOnline first and
 * reaches checkVersionAndNavigateToLoginActivity only when it returns true.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.net

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs

class CheckInternet {
    companion object {

        /**
         * Shared companion state, but isOnline overwrites it on every call, so nothing depends on
         * an earlier value.
         */
        private var manager: ConnectivityManager? = null

        fun isOnline(activity: Activity): Boolean {
            manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = manager!!.activeNetworkInfo
            // All three checks must pass, and no active network at all gives false.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
        }

        fun userWithoutInternet(activity: MainActivity) {
            if (!isOnline(activity)) {
                ManageDialogs.createAndShowConnectionDialog("Sin acceso a internet, conectese a una red para poder continuar", "Error de conexi\u00f3n", activity, false)
            } else {
                checkVersionAndNavigateToLoginActivity(activity)
            }
        }
    }
}
