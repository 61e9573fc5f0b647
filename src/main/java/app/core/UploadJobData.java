/*
 * Value pair of an endpoint string and a job-result list, compared by both fields. equals
 * tolerates nulls through Intrinsics.areEqual, but hashCode dereferences both fields, so they must
 * be non-null there; it combines them as 31 * endpoint hash + list hash.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UploadJobData {
	public final String dataEndpoint;
	public final List<JobResult> jobResults;

	public UploadJobData(String dataId, List<? extends JobResult> results){
		this.dataEndpoint = dataId;
		// Stores the caller's list itself, so later changes to that list show through.
		this.jobResults = (List<JobResult>) results;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		else if(!(other instanceof UploadJobData)){
			return false;
		}
		UploadJobData data = (UploadJobData) other;
		if (!Intrinsics.areEqual(dataEndpoint, data.dataEndpoint)) {
			return false;
		} else if (!Intrinsics.areEqual(jobResults, data.jobResults)){
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return 31 * dataEndpoint.hashCode() + jobResults.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder().append("UploadJobData(dataEndpoint=");
		sb.append(dataEndpoint).append(", jobResults=");
		return Formatting.appendValues(sb, jobResults, ')');
	}
}
