/*
 * Holds two small adapters. The first passes the profile at a given index to a per-profile
 * content-type function. The second cancels any pending delete mark by setting the shared state to
 * "", then hands its profile to the use callback.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

private class ProviderProfilesItemsBContentType(
    private val contentType: (ProviderProfile) -> Any?,
    private val items: List<ProviderProfile>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/**
 * Used for the "use" action of ProviderProfilesItemsB; the profile is fixed when the action is
 * built.
 */
internal class ProviderProfileUseActionB(
    private val onUseProvider: (ProviderProfile) -> Unit,
    private val profile: ProviderProfile,
    private val pendingDeleteIdState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        pendingDeleteIdState.value = ""
        onUseProvider(profile)
    }
}
