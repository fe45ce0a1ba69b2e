/*
 * Checks PlayspacePlayer: the HTML from setupPlayer, the scripts its story commands evaluate, and
 * the story reads that a contentStart event triggers. It uses the same TestApp and Page helpers as
 * the elements tests, with the page's replies given through page.answer.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.ImplicitReflectionSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayspacePlayerTest {
    private val app = TestApp()
    private val player = app.playspace()
    private val page = Page(player)

    @Test
    fun setupPlayerLoadsTheStoryPageWithItsConfig() {
        // The last AppSettings flag, true, shows in the page as appIsPaid 1, and the category list
        // passes through as appCategories.
        player.setupPlayer(PlayspaceConfig("player-2", "story-2", AppSettings(null, null, listOf("news"), false, true)))

        val loaded = shadowOf(player.playerWebview).lastLoadDataWithBaseURL
        assertEquals("https://player.example", loaded.baseUrl)
        // Besides the cnxps call with the player and story ids, the page must hook contentStart
        // and forward it to getPlayerEvent with the fixed data string story started.
        for (part in listOf(API.playspace.path, "cnxps.cmd.push(function(){cnxps({\"playerId\":\"player-2\",\"storyId\":\"story-2\"",
                "\"appCategories\":[\"news\"]", "\"appIsPaid\":1", "\"sdkVersion\":\"1.2.9\"",
                "window.player.on('contentStart', function(data){window.androidSDKInterface.getPlayerEvent('contentStart', 'story started');});")) {
            assertTrue(part, loaded.data.contains(part))
        }
    }

    @Test
    fun storyCommandsSendTheirScripts() {
        page.sent()
        player.setStoryPosition(1)
        // Landscape is sent as layout 1.
        player.setLayout(StoryLayout.Landscape)
        // Quotes inside the CTA label are escaped, so the label stays one JavaScript string
        // literal.
        player.setCtaLabel(2, "Buy \"now\"")
        assertEquals(listOf("window.player.setStoryPosition(1);", "window.player.setLayout(1);",
                "window.player.setCtaLabel(2, \"Buy \\\"now\\\"\");"), page.sent())
    }

    @Test
    @ImplicitReflectionSerializer
    fun contentStartReadsTheStoryDetailsFromThePage() {
        // contentStart sends these five reads and passes the event to the delegate.
        page.sdk.getPlayerEvent("contentStart", "story started")
        val reads = listOf("window.player.getStoryPosition();", "window.player.getStoryId();",
                "window.player.getStoryTimeline();", "window.player.getStoryMetadata();", "window.player.getLayout();")
        assertEquals(reads, page.sent())
        assertEquals(listOf(Event(EventType.contentStart, "story started")), app.events)

        // These answers give position 2, timeline [0, 5000], one metadata entry with a null
        // clickUrl, and layout 1, which reads back as Landscape.
        val answers = listOf("2", "\"story-9\"", "[0,5000]", "[{\"title\":\"One\",\"duration\":5,\"clickUrl\":null}]", "1")
        reads.zip(answers).forEach { (read, answer) -> page.answer(read, answer) }
        assertEquals(2, player.getCurrentStoryPosition())
        // The story id keeps its JSON quotes, because the getter returns the answer as received.
        assertEquals("\"story-9\"", player.getStoryID())
        assertEquals(listOf(0, 5000), player.getStoryTimeline())
        assertEquals(listOf(StoryMetadata("One", 5, null)), player.getStoryMetadata())
        assertEquals(StoryLayout.Landscape, player.getStoryLayout())

        // Bad answers for the last three reads leave the earlier values: the timeline sent as a
        // string, a title given as a number, and an unknown layout name.
        reads.drop(2).zip(listOf("\"0,5000\"", "[{\"title\":1}]", "\"wide\"")).forEach { (read, answer) -> page.answer(read, answer) }
        assertEquals(listOf(0, 5000), player.getStoryTimeline())
        assertEquals(listOf(StoryMetadata("One", 5, null)), player.getStoryMetadata())
        assertEquals(StoryLayout.Landscape, player.getStoryLayout())
    }
}
