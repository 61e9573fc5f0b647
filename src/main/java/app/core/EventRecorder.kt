/*
 * recordGenericEvent checks the payload, builds a SignalFactory, reads the consent flag and the
 * session id, then hands off to recordEvent. recordEvent asks the factory for an EventEntity and
 * writes it with insert. insert maps each field to its column by hand, writes through the Room
 * database's open helper, and puts the new row id back on the entity.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.BaseGenericEvent
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntity
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntityMetadata
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntityMetadataJsonAdapter
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventName
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GenericEventSubName
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState
import com.squareup.moshi.Moshi
import o.ContextProvider

/**
 * Stores the SDK's events in event_item, each with the device signals of the moment it was
 * recorded. Generic events carry their sub-name and their payload as JSON in the metadata.
 */
class EventRecorder(val context: Context) {

    /** Stores one event; returns its row id, or -1 when it could not be stored. */
    fun recordEvent(
        name: EventName,
        sessionId: String,
        signalFactory: SignalFactory,
        consent: Boolean,
        eventCallback: EventCallback,
        metadata: EventEntityMetadata?
    ): Long {
        // puid is read at this moment, so each event carries the id that was current when it was
        // recorded.
        val event = signalFactory.createEvent(name, sessionId, consent, eventCallback.puid(), metadata)
        return insert(event)
    }

    /** An event whose payload is not valid is dropped. */
    fun recordGenericEvent(
        eventCallback: EventCallback,
        subName: GenericEventSubName,
        event: BaseGenericEvent
    ): Long {
        // Checked first, so an invalid event costs no signal collection or database write; -1
        // tells the caller nothing was stored.
        if (!event.isPayloadValid()) {
            Logger.debug(TAG, "recordGenericEvent | invalid payload for ${subName.normalizedName}, not stored")
            return -1
        }
        val signalFactory = SignalFactory(ContextProvider(context, 0), BuildVersionChecker())
        // Consent is false when collect_location_consent was never set in the SDK preferences.
        val consent = AppComponents.sdkPreferences().sharedPreferences.getBoolean("collect_location_consent", false)
        // The session is the one ClientInitState holds at the moment of recording.
        return recordEvent(
            EventName.GENERIC_EVENT,
            ClientInitState.sessionId,
            signalFactory,
            consent,
            eventCallback,
            EventEntityMetadata(subName = subName.normalizedName, payload = event.createJsonStringFromEvent())
        )
    }

    private fun insert(event: EventEntity): Long {
        // Keys must match event_item's column names exactly; a column not put here gets its
        // default value.
        val values = ContentValues().apply {
            put("timestamp", event.timestamp)
            // The enum is stored by its name, so GENERIC_EVENT is stored as the text
            // GENERIC_EVENT.
            put("name", event.name.name)
            put("timezone", event.timezone)
            put("countryCode", event.countryCode)
            put("appStandbyBucket", event.appStandbyBucket)
            put("exactAlarmSchedulePermissionGranted", event.exactAlarmSchedulePermissionGranted)
            put("highSamplingRateSensorsPermissionGranted", event.highSamplingRateSensorsPermissionGranted)
            put("ignoreBatteryOptimization", event.ignoreBatteryOptimization)
            put("isConnectedToWifi", event.isConnectedToWifi)
            put("isConnectedToPowerSource", event.isConnectedToPowerSource)
            put("currentCollectionFrequency", event.currentCollectionFrequency)
            put("currentCollectionAccuracy", event.currentCollectionAccuracy)
            put("currentLocationConsent", event.currentLocationConsent)
            put("osVersion", event.osVersion)
            put("runningVersion", event.runningVersion)
            put("appVersion", event.appVersion)
            put("sessionId", event.sessionId)
            put("puid", event.puid)
            // Null metadata stays a NULL column; otherwise the column holds the adapter's JSON
            // text.
            put("eventEntityMetadata", event.eventEntityMetadata?.let { metadataAdapter.toJson(it) })
        }
        // The write runs synchronously on the calling thread. CONFLICT_NONE adds no ON CONFLICT
        // clause, so a constraint failure follows SQLite's default behaviour.
        val id = AppComponents.lcsDatabase().openHelper.writableDatabase
            .insert("event_item", SQLiteDatabase.CONFLICT_NONE, values)
        // Keeps the entity in step with its stored row.
        event.id = id
        Logger.debug(TAG, "stored ${event.name.normalizedName} event, id = $id")
        return id
    }

    companion object {
        private const val TAG = "EventRecorder"
        /**
         * Built on first use and shared by all recorders, so the adapter is created at most once.
         */
        private val metadataAdapter by lazy { EventEntityMetadataJsonAdapter(Moshi.Builder().build()) }
    }
}
