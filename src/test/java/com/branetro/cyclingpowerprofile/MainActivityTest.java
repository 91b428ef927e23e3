/*
 * Drives MainActivity end to end in Robolectric. A click with no weight must show a toast and
 * start nothing, and a click with a weight must launch the profile with the typed values. That
 * very intent is then fed to PowerProfileActivity to check the pound conversion on screen. Finally
 * the privacy button must start PrivacyPolicyActivity.
 */
package com.branetro.cyclingpowerprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensProfileWithTypedValuesAndPrivacyPolicy() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.editFiveSecond)).setText("1000");
        ((EditText) activity.findViewById(R.id.editTwentyMinute)).setText("300");

        activity.findViewById(R.id.btnProfile).performClick();
        // getNextStartedActivity removes what it returns, so null proves the first click started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Enter your body weight", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editWeight)).setText("154");
        activity.findViewById(R.id.radioLb).performClick();
        activity.findViewById(R.id.radioFemale).performClick();
        activity.findViewById(R.id.btnProfile).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The untouched field arrives as an empty string, not as a missing extra.
        assertEquals("", intent.getStringExtra("oneMinutePower"));
        assertEquals("lb", intent.getStringExtra("weightType"));
        assertEquals("Female", intent.getStringExtra("gender"));
        PowerProfileActivity profile = Robolectric.buildActivity(PowerProfileActivity.class, intent).setup().get();
        // 154 lb is about 69.85 kg, so 1000 W gives 14.32 W/kg and 300 W gives 4.29 W/kg; the
        // weight line keeps the typed number and unit.
        assertEquals("5 Second Power: 1000 W or 14.32 W/kg", PowerProfileActivityTest.text(profile, R.id.textViewFiveSecond));
        assertEquals("20 Minute Power: 300 W or 4.29 W/kg", PowerProfileActivityTest.text(profile, R.id.textViewTwentyMinute));
        assertEquals("Body Weight: 154 lb", PowerProfileActivityTest.text(profile, R.id.textViewWeight));

        activity.findViewById(R.id.btnPrivacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
