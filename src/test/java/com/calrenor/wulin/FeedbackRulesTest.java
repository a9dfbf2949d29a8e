/*
 * Checks UserFeedbackActivity's own validation. The submit button stays disabled for empty or
 * blank content, and the content field keeps at most 200 characters. A phone that is not a mobile
 * number is refused with a toast and nothing reaches StubServer.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calrenor.wulin.view.activity.user.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Feedback content required and cut at 200 characters; a phone, when given, must be a mobile number. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesTest {
    @Test
    public void contentAndPhoneChecked() {
        AppRun.login("13800000000", "abc123");
        UserFeedbackActivity feedback = AppRun.start(UserFeedbackActivity.class);
        assertFalse(feedback.findViewById(R.id.feedback_sub).isEnabled());
        AppRun.type(feedback, R.id.feedbackContent, "   ");
        assertFalse(feedback.findViewById(R.id.feedback_sub).isEnabled());
        StringBuilder longText = new StringBuilder();
        // Builds 250 characters in steps of ten, 50 more than the field keeps, so the cut shows.
        while (longText.length() < 250) {
            longText.append("0123456789");
        }
        AppRun.type(feedback, R.id.feedbackContent, longText.toString());
        assertTrue(feedback.findViewById(R.id.feedback_sub).isEnabled());
        assertEquals(200, ((TextView) feedback.findViewById(R.id.feedbackContent)).getText().length());

        // The count taken before submitting shows that no feedback was stored after the refusal.
        // The one-second idle gives a request time to arrive if one had been sent.
        int kept = StubServer.feedback().size();
        AppRun.type(feedback, R.id.user_feedback_phone, "12345678901");
        AppRun.click(feedback, R.id.feedback_sub);
        assertEquals(feedback.getString(R.string.correct_phone_number), AppRun.toast());
        AppRun.idle(1000);
        assertEquals(kept, StubServer.feedback().size());
        assertFalse(feedback.isFinishing());
    }
}
