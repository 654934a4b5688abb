/*
 * Switches subtitles under the mutex: null turns them off, a non-blank external URL loads a file,
 * and otherwise the embedded track id is selected.
 */
package uk.co.torsato.myiptvstreams

import android.net.Uri
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia

internal suspend fun changedSubtitle(
    mutex: Mutex,
    choice: VlcSubtitleChoice?,
    player: MediaPlayer
): Boolean = mutex.withLock {
    try {
        if (choice == null) {
            // Track id -1 turns subtitles off.
            player.setSpuTrack(-1)
        } else if (choice.externalUrl.isNotBlank()) {
            // True selects the added file.
            player.addSlave(IMedia.Slave.Type.Subtitle, Uri.parse(choice.externalUrl), true)
        } else {
            player.setSpuTrack(choice.id)
        }
    } catch (e: Exception) {
        // Any exception is reported as failure instead of propagating.
        false
    }
}
