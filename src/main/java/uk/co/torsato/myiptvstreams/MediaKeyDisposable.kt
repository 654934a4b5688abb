/*
 * Removes its owner from TvMediaKeyRouter when the Compose effect that returned it is disposed.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.DisposableEffectResult

class MediaKeyDisposable(
    private val vlcMediaKeyOwner: Any
) : DisposableEffectResult {
    override fun dispose() { TvMediaKeyRouter.remove(vlcMediaKeyOwner) }
}
