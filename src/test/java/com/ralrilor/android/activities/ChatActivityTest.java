/*
 * Runs ChatActivity against a local BackendServer. setUp starts the server, points the backend.url
 * system property at it and makes AsyncTask run inline, and tearDown restores the property and
 * stops the server. The test stores a logged-in session and user, then sends one blank message and
 * two real ones. It checks that the list shows only the two real messages, in send order, each
 * with the sender's name and level.
 */
package com.ralrilor.android.activities;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.auth.User;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.model.UserKnowledge;
import com.ralrilor.android.sync.ResponseBodyJsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.ralrilor.android.auth.TokenAuthenticatorTest.loginJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Messages sent from ChatActivity go through the server stand-in and come back. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private BackendServer mServer;
    /**
     * Holds the value backend.url had before setUp, which tearDown puts back so that later tests
     * see the same setting.
     */
    private String mOldUrl;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port, so the real address is read back through getBaseUrl
        // rather than built by hand.
        mServer = BackendServer.start(0);
        mOldUrl = System.setProperty("backend.url", mServer.getBaseUrl());
        // AsyncTask bodies run on the calling thread, so each send's round trip is finished before
        // the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        System.setProperty("backend.url", mOldUrl);
        mServer.stop();
    }

    @Test
    public void sentMessagesComeBackInOrderWithNameAndLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A user logged in earlier: the stored session, and the user with level 2 (250 points).
        String json = loginJson(mServer);
        // The same login response feeds both the stored session the activity authenticates with
        // and the User passed in the starting intent.
        new UserSessionStorage(app).saveUserSession(new ResponseBodyJsonParser().parseUserSession(json));
        User user = new ResponseBodyJsonParser().parseUser(json);
        // 250 points must come out as level 2, which the name line check below confirms.
        user.setUserKnowledge(new UserKnowledge(250));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getStartingIntent(app, user))
                .setup().get();
        EditText input = chat.findViewById(R.id.chat_message_input);
        ListView list = chat.findViewById(R.id.chat_messages);
        // The blank first message must be dropped with no toast and no list row; idling the main
        // looper after each click delivers results before the next send.
        for (String text : new String[] {"   ", "Hello", "Second"}) {
            input.setText(text);
            chat.findViewById(R.id.chat_send_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(ShadowToast.getLatestToast());
        // The input ends empty because sending a message clears it.
        assertEquals("", input.getText().toString());
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        String[] expected = {"Hello", "Second"};
        for (int i = 0; i < 2; i++) {
            // Rows are built straight from the adapter with no recycled view, so the check does
            // not depend on the list having been laid out.
            android.view.View row = adapter.getView(i, null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.message_content)).getText().toString());
            assertEquals(user.getName() + " / " + chat.getString(R.string.label_level, 2),
                    ((TextView) row.findViewById(R.id.message_user_name)).getText().toString());
        }
    }
}
