/*
 * Turns a list index into the key of that element.
 */
package uk.co.torsato.myiptvstreams

class TvChannelsItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
