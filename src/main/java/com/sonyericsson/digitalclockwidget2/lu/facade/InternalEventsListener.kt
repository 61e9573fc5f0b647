/*
 * Declares an EventsListener subtype that adds and overrides nothing.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade

import androidx.annotation.Keep

@Keep
abstract class InternalEventsListener : EventsListener()
