package uk.co.torsato.myiptvstreams

/**
 * Maps a list index to the key of the cast member at that index.
 */
private class MovieDetailsKey(
    private val key: (MovieCastMember) -> Any,
    private val items: List<MovieCastMember>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
