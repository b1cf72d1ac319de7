/*
 * Shows an animated splash image, then after 2000 ms fetches the category list and opens
 * HomeActivity with it. GetCategoryApi downloads JSON through HttpHandlers on a background thread
 * and maps each array element to a HashMap with CategoryID and Title keys. onPostExecute, on the
 * main thread, receives that list. A non-empty list goes out as the category extra and the splash
 * finishes. An empty list, from no response or a parse error on the first element, only shows a
 * toast, and the user stays on the splash screen.
 */
package com.jalronia.latest.mehandi.designs

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        
        val fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.mytransition)
        findViewById<ImageView>(R.id.splashImageView).startAnimation(fadeAnimation)

        // Handler() binds to this thread's looper, the main one here, so execute is called on the
        // UI thread as AsyncTask requires.
        Handler().postDelayed(
            {
                GetCategoryApi().execute(resources.getString(R.string.url)+"message=1%20getCategory")

            }, 2000)


        setSupportActionBar(findViewById(R.id.toolbar))
    }

    inner class GetCategoryApi: AsyncTask<String, Void, ArrayList<HashMap<String, String>>>(){

        override fun doInBackground(vararg args: String): ArrayList<HashMap<String, String>> {

            val categoriesList = ArrayList<HashMap<String, String>>()
            val jsonStr = HttpHandlers().makeServiceCall(args[0])
            if (jsonStr != "") {
                // A bad element ends the loop, but entries added before it are kept and returned.
                try {
                    val dataArray = JSONArray(jsonStr)
                    for (i in 0 until dataArray.length()) {
                            val jsonObject = dataArray.getJSONObject(i)
                            val category = HashMap<String, String>()
                            category["CategoryID"] = jsonObject.getString("ProductCategoryID")
                            category["Title"] = jsonObject.getString("Title")
                            categoriesList.add(category)
                    }

                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            return categoriesList
        }

        override fun onPostExecute(result: ArrayList<HashMap<String, String>>) {
            super.onPostExecute(result)

            if (result.size > 0){
                // ArrayList and HashMap are Serializable, so the Serializable putExtra overload
                // carries the list.
                startActivity(Intent(this@SplashActivity, HomeActivity::class.java).putExtra("category", result))
                finish()
            }
            else {
                Toast.makeText(this@SplashActivity, "No Internet Connection!!", Toast.LENGTH_SHORT).show()
            }
        }

    }
}
