/*
 * Telemetry record for one caught exception: an ExceptionHeader plus the day, month and hour when
 * the record was built. formatDataObject writes it as text: section, class, method, type, month,
 * day and hour. The String constructor reads it back by splitting on a decoded separator and
 * parsing the same seven fields in the same order, so the format pattern and the separator must
 * stay in step. The TelemetryModel methods fromBytes, getDataObject and toBytes delegate to
 * fromBytesModel, formatDataObject and the typed toBytes.
 */
package co.valvilio.core.Exceptions;

import co.valvilio.core.util.TelemetryModel;

import java.util.Calendar;

import cipher.CharCipher;

public final class TelemetryExceptionInfo implements TelemetryModel {
    private final ExceptionHeader header;
    private final byte day;
    private final byte month;
    private final byte hour;
    // Counters that only steer the obfuscated branches.
    private static int flowCounter;
    private static int flowIndex;
    /**
     * Passed to CharCipher.decode and also mixed into every char after the first four in
     * decodeString, so changing it changes every decoded string.
     */
    private static long cipherKey = -3746531151806014802L;

    @Override
    public final Object fromBytes(byte[] bArr) {
        flowCounter = (flowIndex + 91) % 128;
        if ((flowIndex + 91) % 2 != 0) {
        }
        // Builds a new record from the bytes; this record's own fields play no part.
        TelemetryModel<String> fromBytesModel = fromBytesModel(bArr);
        flowIndex = (flowCounter + 15) % 128;
        switch ((flowCounter + 15) % 2 == 0 ? '\'' : 'B') {
            case 'B':
                return fromBytesModel;
            default:
                return fromBytesModel;
        }
    }

    @Override
    public final Object getDataObject() {
        flowCounter = (flowIndex + 75) % 128;
        switch ((flowIndex + 75) % 2 == 0 ? 'c' : '\b') {
            case '\b': {
                // Both branches format this record the same way and differ only in how the
                // counters step.
                String formatDataObject = formatDataObject();
                flowIndex = (flowCounter + 119) % 128;
                switch ((flowCounter + 119) % 2 == 0 ? '\b' : 'c') {
                    case 'c':
                        return formatDataObject;
                    default:
                        return formatDataObject;
                }
            }
            default: {
                String formatDataObject2 = formatDataObject();
                flowIndex = (flowCounter + 119) % 128;
                switch ((flowCounter + 119) % 2 == 0 ? '\b' : 'c') {
                    case 'c':
                        return formatDataObject2;
                    default:
                        return formatDataObject2;
                }
            }
        }
    }

    @Override
    public final byte[] toBytes(Object obj) {
        flowIndex = (flowCounter + 109) % 128;
        // Casts obj to TelemetryModel, so any other argument throws ClassCastException.
        byte[] bytes = toBytes((TelemetryModel) obj);
        flowIndex = (flowCounter + 125) % 128;
        switch ((flowCounter + 125) % 2 == 0 ? 52 : 61) {
            case 61:
                return bytes;
            default:
                ((TelemetryExceptionInfo) null).hashCode();
                return bytes;
        }
    }

    public TelemetryExceptionInfo(int i, String str, String str2, String str3) {
        this.header = new ExceptionHeader(i, str, str2, str3);
        // Calendar fields 5, 2 and 11 are DAY_OF_MONTH, MONTH and HOUR_OF_DAY. MONTH counts from
        // zero, so 1 is added: March gives 2 + 1 = 3. The largest value, 31, fits in a byte.
        Calendar instance = Calendar.getInstance();
        this.day = (byte) instance.get(5);
        this.month = (byte) (instance.get(2) + 1);
        this.hour = (byte) instance.get(11);
    }

    public TelemetryExceptionInfo(ExceptionHeader exceptionHeader) {
        // Takes a new timestamp and rebuilds the header, so its signature is computed again.
        this(exceptionHeader.getSection(), exceptionHeader.getClassDescription(), exceptionHeader.getMethodDescription(), exceptionHeader.getExceptionType());
    }

    public TelemetryExceptionInfo(String str) {
        // Needs at least seven fields, in the order formatDataObject writes them. Fewer fields
        // throw ArrayIndexOutOfBoundsException, and non-numeric numbers throw
        // NumberFormatException.
        String[] split = str.split(decodeString("").intern());
        int parseInt = Integer.parseInt(split[0]);
        String str2 = split[1];
        String str3 = split[2];
        String str4 = split[3];
        this.header = new ExceptionHeader(parseInt, str2, str3, str4);
        // Month is read before day, matching the order in which formatDataObject writes them.
        this.month = Byte.parseByte(split[4]);
        this.day = Byte.parseByte(split[5]);
        this.hour = Byte.parseByte(split[6]);
    }

