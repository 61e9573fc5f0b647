/*
 * Holds a fixed description of one caught exception: a section number, class and method
 * descriptions and an exception type. At construction it derives a signature from these four
 * values by passing them to createSignature, which formats them with a pattern built by
 * decodeString. The getters, toString and createSignature also rewrite the static flowCounter and
 * flowIndex, which all instances share and which pick the branch each method takes. The copy
 * constructor rebuilds a header from another header's getters, and toString joins the fields with
 * decoded labels.
 */
package co.valvilio.core.Exceptions;

public class ExceptionHeader {
    /**
     * Passed first to createSignature and printed first by toString.
     */
    private final int section;
    private final String classDescription;
    private final String methodDescription;
    private final String exceptionType;
    /**
     * Computed once in the constructor from the other four fields, which are final as well.
     */
    private final String signature;
    // Counters that only steer the obfuscated branches.
    private static int flowCounter;
    private static int flowIndex;
    /**
     * Flattened grid that decodeString reads as rows of tableWidth characters, at index row *
     * width + column.
     */
    private static char[] cipherTable = {};
    /**
     * Stored as a char, but decodeString uses its numeric value as both the grid width and the
     * modulus.
     */
    private static char tableWidth = 6;

    public ExceptionHeader(int section, String classDescription, String methodDescription,
                           String exceptionType) {
        this.section = section;
        this.classDescription = classDescription;
        this.methodDescription = methodDescription;
        this.exceptionType = exceptionType;
        // Runs after all four fields are assigned, so createSignature sees their final values.
        this.signature = createSignature(this.section, this.classDescription, this.methodDescription, this.exceptionType);
    }

    /**
     * Copies through the public getters and delegates to the main constructor, so the signature is
     * recomputed, not copied.
     */
    public ExceptionHeader(ExceptionHeader exceptionHeader) {
        this(exceptionHeader.getSection(), exceptionHeader.getClassDescription(),
                exceptionHeader.getMethodDescription(), exceptionHeader.getExceptionType());
    }

    public int getSection() {
        // Advances the shared counters: flowIndex = (flowCounter + 29) mod 128, then flowCounter =
        // (flowIndex + 59) mod 128. From flowCounter 0 this gives flowIndex 29 and flowCounter 88,
        // and since 88 is even the switch takes '+'.
        flowIndex = (flowCounter + 29) % 128;
        if ((flowCounter + 29) % 2 == 0) {
        }
        int i = this.section;
        flowCounter = (flowIndex + 59) % 128;
        switch ((flowIndex + 59) % 2 != 0 ? '(' : '+') {
            case '+':
                return i;
            default:
                ((ExceptionHeader) null).hashCode();
                return i;
        }
    }

    public String getClassDescription() {
        // Same counter stepping as getSection, using 97 and 23.
        flowIndex = (flowCounter + 97) % 128;
        if ((flowCounter + 97) % 2 == 0) {
        }
        String str = this.classDescription;
        flowCounter = (flowIndex + 23) % 128;
        switch ((flowIndex + 23) % 2 != 0 ? 1 : 0) {
            case 1:
                ((ExceptionHeader) null).hashCode();
                return str;
            default:
                return str;
        }
    }

    public String getMethodDescription() {
        // Here flowIndex drives flowCounter first and then flowIndex is updated, the reverse of
        // the other getters.
        flowCounter = (flowIndex + 111) % 128;
        if ((flowIndex + 111) % 2 != 0) {
        }
        String str = this.methodDescription;
        flowIndex = (flowCounter + 31) % 128;
        switch ((flowCounter + 31) % 2 == 0 ? 1 : 0) {
            case 0:
                return str;
            default:
                ((ExceptionHeader) null).hashCode();
                return str;
        }
    }

    public String getExceptionType() {
        // Both cases read the same field, so the counters change only which path is taken.
        flowIndex = (flowCounter + 95) % 128;
        String str;
        switch ((flowCounter + 95) % 2 == 0 ? 1 : 0) {
            case 0:
                str = this.exceptionType;
                break;
            default:
                str = this.exceptionType;
                break;
        }
        flowCounter = (flowIndex + 5) % 128;
        if ((flowIndex + 5) % 2 != 0) {
            return str;
        }
        return str;
    }

    public String getSignature() {
        // Returns the signature computed in the constructor; nothing is formatted again.
        flowIndex = (flowCounter + 39) % 128;
        switch ((flowCounter + 39) % 2 == 0 ? 1 : 0) {
            case 1: {
                String str = this.signature;
                ((ExceptionHeader) null).hashCode();
                return str;
            }
            default:
                return this.signature;
        }
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order, each after a decoded label; the three string
        // fields end in a single quote and the whole text ends in a closing brace.
        String sb = new StringBuilder().append(decodeString((byte) 113, "", 25).intern()).append(this.section).append(decodeString((byte) 109, "", 21).intern()).append(this.classDescription).append('\'').append(decodeString((byte) 28, "", 22).intern()).append(this.methodDescription).append('\'').append(decodeString((byte) 3, "", 18).intern()).append(this.exceptionType).append('\'').append('}').toString();
        flowIndex = (flowCounter + 113) % 128;
        switch ((flowCounter + 113) % 2 == 0 ? 'B' : '3') {
            case 'B':
                return sb;
            default:
                return sb;
        }
    }

