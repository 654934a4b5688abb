/*
 * Ignores its argument and returns null for every item passed in.
 */
package uk.co.torsato.myiptvstreams

object CategoryNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
