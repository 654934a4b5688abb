/*
 * Renders the category at a lazy list index as a rail item, showing its name, its count and
 * whether it is the selected one. Its click handler reports the selection and then sets the shared
 * highlighted movie to the first movie that category would show.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class CategoryRailContent(
    private val items: List<String>,
    private val categoryCounts: Map<String, Int>,
    private val selectedCategory: String,
    private val onCategorySelected: (String) -> Unit,
    private val movies: List<IptvMovie>,
    private val favouriteMovieIds: Set<String>,
    private val highlightedMovie: MutableState<IptvMovie?>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val category = items[index]
        // Categories missing from the count map show zero.
        val categoryCount = categoryCounts[category] ?: 0
        val isActive = category == selectedCategory
        // Selecting a category also highlights the first movie shown in it
        val onClick = remember(onCategorySelected, category, movies, favouriteMovieIds) {
            {
                onCategorySelected(category)
                // Takes the first movie the category would show, treating a blank group as
                // "Uncategorised"; with no match the highlight becomes null.
                val movie = movies.firstOrNull { candidate ->
                    when {
                        category == "All" -> true
                        category == "Favourites" -> favouriteMovieIds.contains(candidate.streamId)
                        else -> candidate.group.ifBlank { "Uncategorised" } == category
                    }
                }
                highlightedMovie.value = movie
            }
        }

        MovieCategoryRailItem(
            category,
            categoryCount,
            isActive,
            onClick
        )
    }
}
