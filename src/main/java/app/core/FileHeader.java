package app.core;
import com.google.android.exoplayer2.extractor.ogg.StreamReader;

import java.io.IOException;

public final class FileHeader {
    public final int tag;
    public final long offset;
    
    public FileHeader(int tag, long offset) {
        this.tag = tag;
        this.offset = offset;
    }
    
    // Reads 8 bytes into the buffer, then parses an int tag followed by an unsigned 32-bit value
    public static FileHeader read(StreamReader input, ByteReader buffer) throws IOException {
        // readFully blocks until all 8 bytes arrive.
        input.readFully(buffer.data, 0, 8);
        // Rewinds so parsing starts at the bytes just read.
        buffer.setPosition(0);
        
        int tag = buffer.readInt();
        // Kept in a long so values above 2^31-1 stay positive.
        long offset = buffer.readUnsignedInt();
        return new FileHeader(tag, offset);
    }
}
