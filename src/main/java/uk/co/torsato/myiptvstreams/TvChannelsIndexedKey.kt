package uk.co.torsato.myiptvstreams

/**
 * Lets a key function that takes both index and channel be called with only an index.
 */
private class TvChannelsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<IptvChannel>
) : (Int) -> Any {
            /** Returns the lazy grid key for the channel at the given index. */
            override fun invoke(index: Int): Any {
        // The index must be within items, or this throws.
        return key(index, items[index])
            }
}
