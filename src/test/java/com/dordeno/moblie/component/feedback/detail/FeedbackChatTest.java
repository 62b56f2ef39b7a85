/*
 * Each test starts its own backend and points AppHttp at it. It also makes RxJava's computation
 * scheduler the test's clock and registers Picker to answer the image pick. openChatWithIssue is
 * the common start: it answers the category page, advances the clock by one poll and waits until
 * the new issue is on screen. Assertions read FeedbackDetailAct's adapter, its dataCenter and its
 * dialog fragments. Several tests open a second FeedbackDetailAct to show that the server kept
 * what the first one sent. offerOneDraft swaps in a FeedbackProvider that offers one draft, and
 * its callers put the app's own back in finally.
 */
package com.dordeno.moblie.component.feedback.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.feedback.FeedbackManager;
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton;
import com.dordeno.moblie.component.feedback.FeedbackHelper;
import com.dordeno.moblie.component.feedback.FeedbackHost;
import com.dordeno.moblie.component.feedback.FeedbackProvider;
import com.dordeno.moblie.component.feedback.cate.FeedbackCateAct;
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.AppContext;
import config.AppConfig;
import config.FeedbackConfig;
import config.FeedbackConfig2;
import config.RequestConfig;
import http.AppHttp;
import http.Domain;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubs.backend.Backend;
import upload.OssUploader;

