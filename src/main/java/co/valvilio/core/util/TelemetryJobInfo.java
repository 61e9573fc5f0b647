package co.valvilio.core.util;

import java.util.Calendar;

public final class TelemetryJobInfo implements TelemetryModel {
    private static int sequenceA = 0;
    private static int sequenceB = 1;
    private static char[] alphabet = {};
    private static char radix = '\u0003';
    private final int jobTag;
    private final boolean success;
    private final long runtime;
    private final byte month;
    private final byte day;
    private final byte hour;

    @Override
    public final Object fromBytes(byte[] bytes) {
        int step = sequenceA + 107;
        sequenceB = step % 128;
        if (step % 2 == 0) {
        }
        TelemetryModel<String> telemetryModel = fromBytes_2(bytes);
        int next = sequenceA + 75;
        sequenceB = next % 128;
        if (next % 2 == 0) {
            return telemetryModel;
        }
        return telemetryModel;
    }

    @Override
    public final Object getDataObject() {
        int step = sequenceB + 45;
        sequenceA = step % 128;
        String dataObject;
        if (step % 2 != 0) {
            dataObject = getDataObject_2();
            ((TelemetryJobInfo) null).superHashCode();
        } else {
            dataObject = getDataObject_2();
        }
        int next = sequenceA + 31;
        sequenceB = next % 128;
        if (next % 2 == 0) {
            return dataObject;
        }
        return dataObject;
    }

    @Override
    public final byte[] toBytes(Object o) {
        int step = sequenceB + 105;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            return toBytes((TelemetryModel) o);
        }
        return toBytes((TelemetryModel) o);
    }

    public TelemetryJobInfo(boolean success, int jobTag, long runtime) {
        this.success = success;
        this.jobTag = jobTag;
        this.runtime = runtime;
        Calendar instance = Calendar.getInstance();
        this.day = (byte) instance.get(5);
        this.month = (byte) (instance.get(2) + 1);
        this.hour = (byte) instance.get(11);
    }

    public TelemetryJobInfo(String text) {
        String[] split = text.split(decodeText((byte) 44, "", 2).intern());
        this.jobTag = Integer.valueOf(split[0]).intValue();
        this.success = Byte.valueOf(split[1]).byteValue() == 1;
        this.runtime = Long.parseLong(split[2]);
        this.month = Byte.valueOf(split[3]).byteValue();
        this.day = Byte.valueOf(split[4]).byteValue();
        this.hour = Byte.valueOf(split[5]).byteValue();
    }

    public TelemetryJobInfo(byte[] bytes) {
        this(new String(bytes));
    }

    public final boolean getSuccess() {
        int step = sequenceA + 5;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            return this.success;
        }
        return this.success;
    }

    public final int getJobTag() {
        int step = sequenceB + 55;
        sequenceA = step % 128;
        if (step % 2 != 0) {
            return this.jobTag;
        }
        return this.jobTag;
    }

    public final long getRuntime() {
        int step = sequenceB + 35;
        sequenceA = step % 128;
        if (step % 2 != 0) {
        }
        long value = this.runtime;
        int next = sequenceB + 65;
        sequenceA = next % 128;
        if (next % 2 != 0) {
            return value;
        }
        return value;
    }

    public final String getDateFormatted() {
        int step = sequenceA + 87;
        sequenceB = step % 128;
        String format;
        if (step % 2 == 0) {
            String pattern = decodeText((byte) 109, "", 42).intern();
            Object[] args = new Object[4];
            args[1] = this.month;
            args[1] = this.day;
            args[5] = this.hour;
            format = String.format(pattern, args);
        } else {
            format = String.format(decodeText((byte) 17, "", 8).intern(), Byte.valueOf(this.month),
                    Byte.valueOf(this.day), Byte.valueOf(this.hour));
        }
        int next = sequenceA + 69;
        sequenceB = next % 128;
        if (next % 2 == 0) {
            return format;
        }
        return format;
    }

    public final String getDataObject_2() {
        String pattern = decodeText((byte) 75, "", 17).intern();
        Object[] args = new Object[6];
        args[0] = String.valueOf(this.jobTag);
        char successFlag;
        if (this.success) {
            int step = sequenceB + 119;
            sequenceA = step % 128;
            if (step % 2 != 0) {
            }
            successFlag = '1';
            int next = sequenceB + 31;
            sequenceA = next % 128;
            if (next % 2 != 0) {
            }
        } else {
            successFlag = '0';
        }
        args[1] = String.valueOf(successFlag);
        args[2] = String.valueOf(getRuntime());
        args[3] = String.valueOf(this.month);
        args[4] = String.valueOf(this.day);
        args[5] = String.valueOf(this.hour);
        String format = String.format(pattern, args);
        int last = sequenceA + 85;
        sequenceB = last % 128;
        if (last % 2 == 0) {
            return format;
        }
        return format;
    }

    public final byte[] toBytes(TelemetryModel telemetryModel) {
        int step = sequenceA + 17;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            return ((String) telemetryModel.getDataObject()).getBytes();
        }
        return ((String) telemetryModel.getDataObject()).getBytes();
    }

    public final TelemetryModel<String> fromBytes_2(byte[] bytes) {
        TelemetryJobInfo telemetryJobInfo = new TelemetryJobInfo(new String(bytes));
        int step = sequenceB + 39;
        sequenceA = step % 128;
        if (step % 2 != 0) {
            return telemetryJobInfo;
        }
        return telemetryJobInfo;
    }

    // Decodes an obfuscated string by substituting character pairs through the alphabet table.
    private static String decodeText(byte key, String text, int length) {
        char[] source = text.toCharArray();
        char[] table = alphabet;
        char size = radix;
        char[] result = new char[length];
        if (length % 2 != 0) {
            int step = sequenceB + 79;
            sequenceA = step % 128;
            if (step % 2 != 0) {
                length += 74;
                result[length] = (char) (source[length] * key);
            } else {
                length--;
                result[length] = (char) (source[length] - key);
            }
        }
        if (length > 1) {
            int position = 0;
            while (position < length) {
                char first = source[position];
                char second = source[position + 1];
                if (first == second) {
                    result[position] = (char) (first - key);
                    result[position + 1] = (char) (second - key);
                } else {
                    int firstRow = first / size;
                    int firstColumn = first % size;
                    int secondRow = second / size;
                    int secondColumn = second % size;
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = (firstRow + size - 1) % size;
                        int shiftedSecondRow = (secondRow + size - 1) % size;
                        result[position] = table[shiftedFirstRow * size + firstColumn];
                        result[position + 1] = table[shiftedSecondRow * size + secondColumn];
                    } else if (firstRow == secondRow) {
                        int step = sequenceA + 93;
                        sequenceB = step % 128;
                        if (step % 2 == 0) {
                        }
                        int shiftedFirstColumn = (firstColumn + size - 1) % size;
                        int shiftedSecondColumn = (secondColumn + size - 1) % size;
                        result[position] = table[firstRow * size + shiftedFirstColumn];
                        result[position + 1] = table[secondRow * size + shiftedSecondColumn];
                    } else {
                        result[position] = table[firstRow * size + secondColumn];
                        result[position + 1] = table[secondRow * size + firstColumn];
                    }
                }
                position += 2;
            }
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
