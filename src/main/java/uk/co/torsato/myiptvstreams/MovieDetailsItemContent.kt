package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Draws one cast member of a lazy list by index. An index outside the list throws when the member
 * is looked up.
 */
internal class MovieDetailsItemContent(
    private val items: List<MovieCastMember>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val member = items[index]
        MovieCastPerson(member)
    }
}
