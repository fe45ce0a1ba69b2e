/*
 * Checks the event bridge between the player and its page: listener scripts queued until the
 * render notice, page events mapped by raw name and passed to the app's Listenable, removal
 * scripts, and the detail reads that videoStarted triggers. page.sdk calls the WebPlayerInterface
 * registered as androidSDKInterface, as the page's scripts would. page.answer completes the
 * ValueCallback of a script the player evaluated.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.ImplicitReflectionSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerEventsTest {
    private val app = TestApp()
    private val player = app.elements()
    private val page = Page(player)

    /**
     * Builds the expected subscribe script. It stores the page's unsubscribe function as
     * window.remove plus the enum name, and forwards each event to getPlayerEvent under its raw
     * value; for play with once it reads window.removeplay = window.player.once('play', ...).
     */
    private fun subscription(event: EventType, method: String) =
            "window.remove$event = window.player.$method('${event.rawValue}', function(data){" +
                    "window.androidSDKInterface.getPlayerEvent('${event.rawValue}', data);});"

    @Test
    @ImplicitReflectionSerializer
    fun listenersWaitForRenderAndPageEventsReachTheDelegate() {
        page.sent()
        // listenFor with true subscribes with once, and listenForMore subscribes with on. Before
        // the render notice both are only queued, so nothing is sent.
        player.listenFor(EventType.play, true)
        player.listenForMore(listOf(EventType.fullscreenChanged))
        assertEquals(listOf<String>(), page.sent())

        page.sdk.playerIsRendered("playerRendered")
        val sent = page.sent()
        assertTrue(sent.toString(), sent.containsAll(listOf(subscription(EventType.play, "once"),
                subscription(EventType.fullscreenChanged, "on"))))

        // Page events use raw values, so fullscreen maps to fullscreenChanged. The data string
        // reaches the delegate unchanged, in arrival order.
        page.sdk.getPlayerEvent("fullscreen", "true")
        page.sdk.getPlayerEvent("play", "{}")
        assertEquals(listOf(Event(EventType.fullscreenChanged, "true"), Event(EventType.play, "{}")), app.events)

        player.remove(EventType.fullscreenChanged)
        // videoStarted has no subscription here, and removing it sends no script. removeAllEvents
        // sends a single removeAll.
        player.remove(EventType.videoStarted)
        player.removeAllEvents()
        assertEquals(listOf("window.removefullscreenChanged();", "window.player.removeAll();"), page.sent())
    }

    /**
     * The enum name is not a raw value, so looking up fullscreenChanged throws
     * NoSuchElementException.
     */
    @Test(expected = NoSuchElementException::class)
    @ImplicitReflectionSerializer
    fun anUnknownPageEventFails() {
        page.sdk.getPlayerEvent("fullscreenChanged", "true")
    }

    @Test
    fun renderNoticeDrainsEveryQueuedListenerAndStartsTheOmSession() {
        page.sent()
        player.listenForAllEvents()
        page.sdk.playerIsRendered("playerRendered")
        val sent = page.sent()
        // Once rendered, listenForAllEvents must have subscribed each type except videoStarted
        // with on. containsAll still allows other scripts in between.
        val expected = EventType.values().filter { it != EventType.videoStarted }.map { subscription(it, "on") }
        assertTrue(sent.toString(), sent.containsAll(expected))
        // The render notice also starts the OM session, even without setupPlayer.
        assertTrue(player.getOmAdSession()!!.isStarted)
    }

    @Test
    @ImplicitReflectionSerializer
    fun videoStartedReadsTheVideoDetailsFromThePage() {
        // A videoStarted event sends these five reads in this order and also reaches the delegate.
        page.sdk.getPlayerEvent("videoStarted", "video started")
        val reads = listOf("window.player.getVideoDetails();", "window.player.getVideoDuration();",
                "window.player.getQuality();", "window.player.getAvailableQualities();",
                "window.player.getVideoCurrentPosition();")
        assertEquals(reads, page.sent())
        assertEquals(listOf(Event(EventType.videoStarted, "video started")), app.events)

        val details = "{\"description\":\"d\",\"duration\":12.5,\"id\":\"v1\",\"keywords\":[\"k\"],\"title\":\"t\",\"url\":\"u\"}"
        // Answering each read through its callback fills the values the getters return: duration
        // 12.5, quality 720, qualities [360, 720] and position 3.0.
        reads.zip(listOf(details, "12.5", "720", "[360,720]", "3.0")).forEach { (read, answer) -> page.answer(read, answer) }
        assertEquals(VideoDescription("d", 12.5f, "v1", listOf("k"), "t", "u"), player.getVideoDetails())
        assertEquals(12.5f, player.getVideoDuration())
        assertEquals(720, player.getVideoQuality())
        assertEquals(listOf(360, 720), player.getVideoAvailableQualities())
        assertEquals(3.0f, player.getVideoCurrentPosition())

        // Answers that don't parse to the expected type leave the earlier values in place. Here
        // that means a null duration, a string quality, details with missing fields, and a string
        // in place of the quality list.
        page.answer("window.player.getVideoDuration();", "null")
        page.answer("window.player.getQuality();", "\"hd\"")
        page.answer("window.player.getVideoDetails();", "{\"title\":\"t\"}")
        page.answer("window.player.getAvailableQualities();", "\"hd\"")
        assertEquals(12.5f, player.getVideoDuration())
        assertEquals(720, player.getVideoQuality())
        assertEquals("v1", player.getVideoDetails()!!.id)
        assertEquals(listOf(360, 720), player.getVideoAvailableQualities())
    }

    @Test
    fun jsLogShowsAToast() {
        // jsLog shows its text in a Toast.
        page.sdk.jsLog("hello from the page")
        assertEquals("hello from the page", ShadowToast.getTextOfLatestToast())
    }
}
