/*
 * Adapts a per-item content type function into a lookup by index; an out-of-range index throws.
 */
package uk.co.torsato.myiptvstreams

class VlcItemContentTypeAt(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(i: Int): Any = contentType(items[i])
}
