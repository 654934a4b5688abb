/*
 * Handles remote key events for a search field on television devices, switching between browsing
 * and editing through the shared editing state. A select release while not editing begins editing,
 * and a back release while editing finishes it without rebinding select playback. Both of those
 * cases consume the event. Every other event returns false so it keeps propagating, and that
 * includes all events when isTelevision is false.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

internal class TvRemoteSearchKeyHandler(
    private val isTelevision: Boolean,
    private val editing: MutableState<Boolean>,
    private val keyboardScope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return when {
            isTelevision && !editing.value && event.isFirestickSelectRelease() -> {
                tvRemoteSearchBeginEditing(
                    isTelevision = isTelevision,
                    keyboardScope = keyboardScope,
                    editing = editing,
                    keyboardController = keyboardController,
                )
                true
            }

            isTelevision && editing.value && event.isFirestickBackRelease() -> {
                tvRemoteSearchFinishEditing(
                    isTelevision = isTelevision,
                    focusManager = focusManager,
                    editing = editing,
                    keyboardController = keyboardController,
                    rebindSelectPlayback = false,
                )
                true
            }

            else -> false
        }
    }
}
