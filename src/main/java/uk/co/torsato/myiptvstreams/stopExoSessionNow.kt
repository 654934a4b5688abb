/*
 * Halts an ExoPlayer and empties its playlist, swallowing any exception raised along the way.
 */
package uk.co.torsato.myiptvstreams

import androidx.media3.exoplayer.ExoPlayer

/**
 * Stops playback at once and drops the media, so nothing keeps loading before release.
 */
fun ExoPlayer.stopExoSessionNow() {
    try {
        stop()
        clearMediaItems()
    } catch (e: Exception) {
    }
}