/**
 * The chat's rules: an attached image goes up through the upload path and comes back in the
 * history; polling brings in the help desk's answer; the "resolved?" prompt and its answers. Each
 * test has a server of its own, so the issues of one do not leak into another; the poll's clock is
 * a test scheduler (the chat polls on RxJava's computation scheduler).
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class FeedbackChatTest {
    private Backend backend;
    /**
     * Time stands still between advanceTimeBy calls. Each advance runs every task due within that
     * span, so no poll fires on its own.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The file the picker hands out, created in connect. offerOneDraft also uses it as the draft's
     * file and cover.
     */
    private File picked;

    /** The system's document picker: one image the user picked. */
    public static class Picker extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. connect sets the path
         * before registering the class.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same single row, whatever the uri, projection or selection: the
            // picked file's path, its name, an image/png type and id 1.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns._ID});
            c.addRow(new Object[]{path, new File(path).getName(), "image/png", 1});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void connect() throws Exception {
        backend = Backend.start(Paths.get("stubs/backend/data").toAbsolutePath(), 0);
        // Every request for the computation scheduler gets the same TestScheduler. disconnect
        // resets the plugins.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig();
        config.appKey = "10000001";
        config.platform = "1";
        AppContext.init(app);
        RouteTables.init(app);
        AppHttp.init(app, config);
        // Every request goes to this test's backend, whose address is read from the field when the
        // request is configured.
        AppHttp.setConfig(url -> {
            RequestConfig request = new RequestConfig();
            request.setDomain(new Domain(backend.baseUrl()));
            return request;
        });
        OssUploader.init(app, null); // as the crash reporter's start does
        FeedbackManager.getInstance(app);
        picked = new File(app.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        // Picker reports this absolute path, so the pick resolves to the file just written in the
        // cache dir.
        Picker.path = picked.getAbsolutePath();
        // Registers Picker under the authority of the content uri that the pick result carries.
        Robolectric.setupContentProvider(Picker.class, "picker.test");
    }

    @After
    public void disconnect() {
        // Puts RxJava's own schedulers back so that a later test is not left on this clock, then
        // stops this test's server.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void anAttachedImageIsUploadedAndComesBackInTheHistory() throws Exception {
        FeedbackDetailAct act = openChatWithIssue().get();
        act.binding.layoutInput.ivGallery.performClick();
        // Grants both storage permissions by calling the result callback directly with request
        // code 1, after which the upload menu must be visible.
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, act.binding.layoutUploadMenu.getRoot().getVisibility());
        act.binding.layoutUploadMenu.btnImageVidio.performClick();
        // The image button starts a GET_CONTENT pick for a result, which the test answers with a
        // uri that Picker serves.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/1")));

        // image() returns null until a message with file count 1 exists, so it is checked before
        // its upload state. The wait ends when that state's flag reaches 2.
        await(() -> image(act) != null && image(act).getUploadState().getStateFlag() == 2);
        String url = image(act).getContent();
        // The message content becomes an address under the server's /files/upload/ path.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/files/upload/"));

        // The server holds the message: a fresh screen reads the image back from the history.
        FeedbackDetailAct again = Robolectric.buildActivity(FeedbackDetailAct.class).setup().get();
        await(() -> image(again) != null);
        // In the reloaded history, the same address comes back as the message's file path.
        assertEquals(url, image(again).getFilePath());
    }

    @Test
    public void pollingBringsTheDesksAnswerAfterTheIntervalAndStopsWhilePaused() throws Exception {
        ActivityController<FeedbackDetailAct> chat = openChatWithIssue();
        FeedbackDetailAct act = chat.get();
        backend.answerNewestIssue("Please try again with another photo");
        // After openChatWithIssue the clock stands at 3 s. Two more seconds bring no poll, and the
        // third brings the one that shows the answer.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        settle();
        assertFalse(contains(act, "Please try again with another photo"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        await(() -> contains(act, "Please try again with another photo"));

        // While paused, nine seconds pass with no answer reaching the screen. After resume, three
        // seconds are enough for the next poll to bring it.
        chat.pause();
        backend.answerNewestIssue("Did that work?");
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        settle();
        assertFalse(contains(act, "Did that work?"));
        chat.resume();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> contains(act, "Did that work?"));
    }

    @Test
    public void theResolvedPromptFollowsAnUnreadAnswerAndClosingItEndsTheIssue() throws Exception {
        FeedbackDetailAct act = openChatWithIssue().get();
        // Only the user's question so far: no prompt.
        assertFalse(act.resolvedAskViewHandler.isResolvedAskVisible());
        backend.answerNewestIssue("It is fixed in the new version");
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // The desk's answer, brought in by the next poll, makes the prompt appear.
        await(() -> act.resolvedAskViewHandler.isResolvedAskVisible());

        // Closing the conversation hides the prompt and leaves dataCenter with no latest issue.
        act.binding.layoutAsk.tvCloseConversation.performClick();
        await(() -> !act.resolvedAskViewHandler.isResolvedAskVisible());
        assertNull(act.dataCenter.getLatestIssue());
        // With the issue closed a new message needs a new question: the category page opens.
        act.binding.layoutInput.edtContent.setText("One more thing");
        act.binding.layoutInput.tvSend.performClick();
        assertEquals(FeedbackCateAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // The server closed it too: a fresh screen goes straight to the category page.
        Robolectric.buildActivity(FeedbackDetailAct.class).setup();
        Intent cate = awaitStarted(FeedbackCateAct.class);
        // The new screen tells the category page through intent_param_has_history that there is
        // history.
        assertTrue(cate.getBooleanExtra("intent_param_has_history", false));
    }

    @Test
    public void backOverThePromptAsksForAnEmailOnceAndTheServerKeepsIt() throws Exception {
        ActivityController<FeedbackDetailAct> chat = openChatWithIssue();
        FeedbackDetailAct act = chat.get();
        backend.answerNewestIssue("Could you tell us your phone model?");
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> act.resolvedAskViewHandler.isResolvedAskVisible());

        // Back while the prompt shows opens the resolved dialog instead of finishing the activity.
        act.onBackPressed();
        settle();
        DialogFragment dialog = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("fbk_resolved_dialog");
        assertNotNull(dialog);
        assertFalse(act.isFinishing());
        TextView email = dialog.requireView().findViewById(com.dordeno.moblie.component.feedback.R.id.editEmail);
        View confirm = dialog.requireView().findViewById(com.dordeno.moblie.component.feedback.R.id.tvConfirm);
        // The confirm button follows the text: it is disabled for text that is not an email
        // address and enabled once the text is one.
        email.setText("not an address");
        assertFalse(confirm.isEnabled());
        email.setText("ann@example.com");
        assertTrue(confirm.isEnabled());
        // Confirm sends the address, and settle lets the request finish.
        confirm.performClick();
        settle();

        // The server has the address: the next screen's history brings it back.
        FeedbackDetailAct again = Robolectric.buildActivity(FeedbackDetailAct.class).setup().get();
        // A second screen reads the address back from the server's history through its dataCenter.
        await(() -> "ann@example.com".equals(again.dataCenter.getEmail()));
        // With an address bound, back leaves the chat.
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void theEmailDialogOpenWhileTheScreenIsRecreatedClosesAndBackAsksAgain() throws Exception {
        ActivityController<FeedbackDetailAct> chat = openChatWithIssue();
        backend.answerNewestIssue("Could you tell us your phone model?");
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> chat.get().resolvedAskViewHandler.isResolvedAskVisible());
        chat.get().onBackPressed();
        settle();
        assertNotNull(chat.get().getSupportFragmentManager().findFragmentByTag("fbk_resolved_dialog"));

        // The phone is turned: the screen is built again from its saved state.
        chat.recreate();
        // After recreate, the dialog is not restored from saved state. The new activity needs one
        // more poll before its prompt is visible again.
        settle();
        // Re-read from the controller, because recreate puts a new activity instance in it.
        FeedbackDetailAct again = chat.get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("fbk_resolved_dialog"));
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> again.resolvedAskViewHandler.isResolvedAskVisible());
        // Back on the recreated screen opens a fresh dialog, with its email field, as before.
        again.onBackPressed();
        settle();
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("fbk_resolved_dialog");
        assertNotNull(dialog.requireView().findViewById(com.dordeno.moblie.component.feedback.R.id.editEmail));
    }

    @Test
    public void aDraftTheHostKeepsGoesOutOnlyOncePickedAndComesBackAsAFile() throws Exception {
        // Keeps the app's own provider so that finally can put it back whatever fails in between.
        FeedbackProvider app = offerOneDraft();
        try {
            FeedbackDetailAct act = openChatWithIssue().get();
            openDraftSheet(act);
            DialogFragment drafts = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("fbk_file_selector_dialog");
            View sheet = drafts.requireView();
            RecyclerView list = sheet.findViewById(com.dordeno.moblie.component.feedback.R.id.recyclerView);
            View sendRow = sheet.findViewById(com.dordeno.moblie.component.feedback.R.id.layoutSend);
            View send = sheet.findViewById(com.dordeno.moblie.component.feedback.R.id.btnSend);
            // Send does nothing until a draft is picked.
            send.performClick();
            settle();
            // The send row stays hidden and the sheet stays added.
            assertEquals(View.GONE, sendRow.getVisibility());
            assertTrue(drafts.isAdded());
            // Measures and lays the list out by hand, 1080 px wide and up to 1920 px high, so row
            // 0 has a view holder. Without a layout, findViewHolderForAdapterPosition would return
            // null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Picking the draft shows the send row. Sending then removes the sheet.
            assertEquals(View.VISIBLE, sendRow.getVisibility());
            send.performClick();
            settle();
            assertFalse(drafts.isAdded());

            // The draft goes out as a message with file count 4. Its content is JSON holding an
            // imageUrl and a fileUrl, both uploaded under /files/upload/.
            await(() -> file(act) != null && file(act).getUploadState().getStateFlag() == 2);
            JSONObject sent = new JSONObject(file(act).getContent());
            assertTrue(sent.getString("imageUrl").startsWith(backend.baseUrl() + "/files/upload/"));
            assertTrue(sent.getString("fileUrl").startsWith(backend.baseUrl() + "/files/upload/"));
            FeedbackDetailAct again = Robolectric.buildActivity(FeedbackDetailAct.class).setup().get();
            await(() -> file(again) != null);
            // The reloaded history gives back the imageUrl as the message's file path.
            assertEquals(sent.getString("imageUrl"), file(again).getFilePath());
        } finally {
            // Restores the app's provider so later tests see neither the extra draft nor the
            // upload menu flag.
            FeedbackHelper.INSTANCE.init(app);
        }
    }

    @Test
    public void theDraftSheetOpenWhileTheScreenIsRecreatedCloses() throws Exception {
        FeedbackProvider app = offerOneDraft();
        try {
            ActivityController<FeedbackDetailAct> chat = openChatWithIssue();
            openDraftSheet(chat.get());
            assertNotNull(chat.get().getSupportFragmentManager().findFragmentByTag("fbk_file_selector_dialog"));

            // The phone is turned: the screen is built again from its saved state.
            chat.recreate();
            // The draft sheet is not restored after recreate, and the recreated activity is not
            // finishing.
            settle();
            assertFalse(chat.get().isFinishing());
            assertNull(chat.get().getSupportFragmentManager().findFragmentByTag("fbk_file_selector_dialog"));
        } finally {
            FeedbackHelper.INSTANCE.init(app);
        }
    }

    @Test
    public void onATwelveHourClockAnAfternoonMessageShowsItsHourFromOneToTwelve() throws Exception {
        // The phone is set to a 12-hour clock, and it is half past three in the afternoon there.
        TimeZone zone = TimeZone.getDefault();
        // offset is the zone shift that makes the current moment 15:30 local, kept within -12 h to
        // +12 h so it fits an int. At 10:00 UTC, 15:30 minus 10:00 gives +5.5 h. At 20:00 UTC the
        // difference of -4.5 h becomes 19.5 h after floorMod, and being at least 12 h it is
        // brought back to -4.5 h.
        long day = TimeUnit.DAYS.toMillis(1);
        long offset = Math.floorMod(TimeUnit.MINUTES.toMillis(15 * 60 + 30) - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "Afternoon"));
        // TIME_12_24 is the system setting for the time format, and "12" selects the 12-hour form.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        try {
            FeedbackDetailAct act = openChatWithIssue().get();
            // Only rows with a visible time view are checked, and at least one must show. Each
            // must be a zero-padded hour from 01 to 12 with PM, so 15:30 must read 03:30 PM, and a
            // time with hour 15 or 00 fails.
            int shown = 0;
            for (int i = 0; i < act.binding.recyclerView.getChildCount(); i++) {
                TextView time = act.binding.recyclerView.getChildAt(i).findViewById(com.dordeno.moblie.component.feedback.R.id.tvTime);
                if (time == null || time.getVisibility() != View.VISIBLE) continue;
                shown++;
                assertTrue(time.getText().toString(), time.getText().toString().matches("(0[1-9]|1[0-2]):[0-5]\\d PM"));
            }
            assertTrue(shown > 0);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Opens the chat, picks a question on the category page and lets one poll bring the issue's id. */
    private ActivityController<FeedbackDetailAct> openChatWithIssue() throws InterruptedException {
        // setup() runs the activity through create, start and resume. With no open issue the chat
        // starts the category page, which awaitStarted waits for.
        ActivityController<FeedbackDetailAct> chat = Robolectric.buildActivity(FeedbackDetailAct.class).setup();
        FeedbackDetailAct act = chat.get();
        Intent cate = awaitStarted(FeedbackCateAct.class);
        // Answers that page with question text "Making failed", type 0 and id 2, as a real pick
        // would.
        shadowOf(act).receiveResult(cate, Activity.RESULT_OK, new Intent().putExtra("result_param_question_text", "Making failed")
                .putExtra("result_param_question_type", 0).putExtra("result_param_question_id", 2));
        settle();
        // One poll interval on the test clock, so the poll that reads the new issue back runs.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // The poll's history sets the presenter's latest issue on the request thread, before its
        // list reaches the screen (posted to the main thread): wait for the screen to show it.
        await(() -> act.dataCenter.getLatestIssue() != null && act.dataCenter.getLatestIssue().getFileSize() > 0
                && shows(act, act.dataCenter.getLatestIssue().getFileSize()));
        return chat;
    }

    /**
     * The host offers its saved drafts (the app's own host keeps none): the same host with one draft.
     * Returns the app's own provider, to be put back.
     */
    private FeedbackProvider offerOneDraft() {
        // The app's current provider and host, which the replacement below delegates to.
        FeedbackProvider app = FeedbackCoreSingleton.Companion.getInstance().getProvider();
        FeedbackHost host = app.getHost();
        DraftFileInfo draft = new DraftFileInfo(picked.getAbsolutePath());
        draft.setCoverUrl(picked.getAbsolutePath());
        draft.setDurationStr("00:05");
        // The replacement reuses the app's config, turns the upload menu flag on in the app's
        // statistics and wraps the app's host.
        FeedbackHelper.INSTANCE.init(new FeedbackProvider() {
            @Override
            public FeedbackConfig getConfig() {
                return app.getConfig();
            }

            @Override
            public FeedbackConfig2 getStatistics() {
                FeedbackConfig2 s = app.getStatistics();
                s.setUploadMenuFlag(true);
                return s;
            }

            @Override
            public FeedbackHost getHost() {
                // A dynamic proxy over FeedbackHost: getDraftFiles returns the one draft, and
                // every other call goes to the app's host with the same arguments. Each getHost
                // call builds a new proxy.
                return (FeedbackHost) Proxy.newProxyInstance(FeedbackHost.class.getClassLoader(), new Class<?>[]{FeedbackHost.class},
                        (p, m, a) -> m.getName().equals("getDraftFiles") ? Collections.singletonList(draft) : m.invoke(host, a));
            }
        });
        return app;
    }

    /** Opens the upload menu (storage allowed) and taps its drafts button. */
    private static void openDraftSheet(FeedbackDetailAct act) throws InterruptedException {
        // The same steps as the image test, gallery button and both storage permissions through
        // request code 1, followed by the drafts button instead of the image one.
        act.binding.layoutInput.ivGallery.performClick();
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        act.binding.layoutUploadMenu.btnDraft.performClick();
        settle();
    }

    /**
     * Matches on getFileSize, which openChatWithIssue compares with the latest issue's value of
     * the same name.
     */
    private static boolean shows(FeedbackDetailAct act, long issueId) {
        for (ChatMessage m : act.listAdapter.getData()) {
            if (m != null && m.getFileSize() == issueId) return true;
        }
        return false;
    }

    /**
     * The first message with file count 4, or null while none has arrived.
     */
    private static ChatMessage file(FeedbackDetailAct act) {
        for (ChatMessage m : act.listAdapter.getData()) {
            if (m != null && m.getFileCount() == 4) return m;
        }
        return null;
    }

    /**
     * The first message with file count 1, or null while none has arrived.
     */
    private static ChatMessage image(FeedbackDetailAct act) {
        for (ChatMessage m : act.listAdapter.getData()) {
            if (m != null && m.getFileCount() == 1) return m;
        }
        return null;
    }

    private static boolean contains(FeedbackDetailAct act, String text) {
        // Null entries in the list are skipped.
        for (ChatMessage m : act.listAdapter.getData()) {
            if (m != null && m.getContent().equals(text)) return true;
        }
        return false;
    }

    /** Lets requests under way finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        // Always 30 rounds, about 300 ms of sleep, with no condition: a fixed wait for work
        // already started.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, about five seconds of sleep, stopping as soon as the condition holds.
        // The final check fails with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent awaitStarted(Class<?> cls) throws InterruptedException {
        // getNextStartedActivity removes each intent it returns, so started intents for other
        // classes are consumed and dropped. The array lets the lambda hand the match out.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }
}
