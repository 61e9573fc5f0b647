package app.core;
import kotlin.jvm.functions.Function1;

import android.os.StatFs;

import java.io.File;

public final class TotalStorageBytesFunction extends ReflectionReference implements Function1 {
    public TotalStorageBytesFunction(Object targetObject) {
        // The descriptor string means the method takes one String and returns a long.
        super(1, targetObject, StorageHelper.class, "getTotalStorageBytesForPath", "getTotalStorageBytesForPath(Ljava/lang/String;)J", 0);
    }

    // Total size in bytes of the file system holding the given directory, or 0 if the path is not a directory.
    @Override
    public final Object invoke(Object p0) {
        StatFs statFs;
        String path = (String) p0;
        ParamChecks.checkParameter(path, "p0");
        ((StorageHelper) receiver).getClass();
        File file = new File(path);
        // A missing path or a plain file yields 0 rather than a StatFs failure.
        if (file.isDirectory()) {
            statFs = new StatFs(path);
        } else {
            statFs = null;
        }
        // Block count times block size, e.g. 1000 blocks × 4096 bytes = 4,096,000.
        return Long.valueOf(statFs != null ? statFs.getBlockCountLong() * statFs.getBlockSizeLong() : 0L);
    }
}
