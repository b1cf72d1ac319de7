/*
 * Shows a privacy policy fetched from a server. onCreate sets up the toolbar, then starts
 * GetPrivacyPolicy with the url string resource plus a query. The task downloads through
 * HttpHandlers on a background thread and takes the Data field of the first JSON array element.
 * onPostExecute, on the main thread, renders that text as HTML into privacyPolicyTextView. An
 * empty or unparsable response yields an empty string.
 */
package com.jalronia.latest.mehandi.designs

import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.widget.TextView
import org.json.JSONArray

class PrivacyPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        setSupportActionBar(findViewById(R.id.privacyPolicyToolbar))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable(int) needs API 21, so the icon and back listener are set only on
            // Lollipop and later; older devices get no back arrow from this code.
            findViewById<Toolbar>(R.id.privacyPolicyToolbar).navigationIcon = getDrawable(R.drawable.ic_arrow_back)
            findViewById<Toolbar>(R.id.privacyPolicyToolbar).setNavigationOnClickListener { onBackPressed() }
        }
        
        GetPrivacyPolicy().execute(resources.getString(R.string.url)+"message=1%20getprivacypolicy")
        
    }

    private inner class GetPrivacyPolicy : AsyncTask<String, String, String>(){
        override fun doInBackground(vararg args: String ): String? {
            var returnData = ""
            val jsonStr = HttpHandlers().makeServiceCall(args[0])
            if (jsonStr.isNotEmpty()) {
                try {
                    val dataArray = JSONArray(jsonStr)
                    // Only element 0 is read; an empty array or a missing Data key throws, is
                    // caught below, and the empty string is returned.
                    returnData = dataArray.getJSONObject(0).getString("Data")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return returnData
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            findViewById<TextView>(R.id.privacyPolicyTextView).text = Html.fromHtml(result)


            //Using Html
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The text is parsed twice: the inner pass turns escaped markup such as &lt;b&gt;
                // into literal tags and strips real ones, and the outer pass renders what remains.
                findViewById<TextView>(R.id.privacyPolicyTextView).text = Html.fromHtml(Html.fromHtml(result).toString(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                findViewById<TextView>(R.id.privacyPolicyTextView).text = Html.fromHtml(Html.fromHtml(result).toString())
            }
        }
    }
}
