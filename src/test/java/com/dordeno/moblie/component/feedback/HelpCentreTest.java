/*
 * Drives the help centre's FAQ screen, chat screen and settings entry as Robolectric activities.
 * They all run against one backend started for the whole class, so an issue one test creates stays
 * on the server for the next. Each test builds its activity, waits with await while the main
 * looper runs, and then reads the screen's adapter data or the activities the app asked to start.
 * awaitStarted drains the started-activity queue until a given class appears, and contains
 * searches the chat list for a message text.
 */
package com.dordeno.moblie.component.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.feedback.FeedbackManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dordeno.moblie.component.feedback.cate.FeedbackCateAct;
import com.dordeno.moblie.component.feedback.detail.ChatMessage;
import com.dordeno.moblie.component.feedback.detail.FeedbackDetailAct;
import com.dordeno.moblie.component.feedback.faq.FaqGroupItem;
import com.dordeno.moblie.component.feedback.faq.UserFaqAct;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.Backend;

/** The help centre's FAQ and chat screens against the backend stand-in. */
@RunWith(HostRunner.class)
public class HelpCentreTest {
    @BeforeClass
    public static void startServer() {
        Backend.startForApp();
    }

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        // Called for its effect on the test application. The returned instance is not kept.
        FeedbackManager.getInstance(app);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of running the main looper and sleeping 10 ms, about three seconds of
        // sleep, stopping as soon as the condition holds. The final check fails the test with
        // "timed out".
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void faqListsTheServersQuestionsInTheirGroups() throws Exception {
        UserFaqAct act = Robolectric.buildActivity(UserFaqAct.class).setup().get();
        await(() -> !act.listAdapter.getData().isEmpty());
        // The first item is a group and arrives expanded. The loop below finds the group with
        // model code "62006" and checks the title of its first sub item. tutorial stays false if
        // that group is absent, and the last such group decides if there are several.
        FaqGroupItem first = (FaqGroupItem) act.listAdapter.getData().get(0);
        assertTrue(first.isExpanded());
        boolean tutorial = false;
        for (MultiItemEntity e : act.listAdapter.getData()) {
            if (e instanceof FaqGroupItem && ((FaqGroupItem) e).getModelCode().equals("62006")) {
                tutorial = ((FaqGroupItem) e).getSubItem(0).getTitle().equals("How do I make a comic?");
            }
        }
        assertTrue(tutorial);
    }

    @Test
    public void tappingAnotherFaqGroupFoldsTheOpenOneAndOpensIt() throws Exception {
        UserFaqAct act = Robolectric.buildActivity(UserFaqAct.class).setup().get();
        await(() -> !act.listAdapter.getData().isEmpty());
        // Index 0 is the open first group with its sub items after it, so the loop skips to the
        // next group. The group object is kept rather than its index, because the click can move
        // items.
        int second = 1;
        while (!(act.listAdapter.getData().get(second) instanceof FaqGroupItem)) second++;
        FaqGroupItem group = (FaqGroupItem) act.listAdapter.getData().get(second);
        // Pending main-thread work runs first, because findViewHolderForAdapterPosition returns
        // null for a row that has no view holder yet.
        shadowOf(Looper.getMainLooper()).idle();
        act.binding.recyclerView.findViewHolderForAdapterPosition(second).itemView.performClick();
        assertFalse(((FaqGroupItem) act.listAdapter.getData().get(0)).isExpanded());
        assertTrue(group.isExpanded());
    }

    @Test
    public void aNewChatsFirstMessageAndAQuickFollowUpBothReachTheServerButNotEmptyOnes() throws Exception {
        FeedbackDetailAct act = Robolectric.buildActivity(FeedbackDetailAct.class).setup().get();
        // With no history the category page opens first.
        Intent cate = awaitStarted(FeedbackCateAct.class);
        // Plays the category page's answer: the picked question's text, type and id come back as
        // the activity result the chat screen expects.
        Intent picked = new Intent().putExtra("result_param_question_text", "Making failed")
                .putExtra("result_param_question_type", 0).putExtra("result_param_question_id", 2);
        shadowOf(act).receiveResult(cate, Activity.RESULT_OK, picked);

        // A send with an empty input must add nothing to the list.
        int before = act.listAdapter.getData().size();
        act.binding.layoutInput.tvSend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, act.listAdapter.getData().size());

        // At once, before the first poll has read the new issue's id back.
        act.binding.layoutInput.edtContent.setText("It closes when I pick a photo");
        act.binding.layoutInput.tvSend.performClick();
        // The input is cleared at once on send, before any request has come back.
        assertEquals("", act.binding.layoutInput.edtContent.getText().toString());
        act.binding.layoutInput.edtContent.setText("Every time");
        act.binding.layoutInput.tvSend.performClick();
        await(() -> contains(act, "It closes when I pick a photo") && contains(act, "Every time"));

        // The server has all three: a fresh screen loads them from its history.
        FeedbackDetailAct again = Robolectric.buildActivity(FeedbackDetailAct.class).setup().get();
        await(() -> contains(again, "It closes when I pick a photo") && contains(again, "Every time") && contains(again, "Making failed"));
        // No message with empty content came back, so the first, empty send never reached the
        // server.
        assertFalse(contains(again, ""));
    }

    @Test
    public void theSettingsRowOpensTheChatOnceTheServedConfigTurnsFeedbackOn() throws Exception {
        // The enabled flag is awaited rather than assumed, so the tap happens only once it is
        // true.
        await(() -> FeedbackManager.getInstance(RuntimeEnvironment.getApplication()).isFeedbackEnabled());
        com.evvozo.facee.app.setting.SettingActivity settings =
                Robolectric.buildActivity(com.evvozo.facee.app.setting.SettingActivity.class).setup().get();
        settings.findViewById(com.evvozo.facee.app.R.id.tvFeedBack).performClick();
        awaitStarted(FeedbackDetailAct.class);
    }

    private static boolean contains(FeedbackDetailAct act, String text) {
        // Null entries in the list are skipped.
        for (ChatMessage m : act.listAdapter.getData()) {
            if (m != null && m.getContent().equals(text)) return true;
        }
        return false;
    }

    private static Intent awaitStarted(Class<?> cls) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local. getNextStartedActivity
        // removes each intent it returns, so intents for other classes are consumed and dropped.
        // Once a match is found, the lambda stops reading the queue.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }
}
