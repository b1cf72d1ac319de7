/*
 * Drives the app under Robolectric without a device. launchApp starts the launcher activity, then
 * follows each activity it starts, pressing the privacy-policy button wherever one exists. start
 * builds each activity with AsyncTasks run inline and the main looper advanced two seconds, and
 * titles and policyText read what a screen shows. AppTest serves canned API answers from a local
 * HTTP server at the app's configured address. Each test fills answers before launching, and the
 * server is stopped after it.
 */
package com.jalronia.latest.mehandi.designs

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.os.Looper
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.*
import com.sun.net.httpserver.HttpServer
import java.net.*
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

// Starts the app on Robolectric, its host, and prints what its screens show (see the README).
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        for (screen in launchApp()) {
            if (screen is HomeActivity) println("Home: " + titles(screen))
            if (screen is PrivacyPolicyActivity) println("Privacy policy: " + policyText(screen))
        }
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
    }
}

// Starts the launcher activity, then each that the app starts (the home screen's control pressed).
fun launchApp(): List<Activity> {
    val app = RuntimeEnvironment.getApplication()
    val screens = mutableListOf(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
    while (true) {
        screens.last().findViewById<View?>(R.id.privacyPolicyButton)?.performClick()
        // nextStartedActivity returns and clears the latest intent a screen started; when there is
        // none the walk ends, so in the first AppTest case splash, home and policy make three
        // screens.
        screens += start(shadowOf(screens.last()).nextStartedActivity ?: return screens)
    }
}

// Creates the activity that the intent names, running its AsyncTasks in place, then lets its delayed posts run.
fun start(intent: Intent): Activity {
    // AsyncTask work runs on the calling thread, so its results arrive before setup returns.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
    // setup takes the activity through create, start and resume; the intent must name an explicit
    // component or the !! throws.
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    // Posts delayed by more than two seconds stay queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return activity
}

fun titles(home: Activity) =
    home.findViewById<ListView>(R.id.categoryListView).adapter.let { (0 until it.count).map(it::getItem) }

fun policyText(policy: Activity) = policy.findViewById<TextView>(R.id.privacyPolicyTextView).text.toString()

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    // The API on R.string.url's address: each query's answer, and 404 to any other.
    private val answers = HashMap<String, String>()
    // Binding to the host and port of R.string.url makes the app's own requests land on this
    // server.
    private val server = URL(app.getString(R.string.url)).let { HttpServer.create(InetSocketAddress(it.host, it.port), 0) }
    init {
        server.createContext("/") {
            // The lookup key is the decoded query string, which is why the keys hold a literal
            // space.
            val body = answers[it.requestURI.query]
            // A length of 0 sends the body chunked; unknown queries get a 404 with an empty body.
            it.sendResponseHeaders(if (body == null) 404 else 200, 0)
            it.responseBody.use { out -> out.write(body.orEmpty().toByteArray()) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun categoriesReachHomeWhichOpensThePolicy() {
        answers["message=1 getCategory"] = """[{"ProductCategoryID":7,"Title":"Arabic"},{"ProductCategoryID":"9","Title":"Bridal"}]"""
        answers["message=1 getprivacypolicy"] = """[{"Data":"&lt;p&gt;We keep &lt;b&gt;nothing&lt;/b&gt;&lt;/p&gt;"}]"""
        val (splash, home, policy) = launchApp()
        assertTrue(splash.isFinishing)
        // IDs given as a number and as a string both come out as strings under CategoryID.
        assertEquals(listOf(mapOf("CategoryID" to "7", "Title" to "Arabic"), mapOf("CategoryID" to "9", "Title" to "Bridal")),
            home.intent.getSerializableExtra("category"))
        assertEquals(listOf("Arabic", "Bridal"), titles(home))
        // The escaped HTML is expected to display as plain text, with its tags dropped.
        assertEquals("We keep nothing", policyText(policy).trim())
        // The toolbar's only touchable view is its navigation control; single() fails if there is
        // not exactly one.
        policy.findViewById<Toolbar>(R.id.privacyPolicyToolbar).touchables.single().performClick()
        assertTrue(policy.isFinishing)
    }

    @Test
    fun withoutAnswersTheSplashToastsAndThePolicyStaysEmpty() {
        // With no answers every request gets a 404, so no screen follows the splash.
        assertEquals(1, launchApp().size)
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast())
        assertEquals("", policyText(start(Intent(app, PrivacyPolicyActivity::class.java))))
        answers["message=1 getprivacypolicy"] = "[]"
        // An empty array also leaves the policy text empty.
        assertEquals("", policyText(start(Intent(app, PrivacyPolicyActivity::class.java))))
    }

    // NATIVE graphics mode makes the bitmap hold real pixels: a red 200x100 image must keep its
    // size and its red centre at (100,50), while corner (0,0) becomes transparent.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun roundCornerKeepsSizeAndCentreAndClearsCorners() {
        val rounded = RoundCornerImageView().bitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        assertEquals(listOf(200, 100, Color.TRANSPARENT, Color.RED),
            listOf(rounded.width, rounded.height, rounded.getPixel(0, 0), rounded.getPixel(100, 50)))
    }
}
