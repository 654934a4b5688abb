/*
 * Turns a key function that takes both index and item into a key lookup by index alone.
 */
package uk.co.torsato.myiptvstreams

class GuideIndexedItemKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any = key(index, items[index])
}
