/*
 * Turns a list index into a key by applying the supplied function.
 */
package uk.co.torsato.myiptvstreams

class CategoryItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
