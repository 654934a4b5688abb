/*
 * Tears down a VLC session in a fixed order under a lock the caller supplies, with an atomic flag
 * so that repeated or concurrent calls return early.
 */
package uk.co.torsato.myiptvstreams

import java.util.concurrent.atomic.AtomicBoolean
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/**
 * Stops, detaches and releases the player, then releases LibVLC. The shared flag makes this run
 * once, however many holders call it; each step's failure is ignored so the next still runs.
 */
fun closeVlcSessionCompletely(lock: Any, closedFlag: AtomicBoolean, player: MediaPlayer, libVlc: LibVLC) {
    synchronized(lock) {
        // compareAndSet flips the flag for the first caller only, so every later caller returns
        // without touching objects that are already released.
        if (!closedFlag.compareAndSet(false, true)) return
        try { player.setEventListener(null) } catch (e: Exception) { }
        try { player.stop() } catch (e: Exception) { }
        try { player.detachViews() } catch (e: Exception) { }
        try { player.release() } catch (e: Exception) { }
        try { libVlc.release() } catch (e: Exception) { }
    }
}
