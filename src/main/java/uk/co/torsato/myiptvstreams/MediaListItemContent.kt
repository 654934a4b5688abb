/*
 * Draws the category button for one index of a lazy list. It marks the button selected when the
 * category equals the selected one, and binds the click to that category.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class MediaListItemContent(
    private val items: List<String>,
    private val selectedCategory: String,
    private val onCategorySelected: (String) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val category = items[index]
        // Plain string equality, so every duplicate entry equal to the selection shows as
        // selected.
        val isSelected = category == selectedCategory
        val onClick = remember(onCategorySelected, category) {
            { onCategorySelected(category) }
        }
        CategoryButton(category, isSelected, onClick)
    }
}
