/*
 * Static helpers for releasing a resource by its runtime type, for a zero-means-missing check that
 * throws NullPointerException, and for appending a RecyclerView's exception label to a builder.
 */
package app.core;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ExecutorService;

public final class Closeables {
    /**
     * Checks the branches in order and calls the release method of the first type that matches.
     */
    public static final void close(Cursor cursor) {
        if(cursor instanceof AutoCloseable){
            cursor.close();
        }else if(cursor instanceof ExecutorService){
            ExecutorUtils.shutdown((ExecutorService) cursor);
        }else if(cursor instanceof TypedArray){
            ((TypedArray) cursor).recycle();
        }else if(cursor instanceof MediaMetadataRetriever){
            ((MediaMetadataRetriever) cursor).release();
        }else if((Object) cursor instanceof MediaDrm){
            // MediaDrm is final, so the check has to go through Object
            ((MediaDrm) (Object) cursor).release();
        }else if(cursor instanceof DrmManagerClient){
            ((DrmManagerClient) cursor).release();
        }else if(cursor instanceof ContentProviderClient){
            ((ContentProviderClient) cursor).release();
        }else{
            // Reached for any type no branch matches, and also for null, because null fails every
            // instanceof test.
            throw new IllegalArgumentException();
        }
    }


    /**
     * Zero is the only value rejected; any other int, negative ones included, passes silently.
     */
    public static void checkNotNull(int value, String lazyMessage) {

        if (value==0) {
            NullPointerException exception = new NullPointerException(Preconditions2.nullMessage(lazyMessage));
            // The exception's trace is handed to trimStackTrace before the throw, so callers get
            // the adjusted trace.
            Preconditions2.trimStackTrace(exception, Preconditions2.class.getName());
            throw exception;
        }

    }

    /**
     * The builder is changed in place, and the returned string holds its whole contents. For
     * example, a builder holding "Failed: " returns "Failed: " followed by the label.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuffer) {
        stringBuffer.append(recyclerView.exceptionLabel());
       return stringBuffer.toString();
    }
}
