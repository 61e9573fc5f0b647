/*
 * Writes an optional integer into a holder's extras under "dspct", capped at 20.
 */
package app.core;

public final class PercentBundleWriter implements BundleWriter {

	public final Integer value;

	public PercentBundleWriter( Integer num ) {
		this.value = num;
	}

	@Override
	public final void apply( Object obj ) {
		ExtrasHolder holder = (ExtrasHolder) obj;
		Integer num = this.value;
		// Null skips the write; 35 stores 20, 7 stores 7, and negatives pass unchanged.
		if ( num != null ) {
			holder.extras.putInt( "dspct", Math.min( num.intValue(), 20 ) );
		}
	}

	@Override
	public final void onSkip( Object obj ) {
	}
}
