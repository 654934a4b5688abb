/*
 * Turns an index into the key of the list item at that index, using the given key function.
 */
package uk.co.torsato.myiptvstreams

private class FavouriteGroupBKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
