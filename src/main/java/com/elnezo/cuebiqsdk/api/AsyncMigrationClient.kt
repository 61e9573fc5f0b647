package com.elnezo.cuebiqsdk.api

interface AsyncMigrationClient {
    fun executeCall(gaid: String, appKey: String)

    companion object {
        val standard: AsyncMigrationClient by lazy(`AsyncMigrationClient$Companion$standard$2`.INSTANCE)
    }
}
