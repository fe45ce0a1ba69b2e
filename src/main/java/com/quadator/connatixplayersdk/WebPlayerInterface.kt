package com.quadator.connatixplayersdk

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast

import kotlinx.serialization.ImplicitReflectionSerializer

// ----------------------------------------------------------------------------------
// The WebPlayerInterface talks to JavaScript
// its needed for event transmission from the webview to the Android app
// ----------------------------------------------------------------------------------
internal class WebPlayerInterface (private val mContext: Context, private val parent: ConnatixPlayerSDK) {

    /** Show a toast from the web page  */
    @JavascriptInterface
    fun jsLog(text: String) {
        // Each call shows a long toast with the text from the page.
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show()
    }

    /** Stores the player status and registers the event listeners queued before rendering */
    @JavascriptInterface
    fun playerIsRendered(status: String) {
        PlayerStatus.setStatus(status)
        // Listeners queued before rendering are registered now, and the queue is cleared so they
        // are not registered twice.
        if (parent.eventsToListenTo.size > 0) {
            // iterate a copy, listenFor may queue events into the same list
            for (pair in parent.eventsToListenTo.toList()) {
                parent.listenFor(pair.first, pair.second)
            }
            parent.eventsToListenTo = arrayListOf()
        }
        // Runs only once the player reports it is rendered, after any queued listeners are in
        // place.
        parent.setViewableThreshold()
        parent.activateOMSDK()
    }

    /**
     * Receive a event trigger from the web page linked with this instance of the ConnatixPlayer
     * @param name event type name
     * @param content content about the event
     */
    @JavascriptInterface
    @ImplicitReflectionSerializer
    fun getPlayerEvent(name: String, content: String) {
        // Video and story details are requested before the event itself is forwarded.
        if (name == EventType.videoStarted.rawValue) {
            parent.getVideoDetailsFromJS()
        }
        if (name == EventType.contentStart.rawValue) {
            parent.getStoryDetailsFromJS()
        }
        // The page reports events by rawValue. first throws for a name that no EventType reports,
        // so an unknown event name fails before reaching sendNativeEvent.
        Event(EventType.values().first { it.rawValue == name }, content).also {
            parent.sendNativeEvent(it)
        }
    }
}
