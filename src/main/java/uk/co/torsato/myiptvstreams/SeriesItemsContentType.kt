/*
 * Maps an index to the content type of the category string there.
 */
package uk.co.torsato.myiptvstreams

class SeriesItemsContentType(
    private val contentType: (item: String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
