package com.quadator.connatixplayersdk

import android.app.Activity
import android.os.Looper
import android.webkit.ValueCallback
import android.widget.LinearLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An app as it joins the library: an Activity whose LinearLayout holds the player, and a
 * Listenable that keeps the events it receives. Each app starts with a page not yet rendered.
 */
class TestApp {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val parent = LinearLayout(activity).also { activity.setContentView(it) }
    val events = mutableListOf<Event>()
    private val listener = object : Listenable {
        override fun receivedConnatixEvent(event: Event) {
            events.add(event)
        }
    }

    init {
        // PlayerStatus.rendered is shared between players. Resetting it stops a render from an
        // earlier test from making new listeners send at once.
        PlayerStatus.rendered = false
    }

    fun elements() = add(ElementsPlayer(activity, delegate = listener))

    fun playspace() = add(PlayspacePlayer(activity, delegate = listener))

    /**
     * The player sits under parent so that tests can shift or detach it through parent.
     */
    private fun <T : ConnatixPlayerSDK> add(player: T): T {
        parent.addView(player)
        player.setApplicationContext(activity.applicationContext)
        return player
    }
}

/**
 * Stands for the web player page: runs the main looper's due tasks one at a time, keeps each
 * script the player sent with its callback, and answers through the page's androidSDKInterface.
 */
internal class Page(player: ConnatixPlayerSDK) {
    private val web = shadowOf(player.playerWebview)
    private val callbacks = mutableMapOf<String, ValueCallback<String>>()
    /**
     * This is the object registered as androidSDKInterface. Tests call its methods as the page
     * would.
     */
    val sdk get() = web.getJavascriptInterface("androidSDKInterface") as WebPlayerInterface

    fun sent(): List<String> {
        val looper = shadowOf(Looper.getMainLooper())
        val scripts = mutableListOf<String>()
        while (!looper.isIdle) {
            val before = web.lastEvaluatedJavascript
            // Tasks run one at a time because lastEvaluatedJavascript keeps only the latest
            // script. Running several tasks together would lose all but the last.
            looper.runOneTask()
            val script = web.lastEvaluatedJavascript ?: continue
            // If this is the same object as before, this task evaluated nothing.
            if (script === before) continue
            scripts.add(script)
            // Callbacks are keyed by script text, so a later send of the same text replaces the
            // earlier callback.
            web.lastEvaluatedJavascriptCallback?.let { callbacks[script] = it }
        }
        return scripts
    }

    /**
     * Throws NoSuchElementException for a script that was never sent with a callback.
     */
    fun answer(script: String, value: String) = callbacks.getValue(script).onReceiveValue(value)
}
