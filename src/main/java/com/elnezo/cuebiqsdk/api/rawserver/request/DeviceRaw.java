/*
 * Holds one immutable snapshot of device details in thirteen fields, each read back through a
 * getter named after its field letter. The Companion's buildFrom fills every field in one step. It
 * reads brand, manufacturer, model, OS version, product name, locale, timezone and offset from the
 * current environment, and screen size and carrier code and name from the contextual environment.
 * It also fixes the platform to "ANDROID". The static buildFrom on the outer class forwards to the
 * single Companion instance.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import java.util.Locale;

public final class DeviceRaw
{
    /**
     * Only instance of Companion, since its constructor is private.
     */
    public static final Companion Companion = new Companion();
    // Static form of Companion.buildFrom, so Kotlin callers can write DeviceRaw.buildFrom(...).
    public static DeviceRaw buildFrom(final GAID.Status gaidStatus) {
        return Companion.buildFrom(gaidStatus);
    }
    private final String a;
    private final String b;
    private final boolean e;
    private final String g;
    private final String h;
    private final Integer i;
    private final String j;
    private final String l;
    private final String m;
    private final String n;
    private final Integer o;
    private final String s;
    private final String x;

    /**
     * Parameters map positionally to fields a, b, e, g, h, i, j, l, m, n, o, s, x. Many adjacent
     * String parameters mean a reordered call still compiles but silently swaps values.
     */
    public DeviceRaw(String brand, String platform, boolean gaidDisabled,
               String manufacturer, String model, Integer osVersion, String productName,
               String locale, String screenSize, String timezone, Integer timezoneOffset,
               String carrierCode, String carrierName) {
        this.a = brand;
        this.b = platform;
        this.e = gaidDisabled;
        this.g = manufacturer;
        this.h = model;
        this.i = osVersion;
        this.j = productName;
        this.l = locale;
        this.m = screenSize;
        this.n = timezone;
        this.o = timezoneOffset;
        this.s = carrierCode;
        this.x = carrierName;
    }

    public final String getA() {
        return this.a;
    }

    public final String getB() {
        return this.b;
    }

    public final boolean getE() {
        return this.e;
    }

    public final String getG() {
        return this.g;
    }

    public final String getH() {
        return this.h;
    }

    public final Integer getI() {
        return this.i;
    }

    public final String getJ() {
        return this.j;
    }

    public final String getL() {
        return this.l;
    }

    public final String getM() {
        return this.m;
    }

    public final String getN() {
        return this.n;
    }

    public final Integer getO() {
        return this.o;
    }

    public final String getS() {
        return this.s;
    }

    public final String getX() {
        return this.x;
    }


    public static final class Companion
    {
        private  Companion() {

        }

        /**
         * Reads each environment provider anew on every call, so two calls can differ if the
         * device state changed in between.
         */
        public final DeviceRaw buildFrom(final GAID.Status gaidStatus) {
            final Locale locale;
            final Long timezoneOffset;
            final DeviceRaw deviceRaw;
            // gaidDisabled is true only for GAID.Status.Disabled, and false for any other status.
            // A null locale stays null, and otherwise Locale.toString is stored. The Long offset
            // is narrowed with an int cast, so 3600 stays 3600 but values outside int range wrap.
            deviceRaw = new DeviceRaw(EnvironmentKt.getCurrent().getPhoneBrand().invoke(), "ANDROID", gaidStatus == GAID.Status.Disabled, EnvironmentKt.getCurrent().getPhoneManufacturer().invoke(), EnvironmentKt.getCurrent().getPhoneModel().invoke(), EnvironmentKt.getCurrent().getOsVersion().invoke(), EnvironmentKt.getCurrent().getPhoneProductName().invoke(), (locale = EnvironmentKt.getCurrent().getLocale().invoke()) != null ? locale.toString() : null, EnvironmentKt.getCurrentContextual().getScreenSize().invoke(), EnvironmentKt.getCurrent().getTimezone().invoke(), (timezoneOffset = EnvironmentKt.getCurrent().getTimezoneOffset().invoke()) != null ? Integer.valueOf((int) timezoneOffset.longValue()) : null, EnvironmentKt.getCurrentContextual().getCarrierCode().invoke(), EnvironmentKt.getCurrentContextual().getCarrierName().invoke());
            return deviceRaw;
        }
    }
}
