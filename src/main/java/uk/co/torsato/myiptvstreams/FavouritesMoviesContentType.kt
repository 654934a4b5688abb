/*
 * Maps a list index to the content type of the movie at that index.
 */
package uk.co.torsato.myiptvstreams

private class FavouritesMoviesContentType(
    private val contentType: (IptvMovie) -> Any?,
    private val items: List<IptvMovie>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
