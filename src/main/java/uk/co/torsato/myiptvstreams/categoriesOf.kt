package uk.co.torsato.myiptvstreams

/**
 * A rail's categories: All, Favourites, then each group in catalogue order.
 */
fun categoriesOf(groups: List<String>): List<String> =
    listOf("All", "Favourites") + groups.map { it.ifBlank { "Uncategorised" } }.distinct()
