/*
 * Maps a list index to a key by calling the per-item key function on items[index].
 */
package uk.co.torsato.myiptvstreams

private class RecentlyWatchedItemsKey(
    private val key: (RecentItem) -> Any,
    private val items: List<RecentItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
