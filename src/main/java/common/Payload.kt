package common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The values of a generic event (what its BaseGenericEvent.convertToMap gives), sent as one JSON
 * object; PayloadJsonAdapter reads and writes the map as that object.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Payload(
    val values: Map<String, Any?>
)
