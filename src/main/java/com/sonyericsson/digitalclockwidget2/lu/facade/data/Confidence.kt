/*
 * Three confidence levels; the empty companion object lets extension functions be declared on it.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep

@Keep
enum class Confidence {
    HIGH, MEDIUM, LOW;

    companion object
}
