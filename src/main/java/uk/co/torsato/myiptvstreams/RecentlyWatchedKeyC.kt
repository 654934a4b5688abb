/*
 * Looks up the item at an index and returns its key.
 */
package uk.co.torsato.myiptvstreams

class RecentlyWatchedKeyC(
    private val key: (RecentItem) -> Any,
    private val items: List<RecentItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
