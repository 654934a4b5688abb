package uk.co.torsato.myiptvstreams

import android.net.Uri
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

internal suspend fun changedSubtitle(
    mutex: Mutex,
    choice: VlcSubtitleChoice?,
    player: MediaPlayer
): Boolean = mutex.withLock {
    try {
        // A null choice turns subtitles off.
        if (choice == null) {
            player.setSpuTrack(-1)
        } else if (choice.externalUrl.isNotBlank()) {
            // Slave type 0 is subtitles; true selects the added file.
            player.addSlave(0, Uri.parse(choice.externalUrl), true)
        } else {
            player.setSpuTrack(choice.id)
        }
    } catch (e: Exception) {
        false
    }
}
