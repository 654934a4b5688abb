/*
 * Adapts a per-channel content-type function to the index-based form a lazy list takes, by looking
 * each index up in items.
 */
package uk.co.torsato.myiptvstreams

private class FavouritesChannelsContentType(
    private val contentType: (IptvChannel) -> Any?,
    private val items: List<IptvChannel>
) : (Int) -> Any? {
    /**
     * Index must lie within items; a null result is a valid type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
