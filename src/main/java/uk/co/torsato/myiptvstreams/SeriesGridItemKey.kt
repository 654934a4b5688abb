/*
 * Turns a grid index into a key by calling key with its series.
 */
package uk.co.torsato.myiptvstreams

class SeriesGridItemKey(
    private val key: (index: Int, item: IptvSeries) -> Any,
    private val items: List<IptvSeries>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
