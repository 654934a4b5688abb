/*
 * Turns a per-profile content-type function into an index-based one by passing it the profile at
 * that index in items; an index outside items throws.
 */
package uk.co.torsato.myiptvstreams

private class ProviderProfilesItemsAContentType(
    private val contentType: (ProviderProfile) -> Any?,
    private val items: List<ProviderProfile>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
