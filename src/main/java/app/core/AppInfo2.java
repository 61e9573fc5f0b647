/*
 * Declares an immutable value type of eleven strings and one Integer through AutoValue, which
 * generates the implementation and its builder at compile time; the class itself holds no logic.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AppInfo2 {
    public abstract String getFirstValue();

    public abstract String getSecondValue();

    public abstract String getThirdValue();

    public abstract String getFourthValue();

    /**
     * This is the only non-string property; it is a boxed Integer, but without a nullable marker
     * AutoValue still rejects null for it.
     */
    public abstract Integer getIntegerValue();

    public abstract String getFifthValue();

    public abstract String getSixthValue();

    public abstract String getSeventhValue();

    public abstract String getEighthValue();

    public abstract String getNinthValue();

    public abstract String getTenthValue();

    public abstract String getEleventhValue();

    /**
     * Instances come only from this builder; under AutoValue's rules, build() fails if any
     * property was never set, since none here is marked nullable.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setFirstValue(String firstValue);

        public abstract Builder setSecondValue(String secondValue);

        public abstract Builder setThirdValue(String thirdValue);

        public abstract Builder setFourthValue(String fourthValue);

        public abstract Builder setIntegerValue(Integer integerValue);

        public abstract Builder setFifthValue(String fifthValue);

        public abstract Builder setSixthValue(String sixthValue);

        public abstract Builder setSeventhValue(String seventhValue);

        public abstract Builder setEighthValue(String eighthValue);

        public abstract Builder setNinthValue(String ninthValue);

        public abstract Builder setTenthValue(String tenthValue);

        public abstract Builder setEleventhValue(String eleventhValue);

        public abstract AppInfo2 build();
    }
}
