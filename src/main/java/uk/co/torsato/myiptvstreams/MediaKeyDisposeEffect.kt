/*
 * When disposed, removes the given owner from the TV media key router.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.DisposableEffectResult

internal class MediaKeyDisposeEffect(
    private val exoMediaKeyOwner: Any,
) : DisposableEffectResult {
    override fun dispose() {
        TvMediaKeyRouter.remove(exoMediaKeyOwner)
    }
}
