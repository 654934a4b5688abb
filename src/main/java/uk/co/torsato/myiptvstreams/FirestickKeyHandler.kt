/*
 * Toggles the player's on-screen controls when select is released while the player root has focus,
 * or when toggleControls is called directly, such as from a tap. The mode is fixed at
 * construction. In one mode it shows or hides the PlayerView's own controller. In the other it
 * flips shared Compose flags.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.media3.ui.PlayerView

internal class FirestickKeyHandler(
    private val simpleBackOnly: Boolean,
    private val playerRootHasFocus: MutableState<Boolean>,
    private val simplePlayerControlsVisible: MutableState<Boolean>,
    private val playerViewReference: MutableState<PlayerView?>,
    private val showAspectRatioMenu: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val showQuickMenu: MutableState<Boolean>,
    private val showChannelList: MutableState<Boolean>,
    private val showEpgOverlay: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        // Only a select release counts, and only while the player root holds focus; every other
        // event returns false, so other handlers still receive it.
        if (playerRootHasFocus.value && event.isFirestickSelectRelease()) {
            toggleControls()
            handled = true
        }
        return handled
    }

    /** What select on the player root does; a tap on the picture does the same. */
    fun toggleControls() {
        // Without a PlayerView reference, the Compose flag still changes even though no controller
        // is shown or hidden.
        if (simpleBackOnly) {
            if (simplePlayerControlsVisible.value) {
                playerViewReference.value?.hideController()
                simplePlayerControlsVisible.value = false
                showAspectRatioMenu.value = false
            } else {
                playerViewReference.value?.showController()
                simplePlayerControlsVisible.value = true
            }
        } else {
            showControls.value = !showControls.value
            // Hiding the controls also closes the quick menu, channel list, EPG overlay and
            // aspect-ratio menu, so none of them stays open alone.
            if (!showControls.value) {
                showQuickMenu.value = false
                showChannelList.value = false
                showEpgOverlay.value = false
                showAspectRatioMenu.value = false
            }
        }
    }
}
