/*
 * One shared value field serves three roles, and each method casts it to the type it needs, so a
 * method only works on an instance built with a matching object. With a ByteBuffer it feeds byte
 * ranges to digests, with a ResultHolder3 it signals done on success, and with a Handler it posts
 * tasks.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class DigestBuffer implements DigestTarget, ResultListener {
    // A ByteBuffer, a Handler or a ResultHolder3, depending on which constructor and methods are used
    public final Object value;

    public DigestBuffer(ByteBuffer byteBuffer) {
        // Slicing gives the buffer its own position and limit starting at the current position, so
        // capacity equals the bytes remaining when it was built.
        this.value = byteBuffer.slice();
    }

    @Override // app.core.DigestTarget
    public long getSize() {
        return ((ByteBuffer) this.value).capacity();
    }

    @Override
    public void onFailure(Throwable th) {
    }

    @Override
    public void onSuccess(@NullableDecl Object obj) {
        Boolean bool = (Boolean) obj;
        ((ResultHolder3) this.value).value.notifyDone();
    }

    @Override // app.core.DigestTarget
    public void updateDigests(MessageDigest[] messageDigestArr, long j, int i) throws IOException {
        ByteBuffer byteBuffer;
        // Limit and position of the shared buffer are changed here, so concurrent callers must not
        // interleave.
        synchronized (this.value) {
            ((Buffer) this.value).limit((int) j + i);
            ((Buffer) this.value).position((int) j);
            byteBuffer = ((ByteBuffer) this.value).slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            ((Buffer) byteBuffer).position(0);
            messageDigest.update(byteBuffer);
        }
    }

    public DigestBuffer(Object obj) {
        this.value = obj;
    }

    /**
     * The task is wrapped in a TaskRunnable and runs on the Handler's thread.
     */
    public void dispatch(PostedTask task) {
        ((Handler) this.value).post(new TaskRunnable(task));
    }
}
