/*
 * Adapts a per-item key function into a lookup by index; an out-of-range index throws.
 */
package uk.co.torsato.myiptvstreams

class VlcItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
