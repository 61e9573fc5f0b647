/*
 * ConfigBase extension that adds an item count and a FormatHolder accessor.
 */
package app.core;
import com.google.android.exoplayer2.FormatHolder;

public interface ConfigValueSource extends ConfigBase {

	int count();

	FormatHolder format();
}
