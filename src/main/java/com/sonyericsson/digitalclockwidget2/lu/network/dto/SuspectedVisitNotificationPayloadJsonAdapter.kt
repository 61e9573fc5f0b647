/*
 * Converts SuspectedVisitNotificationPayload to and from a JSON object with one boolean field,
 * emptyPayload. fromJson records in a bit mask whether that field was read. If it was, the class
 * constructor is called directly. If it was absent, a reflective default-argument constructor gets
 * the mask so the declared default is used. toJson always writes the field.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON адаптер для [SuspectedVisitNotificationPayload].
 *
 */
class SuspectedVisitNotificationPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuspectedVisitNotificationPayload>() {

  private val options: JsonReader.Options = JsonReader.Options.of("emptyPayload")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "emptyPayload")

  /**
   * Looked up the first time an object lacks emptyPayload, then reused; volatile makes the stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SuspectedVisitNotificationPayload>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SuspectedVisitNotificationPayload)"

  override fun fromJson(reader: JsonReader): SuspectedVisitNotificationPayload {
    var emptyPayload: Boolean? = false
    reader.beginObject()
    // All bits start set and bit 0 is cleared when emptyPayload is read. For example, {} leaves
    // -1, while {"emptyPayload":true} leaves 0xfffffffe.
    var mask = -1
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      when (index) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          emptyPayload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "emptyPayload", "emptyPayload", reader
          )
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      return SuspectedVisitNotificationPayload(
          emptyPayload = emptyPayload as Boolean,
      )
    } else {
      // Bit 0 still set tells this constructor to ignore the passed false and use the default; the
      // trailing null fills the marker parameter.
      val localConstructor: Constructor<SuspectedVisitNotificationPayload> =
        this.constructorRef ?: SuspectedVisitNotificationPayload::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          emptyPayload,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SuspectedVisitNotificationPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emptyPayload")
    booleanAdapter.toJson(writer, value.emptyPayload)
    writer.endObject()
  }
}
