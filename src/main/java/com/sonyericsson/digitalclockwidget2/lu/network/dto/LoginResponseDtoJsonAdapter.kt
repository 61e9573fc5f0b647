/*
 * Converts LoginResponseDto to and from JSON with Moshi. isEnabled is required, config may be
 * null, and anchors is a non-null list whose presence is tracked in the mask. If anchors is
 * missing, the object is built through a cached reflective constructor so its default applies;
 * otherwise the regular constructor is used. toJson writes all three fields, passing config and
 * the list to the adapters Moshi resolves for those types.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [LoginResponseDto].
 */
public class LoginResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "config", "anchors")

  private val isEnabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isEnabled")

  private val configAdapter: JsonAdapter<Config?> = moshi.adapter(Config::class.java,
      emptySet(), "config")

  /**
   * Types.newParameterizedType builds the List<Anchor> type at runtime, so Moshi returns a list
   * adapter that reads each element as an Anchor.
   */
  private val anchorsAdapter: JsonAdapter<List<Anchor>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Anchor::class.java), emptySet(), "anchors")

  @Volatile
  private var cachedConstructor: Constructor<LoginResponseDto>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(LoginResponseDto)"

  public override fun fromJson(reader: JsonReader): LoginResponseDto {
    var isEnabled: Boolean? = null
    var config: Config? = null
    var anchors: List<Anchor>? = null
    // Only bit 2 (value 4) is ever cleared, and only when anchors is read. isEnabled and config
    // are not tracked in the mask.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for isEnabled fails here; an isEnabled that is absent fails later with
        // missingProperty.
        0 -> isEnabled = isEnabledAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
            "isEnabled", reader)
        1 -> config = configAdapter.fromJson(reader)
        2 -> {
          anchors = anchorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anchors",
              "anchors", reader)
          // 0xfffffffb clears bit 2, the bit matching the position of anchors among the
          // constructor parameters.
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The mask equals 0xfffffffb only if anchors was read, so the cast below always applies to a
    // non-null list.
    return if (mask == 0xfffffffb.toInt()) {
      LoginResponseDto(
          isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
          config = config,
          anchors = anchors as List<Anchor>)
    } else {
      // "anchors" was absent, so its default is applied through the synthetic constructor.
      val localConstructor: Constructor<LoginResponseDto> = this.cachedConstructor
          ?: LoginResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Config::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // isEnabled is checked on this path too, so a body without it fails either way. Bit 2, still
      // set, makes the constructor use the default for anchors.
      localConstructor.newInstance(
          isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
          config,
          anchors,
          mask, null)
    }
  }

  /**
   * Throwing before beginObject leaves the writer untouched for a null value.
   */
  public override fun toJson(writer: JsonWriter, value_: LoginResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEnabled")
    isEnabledAdapter.toJson(writer, value_.isEnabled)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.name("anchors")
    anchorsAdapter.toJson(writer, value_.anchors)
    writer.endObject()
  }
}