    /**
     * Static, so callers can compute the same signature from raw values without a header.
     * Integer.valueOf boxes the section for the format varargs, and the counter writes here affect
     * the branches later getters take.
     */
    public static String createSignature(int i, String str, String str2, String str3) {
        flowCounter = (flowIndex + 65) % 128;
        if ((flowIndex + 65) % 2 != 0) {
        }
        String format = String.format(decodeString((byte) 89, "", 11).intern(), Integer.valueOf(i), str, str2, str3);
        flowCounter = (flowIndex + 23) % 128;
        switch ((flowIndex + 23) % 2 != 0 ? 'Y' : ' ') {
            case 'Y':
                ((ExceptionHeader) null).hashCode();
                return format;
            default:
                return format;
        }
    }

    /**
     * Decodes a string with a Playfair-like table.
     *
     * @param d       The shift.
     * @param str     The String to convert.
     * @param caesar1 Length of the decoded string.
     */
    private static String decodeString(byte d, String str, int caesar1) {
        flowCounter = (flowIndex + 59) % 128;
        if ((flowIndex + 59) % 2 != 0) {
        }
        // The output has caesar1 characters, so str must hold at least that many or the indexing
        // below fails.
        char[] charArray = str.toCharArray();
        char[] cArr = cipherTable;
        char c = tableWidth;
        char[] cArr2 = new char[caesar1];
        // An odd length decodes its last char alone by subtracting d and shrinks caesar1 by one.
        // For length 25, index 24 is decoded here and indices 0 to 23 as pairs below.
        switch (caesar1 % 2 != 0 ? 57 : 90) {
            case 57:
                caesar1--;
                cArr2[caesar1] = (char) (charArray[caesar1] - d);
                flowIndex = (flowCounter + 69) % 128;
                if ((flowCounter + 69) % 2 == 0) {
                }
                break;
            default:
                break;
        }
        // If caesar1 is now 1 or less, the pair loop is skipped.
        if (caesar1 > 1) {
            flowCounter = (flowIndex + 25) % 128;
            if ((flowIndex + 25) % 2 != 0) {
            }
            for (int i = 0; i < caesar1; i += 2) {
                flowCounter = (flowIndex + 59) % 128;
                char first;
                char second;
                if ((flowIndex + 59) % 2 != 0) {
                    first = charArray[i];
                    second = charArray[i];
                    switch (first == second ? 1 : 0) {
                        case 0:
                            break;
                        default:
                            cArr2[i] = (char) (first - d);
                            cArr2[i + 1] = (char) (second - d);
                            continue;
                    }
                } else {
                    first = charArray[i];
                    second = charArray[i + 1];
                    // A pair of equal chars is shifted down by d and the loop moves on; unequal
                    // pairs go through the grid rules below.
                    switch (first == second ? 0 : 1) {
                        case 1:
                            break;
                        default:
                            cArr2[i] = (char) (first - d);
                            cArr2[i + 1] = (char) (second - d);
                            continue;
                    }
                }
                // Each char's numeric value is split into a grid row and column by the width. With
                // width 6, char 20 is row 3, column 2.
                int row1 = first / c;
                int col1 = first % c;
                int row2 = second / c;
                int col2 = second % c;
                // Same column: each char takes the cell one row up. Adding c before the remainder
                // keeps the result from going negative, so with width 6 row 0 wraps to row 5.
                if (col1 == col2) {
                    int shiftedRow1 = (row1 + c - 1) % c;
                    int shiftedRow2 = (row2 + c - 1) % c;
                    cArr2[i] = cArr[shiftedRow1 * c + col1];
                    cArr2[i + 1] = cArr[shiftedRow2 * c + col2];
                } else {
                    // Different rows and columns: each char takes the cell in its own row and the
                    // other char's column.
                    switch (row1 == row2 ? 1 : 0) {
                        case 0:
                            cArr2[i] = cArr[row1 * c + col2];
                            cArr2[i + 1] = cArr[row2 * c + col1];
                            break;
                        default: {
                            flowIndex = (flowCounter + 115) % 128;
                            if ((flowCounter + 115) % 2 == 0) {
                            }
                            // Same row: each char moves one column left, wrapping the same way;
                            // column 0 becomes column 5 with width 6.
                            int shiftedCol1 = (col1 + c - 1) % c;
                            int shiftedCol2 = (col2 + c - 1) % c;
                            cArr2[i] = cArr[row1 * c + shiftedCol1];
                            cArr2[i + 1] = cArr[row2 * c + shiftedCol2];
                            break;
                        }
                    }
                }
            }
        }
        return new String(cArr2);
    }

    static {
        // Seeds the counters at class load, so the first branch choices do not vary between runs.
        flowCounter = 0;
        flowIndex = 1;
    }
}
