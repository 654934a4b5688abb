/*
 * Turns a list index into that item's content type through the stored function.
 */
package uk.co.torsato.myiptvstreams

class RecentlyWatchedContentTypeC(
    private val contentType: (RecentItem) -> Any?,
    private val items: List<RecentItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
