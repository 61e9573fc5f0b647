/*
 * A checked exception for the SDK that carries one message, plus a fixed set of message strings
 * for setup, range, device and certificate failures. The message is stored both in the base
 * exception and in a public field, which getException returns.
 */
package com.pritavex.sdk.framework;

public class TUException extends Exception {

    public static final String SDK_NOT_INITIALIZED = "Initialization Exception. Please initialize the SDK.";
    public static final String MISSING_API_KEY = "Missing API key. Please initialize with a valid API key.";
    public static final String INVALID_API_KEY = "Your Vendor API Key is an invalid API key. Please initialize with a valid API key.";
    public static final String MISSING_APP_REFERENCE = "Missing application reference. Please initialize with application reference.";
    /**
     * These two messages hold %s placeholders and must be formatted before use; this one takes two
     * arguments, the next takes one.
     */
    public static final String MISSING_DECLARATION = "Missing %s declaration. Please add the '%s' to your app manifest.";
    public static final String INVALID_SERVICE_NAME = "The service name must be TutelaSDKService but instead it is %s.";
    public static final String INVALID_SERVICE_CLASS = "The Service passed is NULL or is not extending TutelaSDKService.class.";
    public static final String NULL_CONFIG = "TutelaSDKConfig is null. Please add valid TutelaSDKConfig.";
    public static final String ALREADY_INITIALIZED = "SDK has already been initialized. Please set the configuration before calling initialize methods.";
    public static final String INVALID_CONTEXT = "Context passed into SDK is missing or not an application context.";

    public static final String OUT_OF_RANGE = "Specified value is below minimum or above maximum threshold. See the Documentation for help.";
    public static final String DEVICE_NOT_REGISTERED = "This device is currently not registered. Please register the SDK using the API call provided to continue.";
    public static final String DEVICE_NOT_SUPPORTED = "This device is currently not supported.";
    public static final String SECURITY_CHECK_FAILED = "Device has failed security check.";
    public static final String CERTIFICATE_DECODE_FAILED = "The Certificate provided failed during Base64 decode.";
    public static final String CERTIFICATE_EXPIRED = "The Certificate provided has already expired. Please check the validity of the provided certificate.";
    public static final String CERTIFICATE_NOT_YET_VALID = "The Certificate provided is not valid yet.";
    public static final String CERTIFICATE_NOT_BASE64 = "The Certificate provided is not a valid Base64 encoded certificate.";

    /**
     * Kept apart from the base exception's message, so the two can differ once this public field
     * is reassigned.
     */
    public String message = "Exception";

    public TUException() {
        // No message reaches super here, so getMessage returns null while getException returns
        // "Exception".
        this.message = "Exception";
    }

    public TUException(String message) {
        // Setting both makes getMessage and getException agree at construction.
        super(message);
        this.message = message;
    }

    /**
     * Reads the public field, so it reflects any later writes to it rather than the original
     * message.
     */
    public String getException() {
        return this.message;
    }
}
