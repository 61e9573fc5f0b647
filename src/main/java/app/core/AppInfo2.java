package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AppInfo2 {
    public abstract String getFirstValue();

    public abstract String getSecondValue();

    public abstract String getThirdValue();

    public abstract String getFourthValue();

    public abstract Integer getIntegerValue();

    public abstract String getFifthValue();

    public abstract String getSixthValue();

    public abstract String getSeventhValue();

    public abstract String getEighthValue();

    public abstract String getNinthValue();

    public abstract String getTenthValue();

    public abstract String getEleventhValue();

    @AutoValue.Builder
    public abstract static class Builder {
    }
}
