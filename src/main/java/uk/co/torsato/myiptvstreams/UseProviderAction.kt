/*
 * Clears any pending delete mark, so a later delete press must start over, then passes this
 * profile to the use callback.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class UseProviderAction(
    private val onUseProvider: (ProviderProfile) -> Unit,
    private val profile: ProviderProfile,
    private val pendingDeleteId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        pendingDeleteId.value = ""
        onUseProvider(profile)
    }
}
