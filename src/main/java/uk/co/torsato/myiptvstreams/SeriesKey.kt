/*
 * Returns the key the stored function gives the series at an index.
 */
package uk.co.torsato.myiptvstreams

class SeriesKey(
    private val key: (IptvSeries) -> Any,
    private val items: List<IptvSeries>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
