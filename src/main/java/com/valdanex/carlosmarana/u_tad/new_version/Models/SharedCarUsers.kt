package com.valdanex.carlosmarana.u_tad.new_version.Models

import com.google.gson.annotations.SerializedName

/**
 * One row of the positionUser table: where a student lives and whether they share their car.
 */
data class SharedCarUsers(@SerializedName("id") var id: String? = null,
                          @SerializedName("email") var email: String? = null,
                          @SerializedName("lat") var lat: Double? = null,
                          @SerializedName("long") var long: Double? = null,
                          @SerializedName("city") var city: String? = null,
                          @SerializedName("postalCode") var postalCode: String? = null,
                          @SerializedName("province") var province: String? = null,
                          @SerializedName("address") var address: String? = null,
                          @SerializedName("compartir") var sharedCar: Boolean = false)
{
    companion object {
        private val sharedCarUsers = SharedCarUsers()

        /**
         * The rows that share their car.
         */
        @JvmField
        var sharedCarList: MutableList<SharedCarUsers> = mutableListOf()

        /**
         * The signed-in student's own rows.
         */
        @JvmField
        var sharedCarMyInfo: List<SharedCarUsers> = listOf()

        /**
         * The signed-in student's row, the one object that every screen works on.
         */
        @JvmStatic
        fun getInstance(): SharedCarUsers = sharedCarUsers

        /**
         * Makes the shared instance the student's own downloaded row, so holders keep the same object.
         */
        @JvmStatic
        fun setInstance(row: SharedCarUsers) {
            sharedCarUsers.apply {
                id = row.id; email = row.email; lat = row.lat; long = row.long; city = row.city
                postalCode = row.postalCode; province = row.province; address = row.address; sharedCar = row.sharedCar
            }
        }
    }
}
