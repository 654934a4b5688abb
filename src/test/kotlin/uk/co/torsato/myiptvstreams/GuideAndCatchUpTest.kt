/*
 * Covers the TV guide and catch-up screens under Robolectric: search, programme selection, the
 * day-stamped guide file, minute placement, remote key handling in search and archive playback.
 * The file tests seed or watch smart_guide.json in the activity's files directory, using the
 * day-and-channels layout that loadPreviewEpg writes.
 */
package uk.co.torsato.myiptvstreams

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.test.TestScope
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GuideAndCatchUpTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun guideFile() = File(compose.activity.filesDir, "smart_guide.json")

    /**
     * Formats the device's current local date the same way as the file's day field.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date())

    @Test
    fun guideRowsSearchSelectProgrammeAndPlayTheChosenRow() {
        compose.useAliceAndOpen("TV guide")
        compose.waitUntilAtLeastOneExists(hasText("Unsolved"), 5000)
        compose.waitUntil(5000) { compose.onAllNodesWithText("World News", substring = true).fetchSemanticsNodes().size == 2 }
        // The lowercase query still matches Sport One, so the filter ignores case and only the
        // sport channel stays.
        compose.onNodeWithText("Search channels").performTextInput("sport")
        compose.onNodeWithText("001 Sport One").assertExists()
        compose.onNodeWithText("001 World News").assertDoesNotExist()
        compose.waitUntilAtLeastOneExists(hasText("Match of the Day"), 5000)
        // Selecting a programme fills the detail line with the channel and title, plus its
        // description.
        compose.onAllNodesWithText("Match of the Day")[0].performClick()
        compose.onNodeWithText("Sport One: Match of the Day", substring = true).assertExists()
        compose.onNodeWithText("Goals and highlights.").assertExists()
        compose.onNodeWithText("001 Sport One").performClick()
        compose.waitUntil(3000) { compose.playingUri() == "http://127.0.0.1:8089/live/alice/alice-pass/201.ts" }
        compose.waitUntil(5000) {
            // Passes only once the file is stamped with today and holds channel 201, the channel
            // just searched. runCatching tolerates a file that is missing or only partly written.
            runCatching { JSONObject(guideFile().readText()) }.getOrNull()?.let { it.getString("day") == today() && it.getJSONObject("channels").has("201") } == true
        }
    }

    @Test
    fun todaysGuideFileIsReusedAndAnOldDayIsReplaced() {
        // One programme spanning the whole of today, with no description or short times, is reused
        // for two channels.
        val programme = "{\"title\":\"Cached Show\",\"startDateTime\":\"${today()} 00:00:00\",\"endDateTime\":\"${today()} 23:59:00\"}"
        guideFile().writeText("{\"day\":\"${today()}\",\"channels\":{\"101\":[$programme],\"102\":[$programme]}}")
        compose.useAliceAndOpen("TV guide")
        compose.waitUntilAtLeastOneExists(hasText("Unsolved"), 5000)
        // A file stamped today is used as it is: both seeded channels show the cached programme,
        // and the provider's programmes do not appear.
        compose.onAllNodesWithText("Cached Show").assertCountEquals(2)
        compose.onNodeWithText("Headlines").assertDoesNotExist()
        compose.pressBack()
        // Back-dating the same file must make the screen ignore it and write a fresh file for
        // today.
        guideFile().writeText("{\"day\":\"2000-01-01\",\"channels\":{\"101\":[$programme]}}")
        compose.onNodeWithText("TV guide").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Unsolved"), 5000)
        compose.onNodeWithText("Cached Show").assertDoesNotExist()
        compose.waitUntil(5000) { JSONObject(guideFile().readText()).getString("day") == today() }
    }

    @Test
    fun programmesArePlacedByMinutesFromTodaysMidnight() {
        // 01:30 today is 90 minutes after local midnight, and text that does not parse gives null.
        assertEquals(90, epgMinuteOfToday("${today()} 01:30:00"))
        assertEquals(null, epgMinuteOfToday("not a time"))
    }

    @Test
    fun remoteSelectStartsTypingAndBackEndsItOnTelevisionOnly() {
        val editing = mutableStateOf(false)
        // A do-nothing focus manager lets the key handler run without a composed screen.
        val focus = object : FocusManager {
            override fun clearFocus(force: Boolean) {}
            override fun moveFocus(focusDirection: FocusDirection) = true
        }
        val select = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_UP, AndroidKeyEvent.KEYCODE_DPAD_CENTER))
        val back = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_UP, AndroidKeyEvent.KEYCODE_BACK))
        // Off a TV, the handler does not consume select.
        assertFalse(TvRemoteSearchKeyHandler(false, editing, TestScope(), null, focus)(select))
        val tv = TvRemoteSearchKeyHandler(true, editing, TestScope(), null, focus)
        // Back is not consumed before editing starts. After that, select starts editing and back
        // ends it, and both are consumed.
        assertFalse(tv(back))
        assertTrue(tv(select))
        assertTrue(editing.value)
        assertTrue(tv(back))
        assertFalse(editing.value)
    }

    @Test
    fun catchUpCategoryChannelProgrammePlaysFromTheArchive() {
        compose.useAliceAndOpen("Catch-up")
        compose.onNodeWithText("City News").assertDoesNotExist()
        compose.onNodeWithText("Sport").performClick()
        compose.onNodeWithText("Sport One").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Sports Desk"), 5000)
        compose.onAllNodesWithText("Sports Desk")[0].performClick()
        compose.waitUntil(3000) { compose.playingUri()?.endsWith("/201.ts") == true }
        // The catch-up URL must follow the timeshift path, with a fixed 30 segment, a
        // date-and-time stamp matching the regex's digit pattern, and the channel's stream id.
        assertTrue(compose.playingUri()!!.matches(Regex("http://127.0.0.1:8089/timeshift/alice/alice-pass/30/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/201.ts")))
    }
}
