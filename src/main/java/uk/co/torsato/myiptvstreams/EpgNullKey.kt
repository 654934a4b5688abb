/*
 * Returns null for any item, ignoring the argument it receives.
 */
package uk.co.torsato.myiptvstreams

object EpgNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
