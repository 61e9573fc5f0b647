/*
 * Subclasses supply a split regex and a separator. maskAllButLast rejoins the split parts and
 * replaces the last two with "x".
 */
package app.core;

abstract public class SeparatorMasker {

    public abstract String getSeparator();

    public abstract String getSplitPattern();

    /**
     * Null or empty input comes back unchanged. With "-" as both pattern and separator, "12-34-56"
     * gives "12-x-x", and a single part "123" gives "x".
     */
    public final String maskAllButLast(String number) {
        if (number != null && !number.isEmpty()) {
            String[] parts = number.split(getSplitPattern());
            StringBuilder maskedNumber = new StringBuilder();

            for (int i = 0; i < parts.length; i++) {
                if (i < parts.length - 2)
                    maskedNumber.append(parts[i]);
                else
                    maskedNumber.append("x");
                if (i < parts.length - 1)
                    maskedNumber.append(getSeparator());
            }

            number = maskedNumber.toString();
        }

        return number;
    }

}
