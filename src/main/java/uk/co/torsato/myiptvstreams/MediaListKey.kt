package uk.co.torsato.myiptvstreams

/**
 * Maps a list index to the key of the category string there.
 */
private class MediaListKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
