/*
 * Orders episode-number strings by their integer value, so episodes sort numerically rather than
 * as text.
 */
package uk.co.torsato.myiptvstreams

import java.util.Comparator

internal class SeriesEpisodeNumberComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // Text that is not an Int counts as Int.MAX_VALUE, so it sorts last and ties with other
        // such text.
        val left = o1.toIntOrNull() ?: Int.MAX_VALUE
        val right = o2.toIntOrNull() ?: Int.MAX_VALUE
        return left.compareTo(right)
    }
}
