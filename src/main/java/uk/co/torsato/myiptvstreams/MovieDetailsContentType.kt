package uk.co.torsato.myiptvstreams

/**
 * Maps a list index to the content type of the cast member at that index.
 */
private class MovieDetailsContentType(
    private val contentType: (MovieCastMember) -> Any?,
    private val items: List<MovieCastMember>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
