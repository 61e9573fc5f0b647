/*
 * Pairs an exoplayer TrackGroup with an int array of tracks.
 */
package app.core;
import com.google.android.exoplayer2.source.TrackGroup;

public final class TrackSelectionInfo{

	public TrackSelectionInfo(TrackGroup trackGroup, int[] tracks) {
	    // An empty array is only logged; construction still finishes and keeps it.
	    if (tracks.length == 0) {
	      LogUtils.logError("Empty tracks are not allowed", new IllegalArgumentException());
	    }
	    this.trackGroup = trackGroup;
	    this.tracks = tracks;
	  }
	
	  /** The track group. */
	  public final TrackGroup trackGroup;
	  public final int[] tracks;
	  
}
