/*
 * Gson-mapped history record with email, check time, origin and destination. formatDate converts
 * date to and from java.util.Date using the dd/MM/yyyy HH:mm pattern, and historicList keeps the
 * loaded records shared through the companion.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models

import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class Historic (@SerializedName("id") var id: String = "",
                     @SerializedName("email") var email: String = "",
                     @SerializedName("checkTime") var date: String = "",
                     @SerializedName("origin") var origin: String = "",
                     @SerializedName("destination") var destiny: String = "")
{

        /**
         * Declared in the body, not the constructor, so it is left out of equals, hashCode,
         * toString and copy.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")

        /**
         * Parsing throws ParseException for text not in the pattern, such as 25-12-2020 10:00.
         */
        var formatDate: Date
        get() {
            // Parsea la fecha
            return dateFormat.parse(this.date)
        }
        @Throws(ParseException::class)
        set(value) {

            // The assigned date is stored in the same form that the getter parses.
            this.date = dateFormat.format(value)
        }

    companion object {
        @JvmField
        var historicList: List<Historic> = listOf()
    }
}
