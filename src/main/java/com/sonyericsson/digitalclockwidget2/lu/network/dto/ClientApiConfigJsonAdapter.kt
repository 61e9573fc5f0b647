/*
 * Reads and writes a ClientApiConfig as a JSON object of five nested objects, each handled by the
 * Moshi adapter for its own type. fromJson tracks which keys appeared with a five-bit mask. If all
 * five did, it calls the constructor directly; otherwise it passes the values and the mask to the
 * default-filling constructor found by reflection and cached in constructorRef. A JSON null for a
 * known key throws, unknown keys are skipped, and exceptions from the nested adapters are not
 * caught. toJson writes the five keys in options order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class ClientApiConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientApiConfig>() {
    /**
     * Index n here is both the when branch and mask bit n, so signalReporting clears bit 0 and
     * geofenceReporting clears bit 4.
     */
    private val options: Options = Options.of(
        "signalReporting",
        "homeReporting",
        "visitReportingConfig",
        "poiReporting",
        "geofenceReporting")

    /**
     * Each nested adapter is fetched from the same Moshi instance when this adapter is built, so a
     * type Moshi cannot adapt fails at construction rather than while JSON is read.
     */
    private val signalReportingAdapter: JsonAdapter<SignalReporting> = moshi.adapter(SignalReporting::class.java,
            emptySet(), "signalReporting")

    private val homeReportingAdapter: JsonAdapter<HomeReporting> = moshi.adapter(HomeReporting::class.java,
            emptySet(), "homeReporting")

    private val visitReportingConfigAdapter: JsonAdapter<VisitReportingConfig> =
            moshi.adapter(VisitReportingConfig::class.java, emptySet(), "visitReportingConfig")

    private val poiReportingAdapter: JsonAdapter<PoiReporting> = moshi.adapter(PoiReporting::class.java,
            emptySet(), "poiReporting")

    private val geofenceReportingAdapter: JsonAdapter<GeofenceReporting> =
            moshi.adapter(GeofenceReporting::class.java, emptySet(), "geofenceReporting")

    @Volatile
    private var constructorRef: Constructor<ClientApiConfig>? = null

    /**
     * The capacity 37 is the 21-character prefix plus the 15-character type name plus the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(capacity = 37) {
            append("GeneratedJsonAdapter(")
            append("ClientApiConfig")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): ClientApiConfig {
        var signalReporting: SignalReporting? = null
        var homeReporting: HomeReporting? = null
        var visitReportingConfig: VisitReportingConfig? = null
        var poiReporting: PoiReporting? = null
        var geofenceReporting: GeofenceReporting? = null
        // A cleared bit marks a property read from JSON; the rest take their constructor defaults
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    signalReporting = signalReportingAdapter.fromJson(reader) ?: throw
                            unexpectedNull("signalReporting", "signalReporting", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    homeReporting = homeReportingAdapter.fromJson(reader) ?: throw
                            unexpectedNull("homeReporting", "homeReporting", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    visitReportingConfig = visitReportingConfigAdapter.fromJson(reader) ?: throw
                            unexpectedNull("visitReportingConfig", "visitReportingConfig", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    poiReporting = poiReportingAdapter.fromJson(reader) ?: throw
                            unexpectedNull("poiReporting", "poiReporting", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    geofenceReporting = geofenceReportingAdapter.fromJson(reader) ?: throw
                            unexpectedNull("geofenceReporting", "geofenceReporting", reader)
                    // A repeated key overwrites the earlier value and clears the same bit again.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has only bits 0 to 4 cleared, so equality means all five keys were read and
        // every local is non-null.
        if (mask == 0xffffffe0.toInt()) {
            return ClientApiConfig(
                signalReporting = signalReporting as SignalReporting,
                homeReporting = homeReporting as HomeReporting,
                visitReportingConfig = visitReportingConfig as VisitReportingConfig,
                poiReporting = poiReporting as PoiReporting,
                geofenceReporting = geofenceReporting as GeofenceReporting
            )
        }
        // The lookup signature is the five property types, then an Int mask, then the marker type;
        // it throws if ClientApiConfig has no such constructor.
        val localConstructor: Constructor<ClientApiConfig> = this.constructorRef ?:
                ClientApiConfig::class.java.getDeclaredConstructor(SignalReporting::class.java,
                HomeReporting::class.java, VisitReportingConfig::class.java,
                PoiReporting::class.java, GeofenceReporting::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: JSON with only poiReporting ends with mask 0xfffffff7. Bit 3 is clear, so
        // poiReporting comes from JSON, while the other four arguments are passed as null and
        // replaced by their defaults.
        return localConstructor.newInstance(signalReporting, homeReporting, visitReportingConfig,
                poiReporting, geofenceReporting, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value: ClientApiConfig?) {
        // A null value throws before anything is written; wrap with nullSafe() to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signalReporting")
        signalReportingAdapter.toJson(writer, value.signalReporting)
        writer.name("homeReporting")
        homeReportingAdapter.toJson(writer, value.homeReporting)
        writer.name("visitReportingConfig")
        visitReportingConfigAdapter.toJson(writer, value.visitReportingConfig)
        writer.name("poiReporting")
        poiReportingAdapter.toJson(writer, value.poiReporting)
        writer.name("geofenceReporting")
        geofenceReportingAdapter.toJson(writer, value.geofenceReporting)
        writer.endObject()
    }
}
