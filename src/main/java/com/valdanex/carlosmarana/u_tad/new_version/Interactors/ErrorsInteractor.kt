/*
 * Writes device details into the object returned by Errors.getInstance(). These are the Android
 * ID, the VersionPlay value, the device model and the OS release.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Interactors

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.valdanex.carlosmarana.u_tad.new_version.Models.Errors
import com.valdanex.carlosmarana.u_tad.new_version.Models.VersionPlay

class ErrorsInteractor {

    companion object {
        /**
         * Each call overwrites all four fields. The Context is needed only for its
         * contentResolver.
         */
        fun setPhoneData(context: Context) {

            val model = Errors.getInstance()
            model.setUuid(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
            model.setVersionPlayError(VersionPlay.getVersionPlay())
            model.setModel(Build.MODEL)
            model.setVersionAndroid(Build.VERSION.RELEASE)
        }
    }
}