    public TelemetryExceptionInfo(byte[] bArr) {
        // Decodes with the platform default charset, the same one getBytes uses in toBytes.
        this(new String(bArr));
    }

    public final ExceptionHeader getExceptionHeader() {
        flowIndex = (flowCounter + 67) % 128;
        if ((flowCounter + 67) % 2 == 0) {
        }
        ExceptionHeader exceptionHeader = this.header;
        flowCounter = (flowIndex + 47) % 128;
        switch ((flowIndex + 47) % 2 != 0 ? 75 : 8) {
            case 75:
                ((TelemetryExceptionInfo) null).hashCode();
                return exceptionHeader;
            default:
                return exceptionHeader;
        }
    }

    public final String getSignature() {
        flowIndex = (flowCounter + 11) % 128;
        if ((flowCounter + 11) % 2 == 0) {
        }
        // Delegates to the header, whose signature was fixed when it was built.
        String signature = this.header.getSignature();
        flowIndex = (flowCounter + 43) % 128;
        switch ((flowCounter + 43) % 2 == 0 ? 34 : 12) {
            case 12:
                return signature;
            default:
                return signature;
        }
    }

    public final String getDateFormatted() {
        flowCounter = (flowIndex + 57) % 128;
        switch ((flowIndex + 57) % 2 != 0 ? 1 : 0) {
            case 1: {
                String str = decodeString("").intern();
                Object[] objArr = new Object[3];
                objArr[1] = this.month;
                objArr[1] = this.day;
                objArr[3] = this.hour;
                return String.format(str, objArr);
            }
            default:
                // Formats month, day and hour in that order with a decoded pattern.
                return String.format(decodeString("").intern(), Byte.valueOf(this.month), Byte.valueOf(this.day), Byte.valueOf(this.hour));
        }
    }

    public final String formatDataObject() {
        flowIndex = (flowCounter + 21) % 128;
        if ((flowCounter + 21) % 2 == 0) {
        }
        // All seven values are passed as strings, the numeric ones too, so the pattern's
        // specifiers must accept strings.
        String format = String.format(decodeString("").intern(), new Object[]{String.valueOf(this.header.getSection()), this.header.getClassDescription(), this.header.getMethodDescription(), this.header.getExceptionType(), String.valueOf(this.month), String.valueOf(this.day), String.valueOf(this.hour)});
        flowIndex = (flowCounter + 49) % 128;
        switch ((flowCounter + 49) % 2 == 0 ? 0 : 1) {
            case 1:
                return format;
            default:
                ((TelemetryExceptionInfo) null).hashCode();
                return format;
        }
    }

    /**
     * Uses the argument's data object, not this record's, and casts it to String; getBytes uses
     * the platform default charset.
     */
    public final byte[] toBytes(TelemetryModel telemetryModel) {
        flowCounter = (flowIndex + 65) % 128;
        switch ((flowIndex + 65) % 2 != 0 ? 45 : 31) {
            case 45: {
                byte[] bytes = ((String) telemetryModel.getDataObject()).getBytes();
                ((TelemetryExceptionInfo) null).hashCode();
                return bytes;
            }
            default:
                return ((String) telemetryModel.getDataObject()).getBytes();
        }
    }

    public final TelemetryModel<String> fromBytesModel(byte[] bArr) {
        // Parses through the String constructor, so the same seven-field rules apply.
        TelemetryExceptionInfo telemetryExceptionInfo = new TelemetryExceptionInfo(new String(bArr));
        flowIndex = (flowCounter + 111) % 128;
        if ((flowCounter + 111) % 2 == 0) {
            return telemetryExceptionInfo;
        }
        return telemetryExceptionInfo;
    }

    // Decodes an obfuscated string; the first four decoded chars are the key and are dropped.
    private static String decodeString(String encoded) {
        // After CharCipher.decode, each char from position 4 on is XORed with the char at i mod 4
        // and with (i - 4) * cipherKey, cut down to a char. For example i = 6 uses char 2 and the
        // low 16 bits of 2 * cipherKey. The first four chars are then dropped.
        char[] charArray = encoded.toCharArray();
        char[] chars = CharCipher.decode(cipherKey, charArray);
        int i = 4;
        flowCounter = (flowIndex + 21) % 128;
        switch ((flowIndex + 21) % 2 != 0 ? 49 : 70) {
            default:
                while (true) {
                    switch (i < chars.length ? 1 : 0) {
                        case 0: {
                            String str = new String(chars, 4, chars.length - 4);
                            flowCounter = (flowIndex + 73) % 128;
                            if ((flowIndex + 73) % 2 != 0) {
                                return str;
                            }
                            return str;
                        }
                        default:
                            chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * cipherKey);
                            i++;
                            continue;
                    }
                }
        }
    }

    static {
        // Seeds the counters at class load, so the first branch choices are fixed.
        flowCounter = 0;
        flowIndex = 1;
    }
}
