/*
 * Reads a URL's response body as one string, turning any failure into a logged error and an empty
 * result.
 */
package com.jalronia.latest.mehandi.designs

import android.util.Log
import java.net.URL

class HttpHandlers {
    // GETs the address and returns the response body, or "" when nothing comes back.
    fun makeServiceCall(reqUrl: String): String {
        return try {
            URL(reqUrl).readText()
        } catch (e: Exception) {
            Log.e("HttpHandlers", "No response from $reqUrl", e)
            ""
        }
    }
}
