/*
 * Runs MainActivity under Robolectric to check the Favourites screen and the Recently watched
 * list. Each test starts from the shared account helper, marks or plays items in Live TV, Films
 * and Series, then checks what the summary screen lists and what playing from it loads.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class FavouritesAndRecentsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun back() = compose.pressBack()

    @Test
    fun favouritesListWhatWasMarkedAndUnmarkingRemovesIt() {
        compose.useAliceAndOpen("Live TV")
        // One item is starred in each section, so Favourites should list one channel, one film and
        // one series.
        compose.onAllNodesWithText("☆")[1].performClick()
        back()
        compose.onNodeWithText("Films").performClick()
        compose.onAllNodesWithText("☆")[0].performClick()
        back()
        compose.onNodeWithText("Series").performClick()
        compose.onAllNodesWithText("☆")[0].performClick()
        back()
        compose.onNodeWithText("Favourites").performClick()
        compose.onNodeWithText("Favourite channels (1)").assertExists()
        compose.onNodeWithText("City News").assertExists()
        compose.onNodeWithText("Fast Road").assertExists()
        compose.onNodeWithText("Office Days").assertExists()
        // Clearing the filled star at index 1 empties the film list, which shows that this star
        // sits on the film row.
        compose.onAllNodesWithText("★")[1].performClick()
        compose.onNodeWithText("Favourite films (0)").assertExists()
        compose.onNodeWithText("Fast Road").assertDoesNotExist()
        compose.onNodeWithText("City News").performClick()
        // Playing the favourite channel from here must load its live stream from the local test
        // server.
        compose.waitUntil(3000) { compose.playingUri() == "http://127.0.0.1:8089/live/alice/alice-pass/102.ts" }
    }

    @Test
    fun playedItemsShowInTheirColumnOnceAndPlayAgainFromWhereTheyStopped() {
        compose.useAliceAndOpen("Live TV")
        compose.onNodeWithText("World News").performClick()
        compose.waitUntil(3000) { compose.playingUri() != null }
        // Seeking to 2.5 s before leaving gives the app a position to keep.
        compose.runOnUiThread { compose.playerView()!!.player!!.seekTo(2500) }
        back()
        // The same channel played twice must still appear only once in the recent list.
        compose.onNodeWithText("World News").performClick()
        compose.waitUntil(3000) { compose.playingUri() != null }
        back()
        back()
        // Flips the film player setting to Exo, so the film plays in a player the test can seek.
        compose.onNodeWithText("Films play in: VLC player").performClick()
        compose.onNodeWithText("Films").performClick()
        compose.onNodeWithText("Quiet Harbour").performClick()
        compose.waitUntilAtLeastOneExists(hasText("A fisherman's last season."), 5000)
        compose.onNodeWithText("Play").performClick()
        compose.waitUntil(3000) { compose.playingUri() != null }
        compose.runOnUiThread { compose.playerView()!!.player!!.seekTo(2500) }
        back()
        // The detail page offers to resume at the saved position, shown in whole seconds.
        compose.onNodeWithText("Resume from 2s").assertExists()
        back()
        back()
        compose.onNodeWithText("Recently watched").performClick()
        compose.onAllNodesWithText("World News").assertCountEquals(1)
        compose.onNodeWithText("Quiet Harbour").performClick()
        compose.waitUntil(3000) { compose.playingUri() == "http://127.0.0.1:8089/movie/alice/alice-pass/1002.mp4" }
        // Replaying from the recent list must start at or after the saved 2500 ms.
        assertTrue(compose.playerView()!!.player!!.currentPosition >= 2500L)
    }
}
