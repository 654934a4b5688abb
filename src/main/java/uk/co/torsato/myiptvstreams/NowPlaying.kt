/*
 * Applies a play, pause or toggle command to the VLC player while holding the shared command
 * mutex, so commands sent through that mutex run one at a time.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

suspend fun nowPlaying(
    playerCommandMutex: Mutex,
    command: String,
    vlcPlayer: MediaPlayer
) =
    playerCommandMutex.withLock {
        try {
            when {
                command == "play" -> {
                    // Play and pause act only when the state differs, so repeating either one does
                    // nothing.
                    if (!vlcPlayer.isPlaying) vlcPlayer.play()
                }
    
                command == "pause" -> {
                    if (vlcPlayer.isPlaying) vlcPlayer.pause()
                }
    
                // Any other command toggles playback
                vlcPlayer.isPlaying -> vlcPlayer.pause()
                else -> vlcPlayer.play()
            }
    
            // Returns the playing state after the command, or null if the player threw.
            vlcPlayer.isPlaying
        } catch (_: Exception) {
            null
        }
    }
