/*
 * Runs AddonHostExample in a plain Robolectric Application, prints every line it returns and
 * checks only the first four. Later lines come from calls that may stop; they are printed but not
 * asserted.
 */
package com.uc.addon.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

// the add-on SDK runs in an add-on's process, not under the clock program's Application
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddonHostExampleTest {

	@Test
	public void hostReceivesWhatTheAddonSent() {
		Context context = RuntimeEnvironment.getApplication();
		List<String> lines = AddonHostExample.run(context);
		for (String line : lines) {
			System.out.println("[uc] " + line);
		}
		// The first line shows the host was reached through a Proxy, so the later lines describe
		// marshalled calls.
		assertEquals("IApp handed in as proxy", lines.get(0));
		assertEquals("sendRequest: host got example.openDirectory path="
				+ context.getFilesDir().getAbsolutePath(), lines.get(1));
		assertEquals("RemoteView: text=Hello from the add-on alpha=128 value=stored value longClick=true", lines.get(2));
		// endsWith leaves the start of the line free, and the line itself is the failure message.
		assertTrue(lines.get(3), lines.get(3).endsWith("hasExtension=true attached=true"));
	}
}
