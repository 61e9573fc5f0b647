package app.core;

public interface ConfigValueSource extends ConfigBase {

	int count();

	FormatHolder format();
}
