/*
 * Loads the public chat into a list and posts new text messages. onCreate starts a ChatTask with
 * no content just to load the messages, and the send button starts one with the trimmed input.
 * Each task works off the main thread: it posts the message when it has one, then fetches and
 * parses the full message list. Back on the main thread it replaces the adapter's contents or
 * shows an error toast. Tasks are independent, so with overlapping sends each one reloads the list
 * and the last to finish decides what is shown.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.android.auth.User;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.PublicChatMessage;
import com.ralrilor.android.sync.BuilDota2Service;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * The public chat: its messages, oldest first, and a field to send a text message as the
 * logged-in user passed in the intent. The server adds the sender's name and photo; the level is
 * the user's own.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Set through ChatActivity_MembersInjector when inject runs. Both network calls in ChatTask
     * use it, so it must be set before onCreate starts the first task.
     */
    @Inject BuilDota2Service mApiService;

    /**
     * Read from the "user" extra. Its UserKnowledge supplies the level sent with each message, so
     * a send needs that knowledge to be set.
     */
    private User mUser;
    private ArrayAdapter<PublicChatMessage> mMessagesAdapter;
    private EditText mMessageInput;

    public static Intent getStartingIntent(Context context, User user) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("user", user);

        return intent;
    }

    @Override protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.chat_title);

        // The key must match the one used in getStartingIntent; User is Serializable, so it can
        // travel as an extra.
        mUser = (User) getIntent().getSerializableExtra("user");
        mMessagesAdapter = new MessagesAdapter(this);
        ((ListView) findViewById(R.id.chat_messages)).setAdapter(mMessagesAdapter);
        mMessageInput = findViewById(R.id.chat_message_input);
        findViewById(R.id.chat_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // A null content makes the task skip the post and only load the existing messages.
        new ChatTask(null).execute();
    }

    private void sendMessage() {
        // Trimming makes whitespace-only input count as empty; for example "  hi " is sent as
        // "hi".
        final String content = mMessageInput.getText().toString().trim();
        // An empty message is not sent.
        if (!content.isEmpty()) {
            mAnalytics.trackUserAction(this, UserAction.SEND_MESSAGE, "Chat");
            new ChatTask(content).execute();
        }
    }

    /**
     * Expects a JSON object whose "data" array holds the messages. A missing or non-array "data"
     * gives an empty list, and missing fields inside a message fall back to empty, false or zero
     * through the opt getters. Text that is not a JSON object, or an entry that is not an object,
     * throws JSONException.
     */
    private static List<PublicChatMessage> parseMessages(String responseBody) throws JSONException {
        List<PublicChatMessage> messages = new ArrayList<>();
        JSONArray jsonArr = new JSONObject(responseBody).optJSONArray("data");
        // The null check sits in the loop condition, so an absent array ends the loop before its
        // first pass.
        for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
            JSONObject jsonObj = jsonArr.getJSONObject(i);
            messages.add(new PublicChatMessage(jsonObj.optString("content"),
                                               jsonObj.optBoolean("isPhoto"),
                                               jsonObj.optString("userName"),
                                               jsonObj.optInt("userLevel"),
                                               jsonObj.optString("userPhoto"),
                                               jsonObj.optLong("sendTimeMillis")));
        }
        return messages;
    }

    /**
     * Sends the message, if any, then reads the whole chat. Gives null when either call fails.
     */
    private class ChatTask extends AsyncTask<Void, Void, List<PublicChatMessage>> {

        /**
         * Null for a plain reload; otherwise the trimmed text to post before reloading.
         */
        private final String mContent;

        ChatTask(String content) {
            mContent = content;
        }

        @Override
        protected List<PublicChatMessage> doInBackground(Void... params) {
            try {
                if (mContent != null) {
                    final int userLevel = mUser.getUserKnowledge().getUserLevel();
                    // A failed post ends the task before the reload. The error toast shows and the
                    // input keeps its text.
                    if (!mApiService.sendChatMessage(mContent, userLevel).execute().isSuccessful()) {
                        return null;
                    }
                }
                Response<ResponseBody> response = mApiService.getChatMessages().execute();
                if (response.isSuccessful()) {
                    // Retrofit gives a non-null body for a successful response, and string() reads
                    // the whole body and closes it.
                    return parseMessages(response.body().string());
                }
                // A non-successful reload falls through to return null, the same result as a
                // network or parse failure.
                Timber.w("Server response is unsuccessful. Response code: " + response.code());
            } catch (IOException | JSONException e) {
                Timber.e(e, "Cannot reach the chat.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<PublicChatMessage> messages) {
            // Null stands for every failure path, so on failure the list keeps its previous
            // contents.
            if (messages == null) {
                Toast.makeText(ChatActivity.this, R.string.toast_chat_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mContent != null) {
                // The input is cleared only after both the post and the reload succeed, so a
                // failed send leaves the text in place to resend.
                mMessageInput.setText(null);
            }
            // The list is replaced rather than appended to, because each reload fetches the whole
            // chat.
            mMessagesAdapter.clear();
            mMessagesAdapter.addAll(messages);
        }
    }

    private static class MessagesAdapter extends ArrayAdapter<PublicChatMessage> {

        MessagesAdapter(Context context) {
            // Resource 0 is passed because getView inflates its own row layout. The adapter's
            // default text-view binding is never used.
            super(context, 0);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused. Every view below is set again on each bind, so nothing
            // from a previous message stays visible.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.chat_list_item_message, parent, false);
            }
            final PublicChatMessage message = getItem(position);
            final ImageView userPhotoView = view.findViewById(R.id.message_user_photo);
            // A null or empty photo URL shows the placeholder instead of starting a load.
            if (TextUtils.isEmpty(message.userPhoto)) {
                userPhotoView.setImageResource(R.drawable.avatar_placeholder);
            } else {
                ImageLoader.loadUserPhotoImage(getContext(), userPhotoView, message.userPhoto);
            }
            final TextView userNameView = view.findViewById(R.id.message_user_name);
            // Joins the sender's name, a slash and the level string formatted with the level
            // number.
            userNameView.setText(message.userName + " / " + getContext().getString(R.string.label_level, message.userLevel));
            final TextView timeView = view.findViewById(R.id.message_time);
            // The pattern gives day.month.year and 24-hour time, computed in the device's time
            // zone.
            timeView.setText(DateFormat.format("dd.MM.yyyy HH:mm", message.sendTimeMillis));
            // A photo message holds the photo's URL as its content.
            final TextView contentView = view.findViewById(R.id.message_content);
            final ImageView photoView = view.findViewById(R.id.message_photo);
            contentView.setText(message.content);
            // Exactly one of the text view and the photo view is visible. Both are set on every
            // bind, so a recycled row never shows both.
            contentView.setVisibility(message.isPhoto ? View.GONE : View.VISIBLE);
            photoView.setVisibility(message.isPhoto ? View.VISIBLE : View.GONE);
            if (message.isPhoto) {
                Picasso.with(getContext()).load(message.content).into(photoView);
            }
            return view;
        }
    }
}
