/*
 * Drains an input stream line by line on its own thread. Each line is added to a caller-supplied
 * list or passed to a listener, depending on the constructor used. run ends at end of stream or on
 * an IOException, then closes the reader.
 */
package co.valvilio.core.io;

import co.valvilio.core.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StreamGobbler implements IStreamGobbler {
	private BufferedReader reader = null;
	private List<String> lines = null;
	private IOnLineListener listener = null;
	private Thread thread = null;

	private static final Logger log = new Logger();

	public StreamGobbler(InputStream stream, IOnLineListener listener) {
		reader = new BufferedReader(new InputStreamReader(stream));
		this.listener = listener;
	}

	public StreamGobbler(InputStream stream, List<String> lines) {
		reader = new BufferedReader(new InputStreamReader(stream));
		this.lines = lines;
	}

	@Override
	public void start() {
		// The list is filled from the new thread, so its contents are complete only after join
		// returns.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void join() throws InterruptedException {
		// start must have been called first, since thread stays null until then.
		thread.join();
	}

	@Override
	public void run() {
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				if (lines != null) {
					lines.add(line);
				}
				if (listener != null) {
					listener.onLine(line);
				}
			}
		} catch (IOException e) {
		}

		try {
			reader.close();
		} catch (IOException e) {
		}
	} // run

} // StreamGobbler
