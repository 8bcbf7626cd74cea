package com.valdanex.carlosmarana.u_tad.new_version.Utils

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.CheckInternet
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator

/**
 * The app's dialogs, each with the title and message its caller gives.
 */
class ManageDialogs {

    companion object {

        /**
         * Its button checks the connection again, so once connected the app goes on.
         */
        fun createAndShowConnectionDialog(message: String, title: String, activity: MainActivity, cancelable: Boolean) {
            AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                    .setPositiveButton("Reintentar") { _, _ -> CheckInternet.userWithoutInternet(activity) }
                    .show()
        }

        /**
         * checkResult is [update available, update forced]: a forced update only offers the store page,
         * an optional one also lets the user go on to login.
         */
        fun createAndShowDialogWithUpdate(message: String, title: String, activity: Activity, checkResult: BooleanArray) {
            val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton("Actualizar") { _, _ ->
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                    }
            if (!checkResult[1]) {
                builder.setNegativeButton("M\u00e1s tarde") { _, _ -> Navigator.navigateToLoginActivity(activity as MainActivity, checkResult) }
            }
            builder.show()
        }

        /**
         * Shown while the student is looked up; the caller dismisses it.
         */
        fun dialogFilter(progressDialog: ProgressDialog) {
            progressDialog.setMessage("Comprobando usuario...")
            progressDialog.setCancelable(false)
            progressDialog.show()
        }

        fun createAndShowDialog(message: String, title: String, activity: Activity, cancelable: Boolean) {
            AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                    .setPositiveButton("Aceptar", null)
                    .show()
        }

        /**
         * A null label gives no button.
         */
        fun createAndShowDialogWithButtons(message: String, title: String, activity: Activity, positive: String?, negative: String?) {
            AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(positive, null)
                    .setNegativeButton(negative, null)
                    .show()
        }

        /**
         * The positive button opens the car sharing screen; the negative one closes the dialog.
         */
        fun createAndShowDialogForCompartirCoche(message: String, title: String, activity: Activity, positive: String, negative: String) {
            AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(positive) { _, _ -> Navigator.navigateToCompartirCocheActivity(activity) }
                    .setNegativeButton(negative, null)
                    .show()
        }
    }
}
