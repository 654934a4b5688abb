/*
 * Wraps a string comparator and breaks its ties by natural string order, so if primary returns 0
 * for "a" and "b", "a" comes first.
 */
package uk.co.torsato.myiptvstreams

import java.util.Comparator

internal class SeriesEpisodeThenByComparator(
    private val primary: Comparator<String>,
) : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val primaryValue = primary.compare(o1, o2)
        return if (primaryValue != 0) primaryValue else o1.compareTo(o2)
    }
}
