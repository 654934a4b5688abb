package uk.co.torsato.myiptvstreams

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Focuses the VLC player controls after a short delay, ignoring any failure.
 *
 * @param requester Requester attached to the player controls.
 */
suspend fun focusVlcControlsWithDelay(requester: FocusRequester) {
    // Cancellation during the 80 ms wait ends the call before any focus request.
    delay(80)
    runCatching { requester.requestFocus() }
}
