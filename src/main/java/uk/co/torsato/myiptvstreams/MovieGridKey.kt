/*
 * Builds a key from both the index and the item found there.
 */
package uk.co.torsato.myiptvstreams

class MovieGridKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
