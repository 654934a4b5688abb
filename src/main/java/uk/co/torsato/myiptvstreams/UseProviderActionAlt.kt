/*
 * Passes this profile to the use callback after resetting the shared delete mark, so an armed
 * delete is cancelled first.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class UseProviderActionAlt(
    private val onUseProvider: (ProviderProfile) -> Unit,
    private val profile: ProviderProfile,
    private val pendingDeleteId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        pendingDeleteId.value = ""
        onUseProvider(profile)
    }
}
