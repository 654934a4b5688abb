/*
 * When disposed, unregisters the playback owner, detaches the listener, reports the last position
 * and duration, then stops and releases the player.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerDisposeEffect(
    private val exoPlaybackOwner: Any,
    private val player: ExoPlayer,
    private val listener: PlaybackListener,
    private val onProgressChanged: (Long, Long) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        ActivePlaybackRegistry.unregister(exoPlaybackOwner)
        player.removeListener(listener)
        // This is read before release; negative values, such as an unknown duration, are reported
        // as 0.
        onProgressChanged(player.currentPosition.coerceAtLeast(0L), player.duration.coerceAtLeast(0L))
        player.stopExoSessionNow()
        // Any exception from release is swallowed, so disposal finishes.
        try {
            player.release()
        } catch (e: Exception) {
        }
    }
}
