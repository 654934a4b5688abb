package uk.co.torsato.myiptvstreams

/**
 * Gives a composable lambda the form the compiler lowers it to, with the composer and change bits
 * as its last parameters, so hand-lowered callers can invoke it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.lowered(): T = this as T
