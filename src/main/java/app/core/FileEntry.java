/*
 * Holds a filename and a byte array as an ApiFile for report payloads. Equality and hashing
 * compare the filename and the array contents by value, not by array identity.
 */
package app.core;

import java.util.Arrays;

import app.core.Report.ApiPayload.ApiFile;

public final class FileEntry extends ApiFile {
    public final byte[] contents;
    public final String filename;

    public FileEntry(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }

    @Override
    public final byte[] getContents() {
        return contents;
    }

    @Override
    public final String getFilename() {
        return filename;
    }

    @Override
    public final String toString() {
        return "File{filename=" + this.filename + ", contents=" + Arrays.toString(this.contents) + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiFile)) {
            return false;
        }
        ApiFile apiFile = (ApiFile) obj;
        if (!this.filename.equals(apiFile.getFilename())) {
            return false;
        }
        // Another FileEntry has its field read directly, and any other ApiFile supplies its bytes
        // through getContents, so equality also works against other ApiFile types.
        byte[] contents = apiFile instanceof FileEntry ? ((FileEntry) apiFile).contents : apiFile.getContents();
        if (Arrays.equals(this.contents, contents)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the filename hash with the constant 1000003 and XORs in the content hash, so two
        // instances holding equal arrays get the same hash.
        return (this.filename.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.contents);
    }

    public static final class FileEntryBuilder extends ApiFile.Builder {
        public byte[] contents;
        public String filename;
    }

}
