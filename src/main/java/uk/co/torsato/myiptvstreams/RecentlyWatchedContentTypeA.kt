/*
 * Turns a list index into the content type the given function assigns that item.
 */
package uk.co.torsato.myiptvstreams

class RecentlyWatchedContentTypeA(
    private val contentType: (RecentItem) -> Any?,
    private val items: List<RecentItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
