package uk.co.torsato.myiptvstreams

/**
 * The category rails' rule: "All" takes every item, "Favourites" the favourite ids, and any other
 * category the items of that group, a blank group counting as "Uncategorised".
 */
fun inCategory(category: String, group: String, id: String, favouriteIds: Set<String>): Boolean = when (category) {
    "All" -> true
    "Favourites" -> id in favouriteIds
    else -> group.ifBlank { "Uncategorised" } == category
}
