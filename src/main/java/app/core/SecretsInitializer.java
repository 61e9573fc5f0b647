/*
 * Turns a stored secrets string into an ApiSecret and the string the caller should keep. Input of
 * eight &-separated parts is decoded field by field with one shared key. Any other input is
 * decrypted whole by cipherHelper into JSON holding client and endpoints objects. Decoded
 * eight-part input is re-encrypted under a newly generated key unless its api value matches a
 * fixed prefix check. Recognised failures are caught and leave null fields in the result, while
 * other throwables propagate unchanged. crashReporter must be assigned before any reporting path
 * runs.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONObject;

public final class SecretsInitializer {

    /**
     * Used only on the non-eight-part path, through decryptString; the eight-part path calls
     * static AesHelper methods instead.
     */
    public final AesHelper cipherHelper;
    /**
     * Supplies the string decoder for the eight-part payload, plus the charset and crash reporter
     * used when re-encrypting.
     */
    public final SecretsCryptor secretsCryptor;

    /**
     * Pair returned by initialise. encryptedApiSecrets is the input unchanged, a new re-encrypted
     * string, or null when re-encryption hit a swallowed exception. apiSecret is null whenever
     * nothing could be decoded.
     */
    public static final class InitialisedSecretsResult {
        public final String encryptedApiSecrets;
        public final ApiSecret apiSecret;

        public InitialisedSecretsResult(
                String encryptedApiSecrets,
                ApiSecret apiSecret
        ) {
            this.encryptedApiSecrets = encryptedApiSecrets;
            this.apiSecret = apiSecret;
        }

        /**
         * Equal when both fields match through Preconditions.areEqual, with the encrypted string
         * compared first.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof InitialisedSecretsResult)) {
                return false;
            } else {
                InitialisedSecretsResult that = (InitialisedSecretsResult) other;
                if (!Preconditions.areEqual(this.encryptedApiSecrets, that.encryptedApiSecrets)) {
                    return false;
                } else {
                    return Preconditions.areEqual(this.apiSecret, that.apiSecret);
                }
            }
        }

        /**
         * Computes 31 * h(encryptedApiSecrets) + h(apiSecret), with a null field counting as 0.
         * Two null fields give 0, and a null secret leaves 31 times the string's hash.
         */
        @Override
        public final int hashCode() {
            String secrets = this.encryptedApiSecrets;
            int result = (secrets != null ? secrets.hashCode() : 0) * 31;
            ApiSecret secret = this.apiSecret;
            return result + (secret != null ? secret.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "InitialisedSecretsResult(encryptedApiSecrets=" + this.encryptedApiSecrets + ", apiSecret=" + this.apiSecret + ")";
        }
    }

    /**
     * The constructor does not set this field, so it must be assigned before a failure is
     * reported. It is only checked for null, because the report goes through the static
     * CrashReporter.report. When it is unset, the IllegalArgumentException path calls
     * throwUninitializedPropertyAccessException instead of reporting.
     */
    public CrashReporter crashReporter;

    /**
     * Only secretsCryptor is null-checked here. A null cipherHelper is noticed only when the
     * non-eight-part path reaches decryptString.
     */
    public SecretsInitializer(
            AesHelper cipherHelper,
            SecretsCryptor secretsCryptor
    ) {
        Preconditions.checkNotNullParameter(secretsCryptor, "secretsCryptor");
        this.cipherHelper = cipherHelper;
        this.secretsCryptor = secretsCryptor;
    }

    /**
     * Picks a path by the part count, decodes, may re-encrypt, and wraps the outcome. Take an
     * input that splits into eight parts, decodes cleanly and passes the prefix check: it returns
     * a new eight-part string and the decoded ApiSecret. If the same input's decryption throws
     * BadPaddingException, it returns the input itself with a null ApiSecret.
     */
    public SecretsInitializer.InitialisedSecretsResult initialise(String encryptedApiSecrets) {
        try {
            SecretsCryptor secretsCryptorInstance = this.secretsCryptor;
            StringBytesDecoder stringDecoder = secretsCryptorInstance.stringBytesDecoder;
            // An eight-part payload holds the key followed by seven encrypted values
            boolean isEncryptedPayload = ((String[])StringUtils2.split(encryptedApiSecrets, new String[]{"&"}).toArray(new String[0])).length == 8;
            // Both stay null unless a later step succeeds, and a null left here is what the caller
            // receives.
            ApiSecret decodedSecret = null;
            String reEncryptedSecrets = null;
            if (isEncryptedPayload) {
                try {
                    String[] parts = (String[])StringUtils2.split(encryptedApiSecrets, new String[]{"&"}).toArray(new String[0]);

                    // Parts 1 to 7 hold id, secret, hmac, code, api, data and sentryUrl, in the
                    // same order the re-encryption writes them in its format call below.
                    byte[] ivBytes = stringDecoder.decode(parts[0]);
                    byte[] idBytes = stringDecoder.decode(parts[1]);
                    byte[] secretBytes = stringDecoder.decode(parts[2]);
                    byte[] hmacBytes = stringDecoder.decode(parts[3]);
                    byte[] codeBytes = stringDecoder.decode(parts[4]);
                    byte[] apiBytes = stringDecoder.decode(parts[5]);
                    byte[] dataBytes = stringDecoder.decode(parts[6]);
                    byte[] sentryUrlBytes = stringDecoder.decode(parts[7]);

                    // decrypt is static on AesHelper, so cipherHelper plays no part on this path.
                    byte[] clearIdBytes = AesHelper.decrypt(ivBytes, idBytes);
                    byte[] clearSecretBytes = AesHelper.decrypt(ivBytes, secretBytes);
                    byte[] clearHmacBytes = AesHelper.decrypt(ivBytes, hmacBytes);
                    byte[] clearCodeBytes = AesHelper.decrypt(ivBytes, codeBytes);
                    byte[] clearApiBytes = AesHelper.decrypt(ivBytes, apiBytes);
                    byte[] clearDataBytes = AesHelper.decrypt(ivBytes, dataBytes);
                    byte[] clearSentryUrlBytes = AesHelper.decrypt(ivBytes, sentryUrlBytes);

                    // Plaintext bytes are read as UTF-8, whereas re-encryption turns strings into
                    // bytes with the cryptor's charset.
                    String clearHmac = new String(clearHmacBytes, CharsetConstants.UTF_8);
                    String clearId = new String(clearIdBytes, CharsetConstants.UTF_8);
                    String clearSecret = new String(clearSecretBytes, CharsetConstants.UTF_8);
                    String clearCode = new String(clearCodeBytes, CharsetConstants.UTF_8);
                    String clearSentryUrl = new String(clearSentryUrlBytes, CharsetConstants.UTF_8);
                    String clearApi = new String(clearApiBytes, CharsetConstants.UTF_8);
                    String clearData = new String(clearDataBytes, CharsetConstants.UTF_8);

                    // The constructor order differs from the payload order: hmac comes first and
                    // sentryUrl fifth. The sixth argument, the optional API key, is left blank
                    // because the payload has no slot for it.
                    decodedSecret = new ApiSecret(
                            clearHmac,
                            clearId,
                            clearSecret,
                            clearCode,
                            clearSentryUrl,
                            "",
                            clearApi,
                            clearData
                    );
                } catch (Exception exception) {
                    exception.toString();
                    // Swallows the six named crypto exceptions, which leaves decodedSecret null so
                    // the input comes back with a null ApiSecret. Any other exception is rethrown
                    // and leaves through rethrowUnchecked.
                    if (!(((exception instanceof NoSuchPaddingException ? true :
                            exception instanceof NoSuchAlgorithmException) ? true :
                            exception instanceof InvalidKeyException) ? true :
                            exception instanceof BadPaddingException) &&
                            !(exception instanceof InvalidAlgorithmParameterException) &&
                            !(exception instanceof IllegalBlockSizeException)
                    ) {
                        throw exception;
                    }
                }
            } else {
                // Stays empty when decryptString throws either caught exception, which makes the
                // length check below skip parsing.
                String decryptedJson = "";

                try {
                    // The whole input is decrypted here, without splitting.
                    decryptedJson = cipherHelper.decryptString(encryptedApiSecrets);
                } catch (IllegalArgumentException e) {
                    // The failure is reported and swallowed only when crashReporter is set;
                    // otherwise throwUninitializedPropertyAccessException is called.
                    String crashPayload = "Secrets: Something went wrong with decoding ApiSecret: " + e.getLocalizedMessage();
                    if (this.crashReporter != null) {
                        CrashReporter.report(crashPayload);
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("crashReporter");
                    }
                } catch (IllegalBlockSizeException e) {
                    // Ignored, so decryptedJson stays empty; other exceptions from decryptString
                    // propagate.
                    e.getLocalizedMessage();
                }

                // An empty result leaves decodedSecret null, so initialise returns the input with
                // no ApiSecret.
                if (decryptedJson.length() != 0) {
                    // getJSONObject and getString throw JSONException for a missing key, which
                    // leaves initialise through the outer catch.
                    JSONObject rootJson = new JSONObject(decryptedJson);
                    JSONObject clientJson = rootJson.getJSONObject("client");
                    JSONObject endpointsJson = rootJson.getJSONObject("endpoints");

                    String rawHmac = clientJson.getString("hmac");
                    Preconditions.checkNotNullExpressionValue(rawHmac, "getString(...)");
                    String hmacSecret = rawHmac;

                    String rawId = clientJson.getString("id");
                    Preconditions.checkNotNullExpressionValue(rawId, "getString(...)");
                    String clientId = rawId;

                    String rawSecret = clientJson.getString("secret");
                    Preconditions.checkNotNullExpressionValue(rawSecret, "getString(...)");
                    String clientSecret = rawSecret;

                    String rawCode = clientJson.getString("code");
                    Preconditions.checkNotNullExpressionValue(rawCode, "getString(...)");
                    String clientCode = rawCode;

                    String rawSentryUrl = clientJson.getString("sentryUrl");
                    Preconditions.checkNotNullExpressionValue(rawSentryUrl, "getString(...)");
                    String sentryUrl = rawSentryUrl;

                    // optString returns an empty string when the key is absent, which makes this
                    // the only optional field.
                    String rawTutelaApiKey = clientJson.optString("tutelaApiKey");
                    Preconditions.checkNotNullExpressionValue(rawTutelaApiKey, "optString(...)");
                    String tutelaApiKey = rawTutelaApiKey;

                    String rawApi = endpointsJson.getString("api");
                    Preconditions.checkNotNullExpressionValue(rawApi, "getString(...)");
                    String apiEndpoint = rawApi;

                    String rawData = endpointsJson.getString("data");
                    Preconditions.checkNotNullExpressionValue(rawData, "getString(...)");
                    String dataEndpoint = rawData;

                    decodedSecret = new ApiSecret(
                            hmacSecret,
                            clientId,
                            clientSecret,
                            clientCode,
                            sentryUrl,
                            tutelaApiKey,
                            apiEndpoint,
                            dataEndpoint
                    );
                }
            }

            Objects.toString(decodedSecret);

            SecretsCryptor cryptor;
            ApiSecret secretsToPersist;

            // Only a successful eight-part decode can be re-encrypted. JSON-path results and
            // failed decodes fall through and return the input unchanged.
            if (isEncryptedPayload && decodedSecret != null) {
                // When StringUtils2.contains reports a match between the fixed URL prefix and the
                // decoded api value, re-encryption is skipped and the original string is kept.
                boolean versionCheckPassed = !StringUtils2.contains("https://data-api", decodedSecret.api);

                // Re-encrypt the decoded values with a freshly generated key
                if (versionCheckPassed) {
                    cryptor = this.secretsCryptor;

                    String hmac = decodedSecret.hmac;
                    String id = decodedSecret.id;
                    String secret = decodedSecret.secret;
                    String code = decodedSecret.code;
                    String sentryUrl = decodedSecret.sentryUrl;
                    String tutelaApiKey = decodedSecret.tutelaApiKey;
                    String tutelaApiUrl = decodedSecret.api;
                    String tutelaDataApiUrl = decodedSecret.data;

                    // A field-for-field copy of the decoded values; its optional key is the blank
                    // set on the eight-part decode.
                    secretsToPersist = new ApiSecret(hmac, id, secret, code, sentryUrl, tutelaApiKey, tutelaApiUrl, tutelaDataApiUrl);
                    secretsToPersist.toString();

                    Charset charset = cryptor.charset;
                    try {
                        // Builds a 256-bit AES key from SecureRandom. Its 32 encoded bytes are the
                        // key for every encrypt call and, once Base64-encoded, become part 0 of
                        // the new payload, which is where the decode path reads its key.
                        SecureRandom secureRandom = new SecureRandom();
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                        keyGenerator.init(256, secureRandom);

                        SecretKey secretKey = keyGenerator.generateKey();
                        byte[] encodedKey = secretKey.getEncoded();
                        Preconditions.checkNotNullExpressionValue(encodedKey, "getEncoded(...)");
                        byte[] ivBytes = encodedKey;

                        Preconditions.checkNotNullExpressionValue(charset, "charset");
                        // Fields are encrypted in payload order: id, secret, hmac, code, api,
                        // data, then sentryUrl.
                        byte[] idBytes = id.getBytes(charset);
                        Preconditions.checkNotNullExpressionValue(idBytes, "getBytes(...)");
                        byte[] encryptedIdBytes = AesHelper.encrypt(ivBytes, idBytes);

                        byte[] secretBytes = secret.getBytes(charset);
                        Preconditions.checkNotNullExpressionValue(secretBytes, "getBytes(...)");
                        byte[] encryptedSecretBytes = AesHelper.encrypt(ivBytes, secretBytes);

                        byte[] hmacBytes = hmac.getBytes(charset);
                        Preconditions.checkNotNullExpressionValue(hmacBytes, "getBytes(...)");
                        byte[] encryptedHmacBytes = AesHelper.encrypt(ivBytes, hmacBytes);

                        byte[] codeBytes = code.getBytes(charset);
                        Preconditions.checkNotNullExpressionValue(codeBytes, "getBytes(...)");
                        byte[] encryptedCodeBytes = AesHelper.encrypt(ivBytes, codeBytes);

                        byte[] apiBytes = tutelaApiUrl.getBytes(charset);
                        Preconditions.checkNotNullExpressionValue(apiBytes, "getBytes(...)");
                        byte[] encryptedApiBytes = AesHelper.encrypt(ivBytes, apiBytes);

                        byte[] encryptedDataBytes = AesHelper.encrypt(ivBytes, tutelaDataApiUrl.getBytes(charset));
                        byte[] sentryUrlBytes = sentryUrl.getBytes(charset);
                        Preconditions.checkNotNullExpressionValue(sentryUrlBytes, "getBytes(...)");
                        byte[] encryptedSentryUrlBytes = AesHelper.encrypt(ivBytes, sentryUrlBytes);

                        stringDecoder.getClass();
                        // NO_WRAP keeps line breaks out, and the Base64 alphabet has no ampersand,
                        // so no encoded part can contain the & separator.
                        String encodedIv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedIv, "encodeToString(...)");

                        String encodedId = Base64.encodeToString(encryptedIdBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedId, "encodeToString(...)");

                        String encodedSecret = Base64.encodeToString(encryptedSecretBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedSecret, "encodeToString(...)");

                        String encodedHmac = Base64.encodeToString(encryptedHmacBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedHmac, "encodeToString(...)");

                        String encodedCode = Base64.encodeToString(encryptedCodeBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedCode, "encodeToString(...)");

                        String encodedApi = Base64.encodeToString(encryptedApiBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedApi, "encodeToString(...)");

                        String encodedData = Base64.encodeToString(encryptedDataBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedData, "encodeToString(...)");

                        String encodedSentryUrl = Base64.encodeToString(encryptedSentryUrlBytes, Base64.NO_WRAP);
                        Preconditions.checkNotNullExpressionValue(encodedSentryUrl, "encodeToString(...)");

                        // The eight values follow the indices 0 to 7 that the decode path reads,
                        // so changing the order on one side requires the same change on the other.
                        String formattedSecrets = java.lang.String.format(Locale.US, "%s&%s&%s&%s&%s&%s&%s&%s", Arrays.copyOf(
                                new Object[]{
                                        encodedIv,
                                        encodedId,
                                        encodedSecret,
                                        encodedHmac,
                                        encodedCode,
                                        encodedApi,
                                        encodedData,
                                        encodedSentryUrl
                                }, 8));

                        // Assigned only after every encryption succeeded; a caught failure leaves
                        // it null.
                        reEncryptedSecrets = formattedSecrets;
                    } catch (Exception e) {
                        // Reports through the cryptor's crashReporter, not this class's. Five
                        // crypto exceptions are swallowed, so the result carries a null string
                        // with the copied ApiSecret. InvalidAlgorithmParameterException is
                        // swallowed on the decode path but is missing from this list, so it is
                        // rethrown here like any other exception.
                        CrashReporter reporter = cryptor.crashReporter;
                        // An unset reporter calls throwUninitializedPropertyAccessException, and
                        // the throw null that follows keeps this branch from continuing.
                        if (reporter == null) {
                            Preconditions.throwUninitializedPropertyAccessException("crashReporter");
                            throw null;
                        }
                        CrashReporter.report("Error encrypting secret : " + e);

                        if (!(((e instanceof NoSuchPaddingException ? true :
                                e instanceof NoSuchAlgorithmException) ? true :
                                e instanceof InvalidKeyException) ? true :
                                e instanceof BadPaddingException) &&
                                !(e instanceof IllegalBlockSizeException)
                        ) {
                            throw e;
                        }
                    }

                    // Returns the new payload, or null after a swallowed encryption failure,
                    // together with the copied secret.
                    return new InitialisedSecretsResult(reEncryptedSecrets, secretsToPersist);
                }
            }

            // Reached by the JSON path, by a failed decode and by the prefix-match case; the input
            // is returned unchanged.
            return new InitialisedSecretsResult(encryptedApiSecrets, decodedSecret);
        } catch (Throwable thrown) {
            // Any throwable, including a checked one such as JSONException, propagates with its
            // original type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no runtime check happens. The method always throws, and its
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }

}
