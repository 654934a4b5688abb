/*
 * Exercises Live TV end to end and tests the category rule directly. It covers chip counts,
 * filtering by group, favouriting and the stream played, then runs inCategory and categoriesOf on
 * hand-built inputs.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun categoriesWithCountsFavouriteAndPlay() {
        compose.useAliceAndOpen("Live TV")
        // Four channels in total, one of them without a group.
        compose.onNodeWithText("All (4)").assertExists()
        compose.onNodeWithText("Uncategorised (1)").assertExists()
        compose.onNodeWithText("News (2)").performClick()
        compose.onNodeWithText("Live TV  World News").assertExists()
        compose.onNodeWithText("City News").assertExists()
        compose.onNodeWithText("Sport One").assertDoesNotExist()
        // Stars the first News channel, so the Favourites chip then hides the other one.
        compose.onAllNodesWithText("☆")[0].performClick()
        compose.onNodeWithText("Favourites (1)").performClick()
        compose.onNodeWithText("City News").assertDoesNotExist()
        compose.onNodeWithText("World News").performClick()
        compose.waitUntil(3000) { compose.playerView() != null }
        assertEquals("http://127.0.0.1:8089/live/alice/alice-pass/101.ts", compose.playingUri())
        // Playback must start on its own, not just load.
        assertTrue(compose.playerView()!!.player!!.playWhenReady)
    }

    @Test
    fun categoryRuleCountsBlankGroupsAsUncategorisedAndFavouritesById() {
        // An empty group counts as Uncategorised, and a named group does not.
        assertTrue(inCategory("Uncategorised", "", "7", emptySet()))
        assertFalse(inCategory("Uncategorised", "News", "7", emptySet()))
        // Favourites matches by id alone, whatever the group.
        assertTrue(inCategory("Favourites", "News", "7", setOf("7")))
        assertFalse(inCategory("Favourites", "News", "8", setOf("7")))
        // Blank and whitespace-only groups merge into Uncategorised, duplicates collapse, and the
        // fixed All and Favourites entries come first.
        assertEquals(listOf("All", "Favourites", "News", "Uncategorised"), categoriesOf(listOf("News", "", "News", " ")))
    }
}
