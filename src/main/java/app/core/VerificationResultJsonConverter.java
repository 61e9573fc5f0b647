/*
 * Converts verification job results to and from JSONObject. toJson starts from the base job
 * fields, then adds the test name and each other field that is non-null, so an absent key stands
 * for a null field. fromJson reads the base fields back, requires the test name and reads the
 * remaining fields through JsonUtils helpers before building a VerificationJobResult. Any
 * exception, such as a JSONException or a ClassCastException from the wrong input type, leaves
 * either method unwrapped through sneakyThrow.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class VerificationResultJsonConverter extends JsonMapper {
    @Override
    public final Object toJson(Object input) {
        try {
            // A null input passes the cast and is then rejected by the null check; an input of any
            // other type fails at the cast.
            VerificationJobResult result = (VerificationJobResult) input;
            Intrinsics.checkNotNullParameter(result, "input");
            JSONObject json = toBaseJson(result);
            // Unlike the fields below, the test name is put without a null check, matching
            // fromJson, which requires it.
            json.put("JOB_RESULT_VERIFICATION_TEST_NAME", result.testName);
            Integer num = result.sentProbesCount;
            // Skipping null values means a result with no probe counts produces no probe-count
            // keys at all.
            if (num != null) {
                int intValue = num.intValue();
                json.put("JOB_RESULT_SENT_VERIFICATION_PROBES_COUNT", Integer.valueOf(intValue));
            }
            Integer num2 = result.receivedProbesCount;
            if (num2 != null) {
                int intValue2 = num2.intValue();
                json.put("JOB_RESULT_RECEIVED_VERIFICATION_PROBES_COUNT", Integer.valueOf(intValue2));
            }
            Integer num3 = result.successfulReceivedProbesCount;
            if (num3 != null) {
                int intValue3 = num3.intValue();
                json.put("JOB_RESULT_SUCCESSFUL_RECEIVED_VERIFICATION_PROBES_COUNT", Integer.valueOf(intValue3));
            }
            String str = result.events;
            if (str != null) {
                json.put("JOB_RESULT_EVENTS", str);
            }
            Long l = result.verificationResponse;
            if (l != null) {
                long longValue = l.longValue();
                json.put("JOB_RESULT_VERIFICATION_RESPONSE", Long.valueOf(longValue));
            }
            String str2 = result.sentTimes;
            if (str2 != null) {
                json.put("JOB_RESULT_VERIFICATION_SENT_TIMES", str2);
            }
            String str3 = result.receivedTimes;
            if (str3 != null) {
                json.put("JOB_RESULT_VERIFICATION_RECEIVED_TIMES", str3);
            }
            Boolean bool = result.udpPayloadIsValid;
            if (bool != null) {
                json.put("JOB_RESULT_UDP_VERIFICATION_PAYLOAD_IS_VALID", bool);
            }
            Boolean bool2 = result.udpResponseIsValid;
            if (bool2 != null) {
                json.put("JOB_RESULT_UDP_VERIFICATION_RESPONSE_IS_VALID", bool2);
            }
            Long l2 = result.udpResponseAgeMs;
            if (l2 != null) {
                long longValue2 = l2.longValue();
                json.put("JOB_RESULT_UDP_VERIFICATION_RESPONSE_AGE_MS", Long.valueOf(longValue2));
            }
            String str4 = result.udpRawResponses;
            if (str4 != null) {
                json.put("JOB_RESULT_UDP_VERIFICATION_RAW_RESPONSES", str4);
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object fromJson(Object input) {
        try {
            JSONObject json = (JSONObject) input;
            Intrinsics.checkNotNullParameter(json, "input");
            // parseBase supplies the id, task id, task name, job type, endpoint and result time,
            // which fill the first six constructor arguments.
            JsonMapper.BaseFields baseFields = parseBase(json);
            // getString throws a JSONException when the key is missing, which ends parsing here.
            String string = json.getString("JOB_RESULT_VERIFICATION_TEST_NAME");
            Integer sentProbesCount = JsonUtils.optInteger(json, "JOB_RESULT_SENT_VERIFICATION_PROBES_COUNT");
            Integer receivedProbesCount = JsonUtils.optInteger(json, "JOB_RESULT_RECEIVED_VERIFICATION_PROBES_COUNT");
            Integer successfulReceivedProbesCount = JsonUtils.optInteger(json, "JOB_RESULT_SUCCESSFUL_RECEIVED_VERIFICATION_PROBES_COUNT");
            Long verificationResponse = JsonUtils.optLong(json, "JOB_RESULT_VERIFICATION_RESPONSE");
            String events = JsonUtils.optString(json, "JOB_RESULT_EVENTS");
            String sentTimes = JsonUtils.optString(json, "JOB_RESULT_VERIFICATION_SENT_TIMES");
            String receivedTimes = JsonUtils.optString(json, "JOB_RESULT_VERIFICATION_RECEIVED_TIMES");
            Boolean udpPayloadIsValid = JsonUtils.optBoolean(json, "JOB_RESULT_UDP_VERIFICATION_PAYLOAD_IS_VALID");
            Boolean udpResponseIsValid = JsonUtils.optBoolean(json, "JOB_RESULT_UDP_VERIFICATION_RESPONSE_IS_VALID");
            Long udpResponseAgeMs = JsonUtils.optLong(json, "JOB_RESULT_UDP_VERIFICATION_RESPONSE_AGE_MS");
            String udpRawResponses = JsonUtils.optString(json, "JOB_RESULT_UDP_VERIFICATION_RAW_RESPONSES");
            long j = baseFields.id;
            long j2 = baseFields.taskId;
            String str = baseFields.taskName;
            String str2 = baseFields.jobType;
            String str3 = baseFields.dataEndpoint;
            long j3 = baseFields.timeOfResult;
            // getString never returns null, so this check passes whenever parsing has reached this
            // point.
            Intrinsics.checkNotNull(string);
            // The constructor takes events before verificationResponse, the reverse of the order
            // they are read above, so arguments must follow the constructor's order rather than
            // the order of the reads.
            return new VerificationJobResult(j, j2, str, str2, str3, j3, string, sentProbesCount, receivedProbesCount, successfulReceivedProbesCount, events, verificationResponse, sentTimes, receivedTimes, udpPayloadIsValid, udpResponseIsValid, udpResponseAgeMs, udpRawResponses);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
