/*
 * Renders one provider profile card in a lazy list from its position in items, marking it active
 * when its id equals activeProviderId. Per-profile use, edit and delete actions are remembered and
 * each action is given the shared pendingDeleteIdState. The pending-delete id held there is also
 * passed to the card.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ProviderProfilesItemsA(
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
        // Keyed on the callback and the profile, so the action is rebuilt only when one of them
        // changes, not on every recomposition.
        val onUse = remember(onUseProvider, profile) {
            UseProviderAction(onUseProvider, profile, pendingDeleteIdState)
        }
        val onEdit = remember(onEditProvider, profile) {
            EditProviderAction(onEditProvider, profile, pendingDeleteIdState)
        }
        val onDelete = remember(profile, onDeleteProvider) {
            DeleteProviderAction(profile, onDeleteProvider, pendingDeleteIdState)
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
