/*
 * Always returns null for any argument, typed Nothing? so it fits any nullable result.
 */
package uk.co.torsato.myiptvstreams

private object ProviderProfilesItemsBNullType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
