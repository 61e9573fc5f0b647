package com.sonyericsson.digitalclockwidget2.lu.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.AppComponents
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntityJsonAdapter
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState
import com.sonyericsson.digitalclockwidget2.lu.network.HttpClient
import com.squareup.moshi.Moshi
import okio.Buffer
import com.squareup.moshi.JsonWriter

/**
 * Sends the stored locations to the server, oldest first, in batches; a batch the server accepted
 * is deleted from location_items, a refused one stays for the next run.
 */
class DataUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        AppComponents.init(applicationContext)
        return if (upload(HttpClient.fromSettings())) Result.success() else Result.retry()
    }

    companion object {
        private const val TAG = "DataUploadWorker"
        private const val WORK_NAME = "lcs_data_upload"
        const val BATCH_SIZE = 100

        /** Enqueues one upload; an upload already waiting is kept. */
        @JvmStatic
        fun schedule(context: Context) {
            try {
                WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.from(DataUploadWorker::class.java))
            } catch (e: IllegalStateException) {
                Logger.error(TAG, "schedule | WorkManager is not initialized", e)
            }
        }

        /** Uploads every stored location; false when a batch could not be sent. */
        @JvmStatic
        fun upload(httpClient: HttpClient): Boolean {
            val dao = AppComponents.lcsDatabase().eventDao()
            val adapter = LocationEntityJsonAdapter(Moshi.Builder().build())
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val batch = dao.getOldestLocations(BATCH_SIZE) as List<LocationEntity>
                if (batch.isEmpty()) {
                    return true
                }
                val buffer = Buffer()
                JsonWriter.of(buffer).use { writer ->
                    writer.beginObject()
                    writer.name("sessionId").value(ClientInitState.sessionId)
                    writer.name("locations").beginArray()
                    batch.forEach { adapter.toJson(writer, it) }
                    writer.endArray()
                    writer.endObject()
                }
                val response = try {
                    httpClient.post(HttpClient.Endpoint.DATA, buffer.readUtf8())
                } catch (e: java.io.IOException) {
                    Logger.error(TAG, "upload | sending failed", e)
                    null
                }
                if (response == null || !response.isSuccessful) {
                    Logger.warning(TAG, "upload | ${batch.size} locations not accepted (${response?.code})")
                    return false
                }
                dao.delete(*batch.toTypedArray())
                Logger.debug(TAG, "upload | ${batch.size} locations sent")
            }
        }
    }
}
