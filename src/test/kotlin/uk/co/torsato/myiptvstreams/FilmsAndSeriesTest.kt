/*
 * Checks the Films and Series sections end to end under Robolectric: category chips with counts,
 * favouriting, the detail page and the stream each play action loads. It also tests the
 * episode-number ordering rule on its own.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class FilmsAndSeriesTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun filmCategoryFavouriteDetailsWithCastAndPlay() {
        // Tapping the player setting flips it, so the next line expects the Exo label.
        compose.useAliceAndOpen("Films play in: VLC player")
        compose.onNodeWithText("Films play in: Exo player").assertExists()
        compose.onNodeWithText("Films").performClick()
        // Category labels carry item counts, and one film with no group is counted under
        // Uncategorised.
        compose.onNodeWithText("Uncategorised (1)").assertExists()
        compose.onNodeWithText("Action (1)").performClick()
        compose.onNodeWithText("Quiet Harbour").assertDoesNotExist()
        // Starring the only Action film raises the Favourites chip to one.
        compose.onAllNodesWithText("☆")[0].performClick()
        compose.onNodeWithText("Favourites (1)").assertExists()
        compose.onNodeWithText("Fast Road").performClick()
        // The detail page loads asynchronously, so the test waits for the plot text before
        // checking the cast and the genre line.
        compose.waitUntilAtLeastOneExists(hasText("Two drivers race across the desert."), 5000)
        compose.onNodeWithText("Bo Park").assertExists()
        compose.onNodeWithText("Genre: Action    Director: Dee Fox").assertExists()
        compose.onNodeWithText("Play").performClick()
        compose.waitUntil(3000) { compose.playerView() != null }
        assertEquals("http://127.0.0.1:8089/movie/alice/alice-pass/1001.mp4", compose.playingUri())
    }

    @Test
    fun seriesCategoryFavouriteEpisodesInOrderAndPlay() {
        compose.useAliceAndOpen("Films play in: VLC player")
        compose.onNodeWithText("Series").performClick()
        compose.onNodeWithText("Comedy (1)").performClick()
        compose.onNodeWithText("Night Detective").assertDoesNotExist()
        compose.onAllNodesWithText("☆")[0].performClick()
        compose.onNodeWithText("Favourites (1)").assertExists()
        compose.onNodeWithText("Office Days").performClick()
        compose.waitUntilAtLeastOneExists(hasText("5 episodes"), 5000)
        // Collects every text node containing the series title, header first, to check the order
        // of the episode list.
        val order = compose.onAllNodesWithText("Office Days", substring = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        // Within a season, numbers sort numerically, so E10 follows E2, and the non-numeric
        // Special comes last before season 2.
        assertEquals(listOf("Office Days", "S1 E1  Office Days S1E1", "S1 E2  Office Days S1E2", "S1 E10  Office Days S1E10",
            "S1 Especial  Office Days Special", "S2 E1  Office Days S2E1"), order)
        compose.onNodeWithText("S1 E2  Office Days S1E2").performClick()
        compose.waitUntil(3000) { compose.playerView() != null }
        assertEquals("http://127.0.0.1:8089/series/alice/alice-pass/50102.mp4", compose.playingUri())
    }

    @Test
    fun episodeNumbersSortNumericallyWithWordsLast() {
        // Words sort after all numbers and alphabetically among themselves, so extra precedes
        // special.
        val order = SeriesEpisodeThenByComparator(SeriesEpisodeNumberComparator())
        assertEquals(listOf("1", "2", "10", "extra", "special"), listOf("special", "10", "extra", "2", "1").sortedWith(order))
    }
}
