/*
 * Releases the wrapped ExoPlayer when the Compose disposable effect that returned this object is
 * disposed.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

private class ExoPlayerDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
