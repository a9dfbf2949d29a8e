/*
 * Opens feedback from the settings, picks a problem type, fills in content, phone and email, and
 * submits. The success toast and the finishing screen mark the send, and the record StubServer
 * kept last is then checked field by field.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.view.activity.user.SetActivity;
import com.calrenor.wulin.view.activity.user.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Feedback typed on its screen is sent and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void feedbackSent() {
        AppRun.login("13800000000", "abc123");
        SetActivity set = AppRun.start(SetActivity.class);
        AppRun.click(set, R.id.user_set_feedback_layout);
        UserFeedbackActivity feedback = AppRun.next(UserFeedbackActivity.class);
        // This tap is the only step that sets a type, and the stored problemType is 2.
        AppRun.click(feedback, R.id.user_feedback_bussniss_type);
        AppRun.idle(100); // a tap's turn of the looper: the next click is not taken for a double tap
        AppRun.type(feedback, R.id.feedbackContent, "客户报备后没有提醒");
        AppRun.type(feedback, R.id.user_feedback_phone, "13912345678");
        AppRun.type(feedback, R.id.user_feedback_email, "wang@example.com");
        AppRun.click(feedback, R.id.feedback_sub);
        AppRun.waitFor("the thanks", () -> feedback.getString(R.string.user_feedback_submit_success).equals(AppRun.toast()));
        assertTrue(feedback.isFinishing());
        // The record just sent is the last in StubServer's list.
        JSONObject kept = StubServer.feedback().get(StubServer.feedback().size() - 1);
        assertEquals("客户报备后没有提醒", kept.getString("content"));
        assertEquals("2", kept.getString("problemType"));
        assertEquals("13912345678", kept.getString("phone"));
        assertEquals("wang@example.com", kept.getString("email"));
        // appFlag comes from the app itself, not from a field on this screen.
        assertEquals("1", kept.getString("appFlag"));
    }
}
