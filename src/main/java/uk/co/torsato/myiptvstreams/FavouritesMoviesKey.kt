package uk.co.torsato.myiptvstreams

/**
 * Maps a list index to the key of the movie at that index.
 */
private class FavouritesMoviesKey(
    private val key: (IptvMovie) -> Any,
    private val items: List<IptvMovie>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
