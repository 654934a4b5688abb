/*
 * Turns a per-item key function into a key lookup by index over items.
 */
package uk.co.torsato.myiptvstreams

class GuideItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any = key(items[index])
}
