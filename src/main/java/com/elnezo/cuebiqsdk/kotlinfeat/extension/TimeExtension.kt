package com.elnezo.cuebiqsdk.kotlinfeat.extension

import java.util.TimeZone

/** The UTC zone, in which the SDK writes and reads its dates. */
val UTC: TimeZone = TimeZone.getTimeZone("UTC")
