package app.core;

import static org.junit.Assert.assertEquals;

import android.app.RemoteInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helper turns editing of choices before sending off. */
@RunWith(RobolectricTestRunner.class)
public class RemoteInputHelperTest {

    @Test
    public void disableEditChoicesBeforeSendingSelectsTheDisabledMode() {
        RemoteInput.Builder builder = new RemoteInput.Builder("reply");
        RemoteInputHelper.RemoteInputBuilderHelper.disableEditChoicesBeforeSending(builder);
        assertEquals(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_DISABLED, builder.build().getEditChoicesBeforeSending());
    }
}
