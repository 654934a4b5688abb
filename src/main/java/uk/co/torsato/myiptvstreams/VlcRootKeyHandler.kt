package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

/**
 * Handles a Firestick select release while the VLC root has focus to toggle the
 * controls overlay. Closing the overlay also collapses any open submenus.
 */
internal class VlcRootKeyHandler(
    private val vlcRootHasFocus: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val showSubtitleMenu: MutableState<Boolean>,
    private val showAudioSyncMenu: MutableState<Boolean>,
    private val showAspectRatioMenu: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Returning false leaves the key unconsumed so other handlers can still receive it.
        if (!vlcRootHasFocus.value || !keyEvent.isFirestickSelectRelease()) return false
        toggleControls()
        return true
    }

    /** What select on the VLC root does; a tap on the picture does the same. */
    fun toggleControls() {
        showControls.value = !showControls.value
        // Hiding the controls also closes every submenu, so reopening shows only the top-level
        // overlay.
        if (!showControls.value) {
            showSubtitleMenu.value = false
            showAudioSyncMenu.value = false
            showAspectRatioMenu.value = false
        }
    }
}
