/*
 * Renders one provider profile card per list index, with a two-tap delete built from a single
 * shared pendingDeleteIdState that holds at most one profile id, or "" for none. Use and edit go
 * through ProviderProfileUseActionB and ProviderProfileEditActionB, which clear that mark before
 * calling back. The delete lambda and the card both read the same state, so one pending mark is
 * shared across all cards.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

private class ProviderProfilesItemsB(
    private val items: List<ProviderProfile>,
    private val activeProviderId: String,
    private val expiryTextByProvider: SnapshotStateMap<String, String>,
    private val onUseProvider: (ProviderProfile) -> Unit,
    private val onEditProvider: (ProviderProfile) -> Unit,
    private val onDeleteProvider: (ProviderProfile) -> Unit,
    private val pendingDeleteIdState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val profile = items[index]
        val isActive = profile.id == activeProviderId
        val onUse = remember(onUseProvider, profile) {
            ProviderProfileUseActionB(onUseProvider, profile, pendingDeleteIdState)
        }
        val onEdit = remember(onEditProvider, profile) {
            ProviderProfileEditActionB(onEditProvider, profile, pendingDeleteIdState)
        }
        // The lambda captures pendingDeleteIdState without having it as a key, so it reads the
        // current value on each tap.
        val onDelete = remember(profile, onDeleteProvider) {
            {
                // The first tap marks the profile for deletion, a second tap on the same profile deletes it.
                if (pendingDeleteIdState.value == profile.id) {
                    // The mark is cleared before the callback runs, so no card stays marked once
                    // the profile is gone.
                    pendingDeleteIdState.value = ""
                    onDeleteProvider(profile)
                } else {
                    // Overwrites any earlier mark: with "p1" pending, a tap on "p2" sets "p2" and
                    // leaves "p1" undeleted.
                    pendingDeleteIdState.value = profile.id
                }
            }
        }

        SubscriptionAccountCard(
            profile = profile,
            isActive = isActive,
            expiryLabel = expiryTextByProvider[profile.id] ?: "Checking...",
            pendingDeleteId = pendingDeleteIdState.value,
            onUse = onUse,
            onEdit = onEdit,
            onDelete = onDelete,
        )
    }
}

/**
 * Leaving a card by editing it cancels a pending delete, and the mark is reset before the edit
 * callback runs.
 */
private class ProviderProfileEditActionB(
    private val onEditProvider: (ProviderProfile) -> Unit,
    private val profile: ProviderProfile,
    private val pendingDeleteIdState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        pendingDeleteIdState.value = ""
        onEditProvider(profile)
    }
}
