/*
 * Drives the dial pad page with three outgoing calls in the call log and both phone permissions
 * granted. Typed digits build the number and narrow the history below the pad to matching numbers.
 * Delete shortens the number, a long press on delete clears it, and one key starts an ACTION_CALL
 * with a tel: URI of the digits typed so far.
 */
package com.valdeza.telephonebook;

import android.Manifest;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.fragment.DialPanelFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class DialPadTest extends AppTestCase {

    @Test
    public void keysTypeDeleteClearCallAndNarrowTheHistory() throws Exception {
        // This class does not extend CallHistoryTest, so that class's @Before never runs here and
        // the provider must be registered by hand.
        CallHistoryTest.registerCallLog();
        for (String number : new String[]{"0123456", "5551299", "999"}) {
            CallHistoryTest.call(number, CallLog.Calls.OUTGOING_TYPE);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        ActMain activity = startAgreed();
        View pad = page(activity, DialPanelFragment.class).getView();
        TextView phone = pad.findViewById(R.id.rlNumberContainer).findViewById(R.id.tvPhone);
        View history = pad.findViewById(R.id.rvRecyclerView);
        waitFor(() -> screenText(history).contains("999"));

        for (int key : new int[]{R.id.vNumber1, R.id.vNumber2, R.id.vNumber3}) {
            pad.findViewById(key).findViewById(R.id.llNumberContent).performClick();
        }
        assertEquals("123", phone.getText().toString());
        // "123" keeps 0123456, which contains it, and drops 5551299.
        waitFor(() -> !screenText(history).contains("5551299") && screenText(history).contains("0123456"));

        pad.findViewById(R.id.vDelete).performClick();
        assertEquals("12", phone.getText().toString());
        // "12" matches 0123456 and 5551299 but not 999.
        waitFor(() -> screenText(history).contains("5551299") && !screenText(history).contains("999"));

        pad.findViewById(R.id.vNumber14).findViewById(R.id.llNumberContent).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12", call.getDataString());

        pad.findViewById(R.id.vDelete).performLongClick();
        assertEquals("", phone.getText().toString());
        // An empty number matches every call again, so 999 returns.
        waitFor(() -> screenText(history).contains("999"));
    }
}
