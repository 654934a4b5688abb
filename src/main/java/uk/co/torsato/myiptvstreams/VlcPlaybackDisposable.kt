/*
 * On disposal, unregisters its owner from ActivePlaybackRegistry and then detaches the player's
 * event listener.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.DisposableEffectResult
import org.videolan.libvlc.MediaPlayer

class VlcPlaybackDisposable(
    private val vlcPlaybackOwner: Any,
    private val vlcPlayer: MediaPlayer
) : DisposableEffectResult {
    override fun dispose() {
            ActivePlaybackRegistry.unregister(vlcPlaybackOwner)

            // Any exception from the player is ignored, so dispose returns normally even then.
            try {
                vlcPlayer.setEventListener(null)
            } catch (e: Exception) {
            }
    }
}
