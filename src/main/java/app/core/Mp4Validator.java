/*
 * Peeks at the start of an input, without consuming it, and walks atom headers made of a 4-byte
 * size and a 4-byte type to decide whether validateMp4 accepts the data. The input must hold a
 * type-1718909296 atom listing an accepted brand. expectMoov must also match whether a
 * type-1836019558 or 1836475768 atom was reached before the scan window ended. accept only casts
 * its argument.
 */
package app.core;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

@Deprecated
public final class Mp4Validator implements TaskQuery {
    public static final int[] SUPPORTED_BRANDS = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

    public static boolean validateMp4(final ExtractorInput input, boolean expectMoov, final boolean allowAnyBrand) throws IOException {
        boolean foundFragment = false;
        long length = input.getLength();
        // Length -1 means unknown; the window is 4096 bytes, or the whole input if shorter.
        int limit = (length == -1 || length > 4096) ? 4096 : (int) length;
        ParsableByteArray buffer = new ParsableByteArray(64);
        int bytesSearched = 0;
        boolean foundGoodBrand = false;
        while (bytesSearched < limit) {
            buffer.reset(8);
            if (!input.peekFullyAllowEof(buffer.data, 0, 8, true)) {
                break;
            }
            long atomSize = buffer.readUnsignedInt();
            int atomType = buffer.readInt();
            int atomHeaderSize = 8;
            // Size 1 means a 64-bit size follows the type, making the header 16 bytes.
            if (atomSize == 1) {
                input.peekFully(buffer.data, 8, 8);
                buffer.setLimit(16);
                atomSize = buffer.readLong();
                atomHeaderSize = 16;
            } else {
                // A size of zero means the atom runs to the end of the input.
                if (atomSize == 0) {
                    long endPosition = input.getLength();
                    if (endPosition != -1) {
                        atomSize = (endPosition - input.getPeekPosition()) + 8;
                    }
                }
            }
            // This also rejects a size 0 left unresolved because the length is unknown.
            if (atomSize < atomHeaderSize) {
                return false;
            }
            bytesSearched += atomHeaderSize;
            if (atomType == 1836019574) {
                // Only the header is counted, so the scan enters this atom's children; for
                // example, a 10000-byte atom in a 20000-byte input turns a 4096 window into 14096.
                limit += (int) atomSize;
                if (length != -1 && limit > length) {
                    limit = (int) length;
                }
                continue;
            }
            if (atomType == 1836019558 || atomType == 1836475768) {
                foundFragment = true;
                break;
            }
            // An atom reaching the window end stops the scan without being read, which also keeps
            // the int cast below in range.
            if ((bytesSearched + atomSize) - atomHeaderSize >= limit) {
                break;
            }
            int atomDataSize = (int) (atomSize - atomHeaderSize);
            bytesSearched += atomDataSize;
            if (atomType == 1718909296) {
                // The major brand and the minor version need 8 bytes.
                if (atomDataSize < 8) {
                    return false;
                }
                buffer.reset(atomDataSize);
                input.peekFully(buffer.data, 0, atomDataSize);
                int brandsCount = atomDataSize / 4;
                brandLoop:
                for (int i = 0; i < brandsCount; i++) {
                    if (i == 1) {
                        // The second entry is the minor version, not a brand.
                        buffer.skipBytes(4);
                    } else {
                        final int brand = buffer.readInt();
                        // If the upper three bytes equal 3368816, any last byte is accepted;
                        // 1751476579 counts only with allowAnyBrand.
                        if (brand >>> 8 == 3368816 || (brand == 1751476579 && allowAnyBrand)) {
                            foundGoodBrand = true;
                            break;
                        }
                        for (int j = 0; j < 29; j++) {
                            if (SUPPORTED_BRANDS[j] == brand) {
                                foundGoodBrand = true;
                                break brandLoop;
                            }
                        }
                    }
                }
                if (!foundGoodBrand) {
                    return false;
                }
            } else if (atomDataSize != 0) {
                // Other atoms are peeked over so that the next header is read after them.
                buffer.reset(atomDataSize);
                input.peekFully(buffer.data, 0, atomDataSize);
            }
        }
        if (!foundGoodBrand || expectMoov != foundFragment) {
            return false;
        }
        return true;
    }

    @Override // app.core.TaskQuery
    public void accept(final Object versionInfo) {
        VersionValue version = (VersionValue) versionInfo;
    }
}
