/*
 * Turns a list index into that item's content type via the supplied function.
 */
package uk.co.torsato.myiptvstreams

class CategoryContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
