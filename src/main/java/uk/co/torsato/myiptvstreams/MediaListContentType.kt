/*
 * Maps a list index to the content type of the category string there.
 */
package uk.co.torsato.myiptvstreams

private class MediaListContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
