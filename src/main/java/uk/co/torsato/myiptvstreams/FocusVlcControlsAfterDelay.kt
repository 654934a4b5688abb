package uk.co.torsato.myiptvstreams

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Waits briefly, then focuses the VLC player controls, ignoring any failure.
 *
 * @param controlsFocusRequester Requester attached to the player controls.
 */
suspend fun focusVlcControlsAfterDelay(controlsFocusRequester: FocusRequester) {
    delay(80)
    // A failed request, such as from an unattached requester, is swallowed.
    runCatching { controlsFocusRequester.requestFocus() }
}
