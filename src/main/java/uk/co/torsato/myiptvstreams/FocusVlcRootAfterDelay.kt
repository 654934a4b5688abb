package uk.co.torsato.myiptvstreams

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Focuses the VLC player root after a short delay, ignoring any failure.
 *
 * @param requester Requester attached to the player root.
 */
suspend fun focusVlcRootAfterDelay(requester: FocusRequester) {
    // Any exception from requestFocus, such as an unattached requester, is dropped after the 80 ms
    // wait.
    delay(80)
    runCatching { requester.requestFocus() }
}
