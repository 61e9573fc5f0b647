/*
 * Mirrors the three Category variants as raw, JSON-serializable records and converts in both
 * directions. The top-level fromModel dispatches on the model variant to the matching nested
 * fromModel. Each nested fromModel converts nested parts through CoordinatesRawV1 and CEventRawV1
 * and copies scalar fields unchanged, and each raw variant's toModel reverses that. Both nests a
 * full raw Location rather than repeating its fields.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import java.util.Date

/**
 * Raw of [Category]
 */
internal sealed class CategoryRawV1 : JsonSerializable {
    /**
     * Each variant reports a fixed tag; the when covers every subclass of the sealed class, so a
     * new variant without a tag here stops compilation.
     */
    override val subtype: String
        get() = when (this) {
            is Location -> "location"
            is Event -> "event"
            is Both -> "both"
        }

    /**
     * Raw of [Location]
     */
    internal data class Location(
        val coordinates: com.elnezo.cuebiqsdk.models.rawmodels.CoordinatesRawV1,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ): CategoryRawV1() {

        companion object {
            /* Helper to convert a [Category.Location] to a [Location] */
            fun fromModel(cLoc: Category.Location): Location {
                // Only the coordinates need conversion; the other fields, including the same
                // timestamp Date object, are passed straight into the raw record.
                return Location(
                    coordinates = com.elnezo.cuebiqsdk.models.rawmodels.CoordinatesRawV1.fromModel(
                        cLoc.coordinates),
                    accuracy = cLoc.accuracy,
                    altitude = cLoc.altitude,
                    bearing = cLoc.bearing,
                    speed = cLoc.speed,
                    timestamp = cLoc.timestamp
                )
            }
        }
        /* Helper to convert a [Location] to a [Category.Location] */
        fun toModel() : Category.Location {
            // Inverse of fromModel: the coordinates go back through their own toModel and every
            // other field is handed over as stored.
            return Category.Location(
                coordinates = this.coordinates.toModel(),
                accuracy = this.accuracy,
                altitude = this.altitude,
                bearing = this.bearing,
                speed = this.speed,
                timestamp = this.timestamp
            )
        }

    }

    /**
     * Raw of [Event]
     */
    internal data class Event(
        val eventList: List<CEventRawV1>,
        val timestamp: Date
    ): CategoryRawV1() {

        companion object {
            /* Helper to convert a [Category.Event] to a [Event] */
            fun fromModel(event: Category.Event): Event {
                // Events are converted one by one in their original order; an empty list stays
                // empty.
                return Event(
                    event.eventList.map { CEventRawV1.fromModel(it) },
                    event.timestamp
                )
            }
        }
        /* Helper to convert a [Event] to a [Category.Event] */
        fun toModel() : Category.Event {
            return Category.Event(
                eventList = this.eventList.map { it.toModel() },
                timestamp=this.timestamp
            )
        }

    }

    /**
     * Raw of [Both]
     */
    internal data class Both(
        val location: com.elnezo.cuebiqsdk.models.rawmodels.CategoryRawV1.Location,
        val event: List<CEventRawV1>
    ): CategoryRawV1() {

        companion object {
            /* Helper to convert a [Category.Both] to a [Both] */
            fun fromModel(both: Category.Both): Both {
                // The location goes through Location.fromModel, so it is stored exactly as a
                // standalone Location would be; Both has no timestamp of its own besides the one
                // inside that location.
                return Both(
                    location=com.elnezo.cuebiqsdk.models.rawmodels.CategoryRawV1.Location.fromModel(
                        both.location),
                    event = both.event.map { CEventRawV1.fromModel(it) }
                )
            }
        }

        /* Helper to convert a [Both] to a [Category.Both] */
        fun toModel() : Category.Both {
            return Category.Both(
                this.location.toModel(),
                this.event.map { it.toModel() }
            )
        }

    }

    companion object {
        /* Helper to convert a [Category] to a [CategoryRawV1] */
        fun fromModel(category: Category): CategoryRawV1 {
            // The when is exhaustive over the sealed Category, so each model variant maps to its
            // own raw variant and there is no fallback branch.
            return when(category) {
                is Category.Location -> Location.fromModel(category)
                is Category.Event -> Event.fromModel(category)
                is Category.Both -> Both.fromModel(category)
            }
        }
    }


}
