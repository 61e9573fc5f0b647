/*
 * Holds nine independently typed values as one immutable, destructurable data-class value.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension

data class Tuple9<A, B, C, D, E, F, G, H, I> (
    val value1: A,
    val value2: B,
    val value3: C,
    val value4: D,
    val value5: E,
    val value6: F,
    val value7: G,
    val value8: H,
    val value9: I
)
