/*
 * Lists the category maps passed in the "category" extra by their Title values, and opens the
 * privacy policy screen when its button is pressed.
 */
package com.jalronia.latest.mehandi.designs

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // The extra must be a serializable list of string maps; only the List type is checked at
        // runtime, not the element types.
        @Suppress("UNCHECKED_CAST")
        val categories = intent.getSerializableExtra("category") as List<Map<String, String>>
        findViewById<ListView>(R.id.categoryListView).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, categories.map { it["Title"] })

        findViewById<View>(R.id.privacyPolicyButton).setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }
    }
}
