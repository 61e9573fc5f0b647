/*
 * Holds an immutable list of Info records. appendingInfo returns a new list: it merges a new
 * record into the last located one when they are near, and otherwise adds it, then sorts by
 * lastUpdateTime and keeps only the newest entries. needIpCall reads that same last located record
 * and checks proximity, a missing IP address and the time elapsed.
 */
package com.elnezo.cuebiqsdk.models.collection

import com.elnezo.cuebiqsdk.kotlinfeat.extension.zip
import java.util.Date

data class InfoList(
        val list: List<Info> = emptyList()
) {

    /**
     * Returns the last entry in list order that has a location, or null if there is none.
     */
    private fun getLastInfoWithLocation(): Info? = list.findLast { it.hasLocation() }

    private fun isCoordinatesNear(coordinates: Coordinates, threshold: Int) =
            getLastInfoWithLocation().let { lastInfo ->
                lastInfo?.isInfoNear(coordinates, threshold) ?: false
            }

    fun appendingInfo(info: Info, elementsToTake: Int, threshold: Int) : InfoList {

        val mutableList = list.toMutableList()

        // the last located info is merged with the new one when they are near
        val nearInfo = getLastInfoWithLocation()?.let {
            zip(it, it.category.location?.coordinates)
        }?.takeIf { (_, coordinates) ->
            info.isInfoNear(coordinates, threshold)
        }?.component1()

        nearInfo?.also { lastInfo ->
            mutableList.remove(lastInfo)
        }

        mutableList.add(nearInfo?.updateInfo(info) ?: info)

        // Sorting puts the oldest first, so the takeLast below keeps the newest entries.
        if (mutableList.size > 1) mutableList.sortBy { info -> info.lastUpdateTime }

        // An elementsToTake of 0 yields an empty list, and a negative value makes takeLast throw.
        val newInfos = mutableList.takeLast(elementsToTake)

        return InfoList(newInfos)
    }

    fun getFirst(): Info? = list.firstOrNull()

    fun getLast(): Info? = list.lastOrNull()


    fun needIpCall(currentLocationCoordinates: Coordinates, currentTime: Date, threshold: Int, hasAnyLocation: Boolean, ipCallInterval: Long) =
            isCoordinatesNear(currentLocationCoordinates, threshold)
                    .and(hasAnyLocation)
                    .and(
                            list
                                    .findLast { it.hasLocation() }
                                    ?.takeIf { !it.hasIpAddress() }
                                    ?.let { info ->
                                        val diff = (currentTime.time - info.timestamp.time) / 1000
                                        // The difference is in seconds. A timestamp 90,000 ms
                                        // before currentTime gives 90, which meets an
                                        // ipCallInterval of 60.
                                        diff >= ipCallInterval
                                    } ?: false
                    )
}
