/*
 * Reads one of two bundled JSON files from the classpath as text and parses it into a JSONArray;
 * the two methods share no state.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils

import org.json.JSONArray
import org.json.JSONException
import java.io.IOException

class JsonMagic {

    fun loadOfflineUtadData(): JSONArray {
        val jsonString = JsonMagic::class.java.classLoader
            .getResource("res/raw/mock_data_utad.json")
            .readText()
        // The JSONArray constructor throws JSONException unless the text parses as a JSON array.
        return JSONArray(jsonString)
    }

    @Throws(IOException::class, JSONException::class)
    fun loadOfflineDampData(): JSONArray {
        val jsonString = JsonMagic::class.java.classLoader
            .getResource("res/raw/mock_data_damp.json")
            .readText()
        return JSONArray(jsonString)
    }

}
