package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class DeleteProviderAction(
    private val profile: ProviderProfile,
    private val onDeleteProvider: (ProviderProfile) -> Unit,
    private val pendingDeleteId: MutableState<String>,
) : () -> Unit {
    // The first press marks the profile for deletion; a second press on the same profile deletes it.
    override fun invoke() {
        // Marking a different profile replaces the earlier mark, so only one deletion is ever
        // pending.
        if (pendingDeleteId.value == profile.id) {
            pendingDeleteId.value = ""
            onDeleteProvider(profile)
        } else {
            pendingDeleteId.value = profile.id
        }
    }
}
