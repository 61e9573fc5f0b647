package com.elnezo.cuebiqsdk.models.settings

/** The publisher's app key and the version of the last migration run. */
data class AppSettings(val appKey: String, val migrationVersion: Int)
