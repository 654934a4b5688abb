/*
 * Turns a per-channel key function into an index-based one by looking each index up in items.
 */
package uk.co.torsato.myiptvstreams

private class FavouritesChannelsKey(
    private val key: (IptvChannel) -> Any,
    private val items: List<IptvChannel>
) : (Int) -> Any {
    /**
     * Index maps through items; returned keys must be unique within the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
