/*
 * Waits 80 ms before asking for focus, and ignores any failure from the request.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestPlayerControlsFocus(requester: FocusRequester) {
    delay(80)
    requester.runCatching { requestFocus() }
}
