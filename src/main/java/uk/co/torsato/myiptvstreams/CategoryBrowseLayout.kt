/*
 * Lays out a browse screen as a title over a fixed 200dp category rail beside an adaptive grid,
 * with the caller supplying only counts and per-index content. Both the rail and grid lambdas
 * receive the lazy item scope and the index, so the caller looks up its own data; nothing here
 * holds state.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The browse screens' layout: a title, the category rail on the left and the grid of the chosen
 * category beside it.
 */
@Composable
fun CategoryBrowseLayout(
    title: String,
    categoryCount: Int,
    rail: @Composable (LazyItemScope, Int) -> Unit,
    itemCount: Int,
    cellWidthDp: Int,
    grid: @Composable (LazyGridItemScope, Int) -> Unit
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(title, fontSize = 20.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            LazyColumn(Modifier.width(200.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The scope is passed on explicitly because rail is a plain two-argument lambda,
                // not an extension on the scope.
                items(categoryCount) { index -> rail(this, index) }
            }
            // Adaptive cells fit as many columns of at least cellWidthDp as the width left beside
            // the rail allows, so a smaller cell width gives more columns.
            LazyVerticalGrid(
                GridCells.Adaptive(cellWidthDp.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(itemCount) { index -> grid(this, index) }
            }
        }
    }
}
