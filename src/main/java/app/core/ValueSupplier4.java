package app.core;
import okio.Source;

/**
 * An implementation supplies a single Source through getSource.
 */
public interface ValueSupplier4 {
    Source getSource();
}
