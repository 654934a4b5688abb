/*
 * Compose effect result that, when disposed, hands its lock, closed flag, player and LibVLC
 * instance to closeVlcSessionCompletely.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.DisposableEffectResult
import java.util.concurrent.atomic.AtomicBoolean
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class VlcCloseDisposable(
    private val vlcCloseLock: Any,
    private val vlcResourcesClosed: AtomicBoolean,
    private val vlcPlayer: MediaPlayer,
    private val libVlc: LibVLC
) : DisposableEffectResult {
    override fun dispose() = closeVlcSessionCompletely(vlcCloseLock, vlcResourcesClosed, vlcPlayer, libVlc)
}
