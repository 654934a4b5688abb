/*
 * Clears any pending delete mark, so a later delete press must start over, then passes this
 * profile to the edit callback.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class EditProviderAction(
    private val onEditProvider: (ProviderProfile) -> Unit,
    private val profile: ProviderProfile,
    private val pendingDeleteId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        pendingDeleteId.value = ""
        onEditProvider(profile)
    }
}
