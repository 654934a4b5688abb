/*
 * Every index gets one content type; out-of-range indexes still throw.
 */
package uk.co.torsato.myiptvstreams

class MoviePosterContentType(private val items: List<Any?>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        items[index]
        return "movie_poster"
    }
}
