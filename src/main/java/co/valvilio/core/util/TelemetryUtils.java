/*
 * Stores job and exception telemetry records as newline-separated entries in append-only files
 * under the app's internal files directory. setInternalStoragePath must run first: it fills the
 * shared static basePath and subPath, and until then both file getters return null. The getters
 * feed the persistence factories, which return null for a null file, and the save and read methods
 * return quietly for null persistence or null records. Each save or read method is static
 * synchronized, so they all share the class lock, and a read with clearing cannot interleave with
 * an append.
 */
package co.valvilio.core.util;

import android.content.Context;

import co.valvilio.core.Exceptions.TelemetryExceptionInfo;
import co.valvilio.core.io.AppendableFile;
import co.valvilio.core.log.Logger;
import co.valvilio.core.storage.AppendableFilePersistence;
import co.valvilio.core.storage.IAppendablePersistence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class TelemetryUtils {
    /**
     * Directory built by setInternalStoragePath; it stays null until that call, and the file
     * getters test it first.
     */
    private static String basePath;
    /**
     * Segment taken from the name given to setInternalStoragePath, reused when building each event
     * file name.
     */
    private static String subPath;
    /**
     * Counters that methods recompute as the other counter plus a constant, modulo 128, so each
     * stays within 0 to 127; their parity picks between branches.
     */
    private static int sequenceA;
    private static int sequenceB;
    /**
     * Table and parameters read only by decodeString; they are set once in the static initializer.
     */
    private static byte[] keyBytes;
    private static int keyOffset;
    private static int keyBits;
    private static int charBase;

    static {
        sequenceA = 0;
        sequenceB = 1;
        keyBytes = new byte[]{};
        keyOffset = 483223502;
        keyBits = 12;
        charBase = -399036910;
        new Logger();
        int step = sequenceB + 77;
        sequenceA = step % 128;
        if (step % 2 != 0) {
        }
    }

    /**
     * Picks a segment from name, keeps it in subPath and builds basePath from the app's absolute
     * files directory, a decoded piece and that segment. For example, if fastSplit returns three
     * pieces for name, the second piece becomes the segment.
     */
    public static void setInternalStoragePath(Context context, String name) {
        int step = sequenceB + 3;
        sequenceA = step % 128;
        String segment;
        // Breaking out of this block keeps the decoded default segment instead of a piece of name.
        pick: {
            String[] fastSplit;
            if (step % 2 != 0) {
                fastSplit = Utility.fastSplit(name, '4');
                segment = decodeString(399037010, (byte) 23, -483223502, 49).intern();
                if (fastSplit.length <= 0) {
                    break pick;
                }
            } else {
                fastSplit = Utility.fastSplit(name, '.');
                segment = decodeString(399037010, (byte) 14, -483223502, -5).intern();
                // On this branch, one piece or none leaves the decoded default as the segment.
                if (fastSplit.length <= 1) {
                    break pick;
                }
            }
            int next = sequenceA + 29;
            sequenceB = next % 128;
            if (next % 2 == 0) {
                segment = fastSplit[1];
            } else {
                segment = fastSplit[1];
            }
        }
        subPath = segment;
        // The decoded piece appended here is the same one the file getters add between basePath
        // and subPath.
        basePath = new StringBuilder().append(context.getFilesDir().getAbsolutePath())
                .append(decodeString(399036957, (byte) -93, -483223496, -11).intern()).append(segment).toString();
    }

    /**
     * Returns null while basePath is unset; otherwise builds basePath, the shared decoded piece,
     * subPath and a decoded suffix into one path. Only a File object is made; nothing on disk is
     * touched here.
     */
    public static File getJobInfoEventFile() {
        int step = sequenceB + 99;
        sequenceA = step % 128;
        if (step % 2 != 0) {
        }
        if (basePath != null) {
            File file = new File(new StringBuilder().append(basePath)
                    .append(decodeString(399036957, (byte) -93, -483223496, -11).intern()).append(subPath)
                    .append(decodeString(399037005, (byte) 110, -483223496, -3).intern()).toString());
            int next = sequenceB + 45;
            sequenceA = next % 128;
            if (next % 2 == 0) {
                return file;
            }
            return file;
        }
        return null;
    }

    /**
     * Same path scheme as getJobInfoEventFile, but the suffix is decoded with different key and
     * index arguments, giving a name distinct from the job file.
     */
    public static File getExceptionsInfoEventFile() {
        int step = sequenceB + 63;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            if (basePath == null) {
                return null;
            }
        } else {
            String path = basePath;
            ((TelemetryUtils) null).superHashCode();
            if (path == null) {
                return null;
            }
        }
        File file = new File(new StringBuilder().append(basePath)
                .append(decodeString(399036957, (byte) -93, -483223496, -11).intern()).append(subPath)
                .append(decodeString(399037005, (byte) -17, -483223488, -3).intern()).toString());
        int next = sequenceB + 77;
        sequenceA = next % 128;
        if (next % 2 != 0) {
            return file;
        }
        return file;
    }

    /**
     * Wraps the file in AppendableFile and pairs it with a serializer for TelemetryJobInfo, using
     * a newline as the record separator. A null file, such as from getJobInfoEventFile before the
     * path is set, yields null.
     */
    public static AppendableFilePersistence<TelemetryJobInfo> getTelemetryJobInfoPersistence(File file) {
        int step = sequenceA + 15;
        sequenceB = step % 128;
        if (step % 2 == 0) {
        }
        if (file != null) {
            AppendableFile appendableFile = new AppendableFile(file);
            ISerialize iSerialize = new ISerialize() {
                @Override
                public final Object fromBytes(byte[] bytes) {
                    return new TelemetryJobInfo(bytes);
                }

                @Override
                public final byte[] toBytes(Object obj) {
                    TelemetryJobInfo telemetryJobInfo = (TelemetryJobInfo) obj;
                    // TelemetryJobInfo.toBytes encodes the String from getDataObject with the
                    // platform default charset, and fromBytes decodes with new String(bytes), so
                    // both directions use that same default.
                    return telemetryJobInfo.toBytes(telemetryJobInfo);
                }
            };
            AppendableFilePersistence appendableFilePersistence = new AppendableFilePersistence<>(appendableFile, iSerialize, '\n');
            int next = sequenceB + 3;
            sequenceA = next % 128;
            if (next % 2 != 0) {
                return appendableFilePersistence;
            }
            return appendableFilePersistence;
        }
        return null;
    }

    /**
     * Counterpart of getTelemetryJobInfoPersistence for TelemetryExceptionInfo records, with the
     * same null-in, null-out rule.
     */
    public static AppendableFilePersistence<TelemetryExceptionInfo> getTelemetryExceptionInfoPersistence(File file) {
        int step = sequenceA + 57;
        sequenceB = step % 128;
        if (step % 2 == 0) {
        }
        if (file != null) {
            AppendableFile appendableFile = new AppendableFile(file);
            ISerialize iSerialize = new ISerialize() {
                @Override
                public final Object fromBytes(byte[] bytes) {
                    return new TelemetryExceptionInfo(bytes);
                }

                @Override
                public final byte[] toBytes(Object obj) {
                    TelemetryExceptionInfo telemetryExceptionInfo = (TelemetryExceptionInfo) obj;
                    return telemetryExceptionInfo.toBytes(telemetryExceptionInfo);
                }
            };
            return new AppendableFilePersistence<>(appendableFile, iSerialize, '\n');
        }
        int next = sequenceB + 57;
        sequenceA = next % 128;
        if (next % 2 == 0) {
            return null;
        }
        return null;
    }

    /**
     * Returns null for a null persistence. The read happens before the optional delete, so records
     * are handed back once and then dropped from the file when clear is true.
     */
    public static synchronized List<TelemetryJobInfo> readCollectedJobs(IAppendablePersistence<TelemetryJobInfo> iAppendablePersistence,
            boolean clear) throws SerializeException, FileNotFoundException {
        List<TelemetryJobInfo> list = null;
        if (iAppendablePersistence != null) {
            int step = sequenceA + 83;
            sequenceB = step % 128;
            if (step % 2 == 0) {
            }
            list = iAppendablePersistence.read();
            if (clear) {
                int next = sequenceB + 105;
                sequenceA = next % 128;
                if (next % 2 == 0) {
                    iAppendablePersistence.delete();
                } else {
                    iAppendablePersistence.delete();
                    ((TelemetryUtils) null).superHashCode();
                }
            }
        }
        return list;
    }

    /**
     * Same contract as readCollectedJobs for exception records: null persistence gives null, and
     * clear deletes only after the read succeeds.
     */
    public static synchronized List<TelemetryExceptionInfo> readCollectedExceptions(IAppendablePersistence<TelemetryExceptionInfo> iAppendablePersistence,
            boolean clear) throws SerializeException, FileNotFoundException {
        List<TelemetryExceptionInfo> list = null;
        if (iAppendablePersistence != null) {
            int step = sequenceB + 61;
            sequenceA = step % 128;
            list = iAppendablePersistence.read();
            if (clear) {
                iAppendablePersistence.delete();
            }
        }
        int next = sequenceB + 97;
        sequenceA = next % 128;
        if (next % 2 != 0) {
            return list;
        }
        return list;
    }

    /**
     * Null persistence or a null record returns without writing. The size check runs before the
     * append, so the file can pass the limit by one record: at 1048570 bytes a 20-byte record is
     * appended, making 1048590, and the next save deletes the file before appending.
     */
    public static synchronized void saveJobInfoEvent(IAppendablePersistence<TelemetryJobInfo> iAppendablePersistence,
            TelemetryJobInfo telemetryJobInfo) throws SerializeException, IOException {
        int step = sequenceA + 7;
        sequenceB = step % 128;
        if (iAppendablePersistence == null) {
            return;
        }
        if (telemetryJobInfo == null) {
            return;
        }
        // Starts the file over once it reaches 1 MB.
        if (iAppendablePersistence.getFileSize() >= 1048576L) {
            int next = sequenceA + 25;
            sequenceB = next % 128;
            if (next % 2 == 0) {
            }
            iAppendablePersistence.delete();
        }
        iAppendablePersistence.append(telemetryJobInfo);
        decodeString(399037025, (byte) -114, -483223480, 20).intern();
        telemetryJobInfo.getDataObject_2();
    }

    public static synchronized void saveExceptionInfoEvent(IAppendablePersistence<TelemetryExceptionInfo> iAppendablePersistence,
            TelemetryExceptionInfo telemetryExceptionInfo) throws SerializeException, IOException {
        int step = sequenceA + 119;
        sequenceB = step % 128;
        if (step % 2 == 0) {
        }
        if (iAppendablePersistence == null) {
            return;
        }
        if (telemetryExceptionInfo == null) {
            return;
        }
        int next = sequenceB + 43;
        sequenceA = next % 128;
        // Starts the file over once it reaches 1 MB.
        if (iAppendablePersistence.getFileSize() >= 1048576L) {
            iAppendablePersistence.delete();
        }
        iAppendablePersistence.append(telemetryExceptionInfo);
        decodeString(399037025, (byte) -114, -483223480, 20).intern();
        telemetryExceptionInfo.getDataObject();
    }

    /**
     * Resolves the exception file and its persistence, then records the code, class name, the
     * method and line found by getMethodAndLineFromStacktrace, and details. When
     * getExceptionsInfoEventFile yields null, the persistence is null and the save returns without
     * writing.
     */
    public static synchronized void saveExceptionInfoEvent(int code, String className, String details) throws SerializeException,
            IOException {
        saveExceptionInfoEvent(getTelemetryExceptionInfoPersistence(getExceptionsInfoEventFile()),
                new TelemetryExceptionInfo(code, className, getMethodAndLineFromStacktrace(className), details));
        int step = sequenceA + 31;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            return;
        }
    }

    /**
     * Walks the current thread's stack in array order and formats the method name and line number
     * of the first frame whose class name contains className. A null className or no matching
     * frame returns null.
     */
    public static synchronized String getMethodAndLineFromStacktrace(String className) {
        int step = sequenceB + 121;
        sequenceA = step % 128;
        if (step % 2 != 0) {
        }
        String result = null;
        if (className != null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            int index = 0;
            while (index < length) {
                int next = sequenceA + 43;
                sequenceB = next % 128;
                StackTraceElement stackTraceElement = stackTrace[index];
                // A substring match, so a className of Foo also matches a frame from a class named
                // FooBar.
                if (stackTraceElement.getClassName().contains(className)) {
                    result = String.format(decodeString(399036947, (byte) 118, -483223449, -7).intern(),
                            stackTraceElement.getMethodName(), Integer.valueOf(stackTraceElement.getLineNumber()));
                    return result;
                }
                index++;
            }
            return result;
        }
        return result;
    }

    // Decodes an obfuscated string from the key table, each character derived from the previous one.
    private static String decodeString(int charOffset, byte key, int index, int lengthOffset) {
        StringBuilder stringBuilder = new StringBuilder();
        int length;
        boolean lengthFromTable;
        // For example, a lengthOffset of -12 gives 12 - 12 = 0, so the method returns an empty
        // string.
        if ((length = keyBits + lengthOffset) == -1) {
            lengthFromTable = true;
        } else {
            lengthFromTable = false;
        }
        if (lengthFromTable) {
            if (keyBytes != null) {
                int step = sequenceB + 117;
                sequenceA = step % 128;
                if (step % 2 != 0) {
                    length = (byte) (keyBytes[index >> keyOffset] + keyBits);
                } else {
                    length = (byte) (keyBytes[keyOffset + index] + keyBits);
                }
            } else {
                length = (short) (((short[]) null)[keyOffset + index] + keyBits);
            }
        }
        // A length of zero or less skips the table and returns the still-empty builder.
        if (length > 0) {
            int step = sequenceA + 113;
            sequenceB = step % 128;
            if (step % 2 == 0) {
            }
            // The start position depends on index, length and keyOffset, plus one more when the
            // length came from the table.
            int start = index + length - 2 + keyOffset;
            int extra;
            if (lengthFromTable) {
                int next = sequenceA + 33;
                sequenceB = next % 128;
                extra = 1;
            } else {
                extra = 0;
            }
            int position = start + extra;
            // The int sum is cut to its low 16 bits by the char cast.
            char current = (char) (charBase + charOffset);
            stringBuilder.append(current);
            int count = 1;
            // Each character depends on the one before it, so one wrong table entry changes every
            // later character of the result.
            while (count < length) {
                int tick = sequenceB + 125;
                sequenceA = tick % 128;
                if (tick % 2 != 0) {
                }
                if (keyBytes != null) {
                    int branch = sequenceA + 37;
                    sequenceB = branch % 128;
                    if (branch % 2 == 0) {
                        byte[] table = keyBytes;
                        int at = position;
                        position += 68;
                        current = (char) ((table[at] | key) * current);
                    } else {
                        current = (char) ((keyBytes[position--] ^ key) + current);
                    }
                    int after = sequenceA + 77;
                    sequenceB = after % 128;
                    if (after % 2 == 0) {
                    }
                } else {
                    current = (char) ((((short[]) null)[position--] ^ key) + current);
                }
                stringBuilder.append(current);
                count++;
                int last = sequenceB + 69;
                sequenceA = last % 128;
                if (last % 2 != 0) {
                }
            }
            return stringBuilder.toString();
        }
        return stringBuilder.toString();
    }

    /**
     * TelemetryUtils extends no class, so this is Object's identity-based hash code.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
