/*
 * Generic adapter that turns a list index into the content type of that element.
 */
package uk.co.torsato.myiptvstreams

class TvChannelsContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
): (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
