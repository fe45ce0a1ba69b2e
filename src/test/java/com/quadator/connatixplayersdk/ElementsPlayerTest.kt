/*
 * Checks through Robolectric how ElementsPlayer builds its page and talks to it: the HTML from
 * setupPlayer, the scripts each playback command evaluates, the viewable-share updates that follow
 * the view's position, and the start and finish of the OM session. Each test gets a fresh TestApp,
 * whose LinearLayout holds the player, and a Page that runs the main looper task by task and
 * returns the scripts evaluated on the player's WebView. Tests usually call page.sent() first to
 * drain earlier tasks, so later assertions see only the scripts their own steps caused.
 */
package com.quadator.connatixplayersdk

import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.widget.FrameLayout
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ElementsPlayerTest {
    private val app = TestApp()
    private val player = app.elements()
    private val page = Page(player)

    /**
     * Builds a config with player id player-1 and media id media-1. Its last AppSettings flag is
     * false, which the page reports as appIsPaid 0.
     */
    private fun config(settings: PlayerSettings? = null) =
            ElementsConfig("player-1", AppSettings(null, null, listOf(), true, false), settings, null, "media-1", null)

    @Test
    fun setupPlayerLoadsThePageWithTheConfigAndAppSettings() {
        // Seeds the Android ID and the IAB TCF string in the default shared preferences, so the
        // page must carry deviceID device-1 and tcString tc-1.
        Settings.Secure.putString(app.activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        PreferenceManager.getDefaultSharedPreferences(app.activity).edit().putString("IABTCF_TCString", "tc-1").commit()
        val settings = PlayerSettings(Customization("#fff", "#000", "#111", "#222"))
        settings.advertising = Advertising(listOf(), true, null, listOf(), 1, null, null)

        player.setupPlayer(config(settings))

        val loaded = shadowOf(player.playerWebview).lastLoadDataWithBaseURL
        assertEquals("https://player.example", loaded.baseUrl)
        val html = loaded.data
        for (part in listOf("\"playerId\":\"player-1\"", "\"mediaId\":\"media-1\"", "\"iconsColor\":\"#fff\"",
                "\"blockConnatixDemand\":true", "\"bundleID\":\"com.quadator.connatixplayersdk\"",
                "\"deviceID\":\"device-1\"", "\"sdkVersion\":\"1.2.9\"", "\"appPrivacyPolicy\":1",
                "\"appIsPaid\":0", "\"tcString\":\"tc-1\"")) {
            assertTrue(part, html.contains(part))
        }
        val order = listOf("window.cnxOMSDKDeviceId = 'device-1';", OMService.prod.path, OMAdSession.prod.path,
                OMValidation.prod.path, API.elements.path, "cnx.cmd.push(function(){cnx({").map { html.indexOf(it) }
        // indexOf gives -1 for a missing snippet. The first index must be above 0 and the list
        // must already be sorted, so every snippet is present and they appear in this order:
        // device id, OM service, OM ad session, OM validation, elements API, then the cnx call.
        assertTrue(order.toString(), order.first() > 0 && order == order.sorted())
    }

    @Test
    fun playbackCommandsSendTheirScripts() {
        page.sent()
        player.play()
        player.pause()
        // Volumes outside 0..1 are clamped, so 1.5 goes out as 1.0 and -0.2 goes out as 0.0.
        player.setVolume(1.5f)
        player.setVolume(-0.2f)
        player.toggleFullscreen()
        player.setQuality("720")
        player.setAutoQuality()
        assertEquals(listOf("window.player.play();", "window.player.pause();", "window.player.setVolume(1.0);",
                "window.player.setVolume(0.0);", "window.player.toggleFullscreen();", "window.player.setQuality(720);",
                "window.player.setAutoQuality();"), page.sent())
    }

    @Test
    fun viewabilityIsSentOnlyWhenTheVisibleShareChanges() {
        page.sent()
        // Shifting the parent right by half its width makes the render notice send a threshold of
        // 0.5.
        app.parent.translationX = app.parent.width / 2f
        page.sdk.playerIsRendered("playerRendered")
        val threshold = "window.player.setViewableThreshold("
        assertEquals(listOf("${threshold}0.5)"), page.sent().filter { it.startsWith(threshold) })

        // Half a second later the share is unchanged, so no new threshold is sent.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        assertEquals(listOf<String>(), page.sent().filter { it.startsWith(threshold) })

        app.parent.translationX = 0f
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // Back in full view, the next tick sends 1.0 and nothing else.
        assertEquals(listOf("${threshold}1.0)"), page.sent())

        val locale = Locale.getDefault()
        // Under a German locale the number must still use a dot (0.5, not 0,5), so the script
        // stays valid JavaScript. The default locale is restored afterwards.
        Locale.setDefault(Locale.GERMANY)
        app.parent.translationX = app.parent.width / 2f
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        assertEquals(listOf("${threshold}0.5)"), page.sent())
        Locale.setDefault(locale)
    }

    @Test
    fun viewabilityLoopFollowsTheViewAndEndsWithThePlayer() {
        // The render notice arrives twice. After the player is removed from the window, no message
        // with what 0 may stay queued on mainHandler.
        page.sdk.playerIsRendered("playerRendered")
        page.sdk.playerIsRendered("playerRendered")
        page.sent()
        app.parent.removeView(player)
        assertFalse(player.mainHandler.hasMessages(0))

        // Attaching the player again, inside a new FrameLayout, must schedule the loop again.
        FrameLayout(app.activity).also { app.parent.addView(it) }.addView(player)
        page.sent()
        assertTrue(player.mainHandler.hasMessages(0))

        // stopPlayer ends the loop, so after a second of main-looper time nothing with what 0 is
        // pending.
        player.stopPlayer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(player.mainHandler.hasMessages(0))
    }

    @Test
    fun omSessionStartsOnceAndStopPlayerFinishesItThenBlanksThePage() {
        // setupPlayer followed by the render notice creates and starts the OM ad session.
        player.setupPlayer(config())
        page.sdk.playerIsRendered("playerRendered")
        page.sent()
        val session = player.getOmAdSession()!!
        assertTrue(session.isStarted)

        // A second activateOMSDK keeps the same session rather than making a new one.
        player.activateOMSDK()
        page.sent()
        assertSame(session, player.getOmAdSession())

        // stopPlayer finishes the session at once. It replaces the page with empty HTML only
        // later, within one second of looper time.
        player.stopPlayer()
        assertTrue(session.isFinished)
        val web = shadowOf(player.playerWebview)
        assertFalse(web.lastLoadDataWithBaseURL.data.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", web.lastLoadDataWithBaseURL.data)
    }
}
