/*
 * Maps an air quality index reading to one of seven levels, each of which carries an ordinal index
 * and three colour values stored as signed ints.
 */
package app.core;

public final class AqiClassifier {

    public enum AqiLevel {
        GOOD(0, -10455503, -5709729, -2165822),
        MODERATE(1, -7574499, -141749, -69963),
        UNHEALTHY_SG(2, -6862304, -25769, -141891),
        UNHEALTHY(3, -7068623, -103831, -14907),
        VERY_UNHEALTHY(4, -11256989, -5670212, -2110745),
        HAZARDOUS(5, -11062460, -5737597, -1848110),
        /**
         * Uses the same colours as HAZARDOUS and differs only in its index.
         */
        HAZARDOUS_2(6, -11062460, -5737597, -1848110);

        public final int primaryColor;
        public final int secondaryColor;
        public final int tertiaryColor;
        public final int index;

        AqiLevel(int index, int primaryColor, int secondaryColor, int tertiaryColor) {
            this.index = index;
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.tertiaryColor = tertiaryColor;
        }
    }

    /**
     * Upper bounds are inclusive and checked in order: 50 gives GOOD, 51 gives MODERATE, 400 gives
     * HAZARDOUS, 401 gives HAZARDOUS_2. Negative input also falls into GOOD.
     */
    public static AqiLevel fromAqi(int aqi) {
        if (aqi <= 50) return AqiLevel.GOOD;
        if (aqi <= 100) return AqiLevel.MODERATE;
        if (aqi <= 150) return AqiLevel.UNHEALTHY_SG;
        if (aqi <= 200) return AqiLevel.UNHEALTHY;
        if (aqi <= 300) return AqiLevel.VERY_UNHEALTHY;
        if (aqi <= 400) return AqiLevel.HAZARDOUS;
        return AqiLevel.HAZARDOUS_2;
    }

}
