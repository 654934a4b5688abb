/*
 * Turns a per-profile key function into an index-based one by calling it on items[index].
 */
package uk.co.torsato.myiptvstreams

private class ProviderProfilesItemsAKey(
    private val key: (ProviderProfile) -> Any,
    private val items: List<ProviderProfile>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
