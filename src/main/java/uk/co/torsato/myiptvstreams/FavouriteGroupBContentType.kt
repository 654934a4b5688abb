/*
 * Turns an index into the content type of the list item at that index, using the given function.
 */
package uk.co.torsato.myiptvstreams

private class FavouriteGroupBContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
