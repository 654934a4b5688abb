/*
 * Maps each playback aspect mode onto VLC's aspect-ratio string and scale factor, and reports
 * whether the player accepted them.
 */
package uk.co.torsato.myiptvstreams

import org.videolan.libvlc.MediaPlayer

/**
 * Applies [mode] to VLC: full screen stretches to the display's aspect, fit screen scales the
 * picture to fit, original shows it at its own size, and the ratios force one. False if VLC throws.
 */
fun setVlcAspectModeNow(player: MediaPlayer, displayAspectString: String, mode: PlaybackAspectMode): Boolean =
    try {
        when (mode) {
            // Scale 0 lets VLC size the picture to the surface, while scale 1 in Original keeps
            // one video pixel per screen pixel. A null ratio uses the video's own.
            PlaybackAspectMode.FullScreen -> { player.aspectRatio = displayAspectString; player.scale = 0f }
            PlaybackAspectMode.FitScreen -> { player.aspectRatio = null; player.scale = 0f }
            PlaybackAspectMode.Original -> { player.aspectRatio = null; player.scale = 1f }
            PlaybackAspectMode.Ratio16By9 -> { player.aspectRatio = "16:9"; player.scale = 0f }
            PlaybackAspectMode.Ratio4By3 -> { player.aspectRatio = "4:3"; player.scale = 0f }
        }
        true
    } catch (e: Exception) {
        false
    }
