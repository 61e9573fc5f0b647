/*
 * Each function forwards to one static helper, receiver first, and returns its result unchanged.
 * Tuple2 and Tuple3 are value holders compared field by field, the shapes the zip overloads
 * return.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension

import java.util.Date
import kotlin.reflect.KClass

/** Kotlin receivers for the helpers in DateExtensionKt, StandardTypeExtensionKt and NullableExtensionKt. */
fun Number.millisToSeconds(): Long = DateExtensionKt.millisToSeconds(toLong())

/**
 * toLong runs before the helper, so a fractional Number is cut toward zero: 2.9 becomes 2 before
 * conversion, here and in millisToSeconds.
 */
fun Number.secondsToMillis(): Long = DateExtensionKt.secondsToMillis(toLong())

fun Date.yesterday(): Date = DateExtensionKt.yesterday(this)

fun Date.addSeconds(seconds: Long): Date = DateExtensionKt.addSeconds(this, seconds)

fun Date.addHours(hours: Int): Date = DateExtensionKt.addHours(this, hours)

fun Boolean.toInt(): Int = DateExtensionKt.toInt(this)

fun String.toBase64(): String = StandardTypeExtensionKt.toBase64(this)

fun <T> Boolean.maybe(func: () -> T): T? = NullableExtensionKt.maybe(this, func)

fun <T> nullableCatching(func: () -> T): T? = NullableExtensionKt.nullableCatching(func)

fun <T : Any, X : Any> zip(first: T?, other: X?): Tuple2<T, X>? = NullableExtensionKt.zip(first, other)

fun <T : Any, X : Any, Y : Any> zip(first: T?, x: X?, y: Y?): Tuple3<T, X, Y>? = NullableExtensionKt.zip(first, x, y)

fun <A, T : Any> A?.filterIsInstanceOf(classType: KClass<T>): T? = NullableExtensionKt.filterIsInstanceOf(this, classType)

data class Tuple2<A, B>(val value1: A, val value2: B)

data class Tuple3<A, B, C>(val value1: A, val value2: B, val value3: C)
