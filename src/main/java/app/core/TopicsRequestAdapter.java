/*
 * Converts between the app's Topics parameter and result types and the platform Topics API types,
 * with the TopicsManager handed to the superclass.
 */
package app.core;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.annotation.SuppressLint;

/**
 * Adapts requests and responses of the platform Topics API.
 */
@SuppressLint({ "NewApi", "ClassVerificationFailure" })
public final class TopicsRequestAdapter extends TopicsClient {

  public TopicsRequestAdapter(TopicsManager topicsManager) {
    super(topicsManager);
  }

  @Override
  public GetTopicsRequest createRequest(TopicsRequestParams request) {
    Preconditions.checkNotNull(request, "request");
    // Only the SDK name and the record-observation flag are copied into the platform request.
    GetTopicsRequest getTopicsRequest = TopicsRequestBuilder.newBuilder().
            setAdsSdkName(request.adsSdkName).
            setShouldRecordObservation(request.recordObservation)
            .build();
    Preconditions.checkExpressionValueIsNotNull(getTopicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
    return getTopicsRequest;
  }

  @Override
  public TopicsResult convertResponse(GetTopicsResponse response) {
    Preconditions.checkNotNull(response, "response");
    // Mapping is left entirely to TopicsResponseMapper once the response is known to be non-null.
    return TopicsResponseMapper.map(response);
  }
}
