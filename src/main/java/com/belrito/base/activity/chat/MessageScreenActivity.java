/*
 * Chat screen between a shopper and the shop's backend. onCreate fills the name and email fields
 * from the account or from saved preferences, prefills the message from the "content" extra and
 * loads the chat. Every request sets the shared API client's access token and identifies the user
 * by the device's ANDROID_ID plus visitorId(). visitorId() is the account email when signed in and
 * the saved email otherwise. Loaded chats are copied from BelritoApplication.instance.chats into
 * the adapter, one message per row. A successful send clears the input, then either reloads or
 * runs MultiRunnable mode 1.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.List;
import java.util.Map;

import app.analytics.BasketRepository;
import app.analytics.ChatsLoadCallback;
import app.analytics.AlertDialogHelper;
import app.callbacks.ActionClickListener3;
import app.callbacks.FormClickListener;
import app.callbacks.MultiRunnable;
import app.models.Customer;
import app.shopify.ErrorLogger;
import e9.ChatModel;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;

/** The chat with the shop: this device/visitor's messages from the backend and a form that sends a new one (guests give a name and email). */
public class MessageScreenActivity extends ChatListScreen {
    public static int DEFAULT_FLAG;
    public EditText nameInput, emailInput, messageInput;
    public TextView emailError;
    public String userName;
    public ChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        nameInput = findViewById(R.id.nameInput);
        emailInput = findViewById(R.id.emailInput);
        emailError = findViewById(R.id.emailError);
        messageInput = findViewById(R.id.messageInput);
        RecyclerView list = findViewById(R.id.messageList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatListAdapter(this);
        list.setAdapter(adapter);
        // The stored customer from Realm; it may be null.
        Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
        boolean loggedIn = Boolean.TRUE.equals(BelritoApplication.instance.loggedIn);
        // The name is the account's first name when signed in and set; otherwise the saved "name"
        // preference, or "" if none.
        userName = loggedIn && user != null && user.firstName != null ? user.firstName : BelritoApplication.instance.preferences.getString("name", "");
        nameInput.setText(userName);
        // Signed-in users are identified by their account email, so the field is hidden.
        emailInput.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // Filled even when hidden.
        emailInput.setText(BelritoApplication.instance.preferences.getString("email", ""));
        if (getIntent().getStringExtra("content") != null) messageInput.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.backBtn).setOnClickListener(new FormClickListener(this, 1));
        findViewById(R.id.sendButton).setOnClickListener(new ActionClickListener3(this, 2));
        loadChats();
    }

    public String deviceId() {
        // The device half of every chat request.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String visitorId() {
        Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
        // Signed out, or with no stored customer, the saved "email" preference is used instead.
        return Boolean.TRUE.equals(BelritoApplication.instance.loggedIn) && user != null ? user.getEmail()
                : BelritoApplication.instance.preferences.getString("email", "");
    }

    public void loadChats() {
        BelritoApplication app = BelritoApplication.instance;
        // The API client is shared app-wide, so the current token is set before each call.
        app.apiClient.setAccessToken(app.accessToken);
        try {
            // The callback's success flag and results are ignored. showMessages rebuilds the list
            // from BelritoApplication.instance.chats on the UI thread.
            new ChatEndpointsApi(app.apiClient).getChatsAsync(deviceId(), visitorId(),
                    new ChatsLoadCallback(deviceId(), app.shopDomain, (success, results) -> runOnUiThread(this::showMessages)));
        } catch (ApiException ignored) {
        }
    }

    public void showMessages() {
        // Cleared first, so a reload replaces the rows instead of appending duplicates.
        adapter.items.clear();
        // Messages are flattened chat by chat, in stored order.
        for (ChatModel chat : BelritoApplication.instance.chats) adapter.items.addAll(chat.messages);
        adapter.notifyDataSetChanged();
    }

    /** Keeps the guest's name for the next chat. */
    public void saveUser() {
        // Written with apply, so the save finishes in the background.
        BelritoApplication.instance.preferences.edit().putString("name", userName).apply();
    }

    /** Posts the message as this device/visitor; then the chat reloads, or a request opened with a type returns OK. */
    public void sendMessage() {
        BelritoApplication app = BelritoApplication.instance;
        app.apiClient.setAccessToken(app.accessToken);
        try {
            // The message text is read when Send is pressed. The name sent is userName, not the
            // field's current text.
            new ChatEndpointsApi(app.apiClient).sendMessageAsync(deviceId(), visitorId(), userName,
                    messageInput.getText().toString(), new ApiCallback<Message>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                            // The device and visitor ids are logged with the failed request.
                            ErrorLogger.logRequestError("deviceId:" + deviceId() + ", visitorId:" + visitorId(), e, "Acme", "/api/chats/messages", app.shopDomain);
                            // API callbacks may arrive off the main thread, so the alert is shown
                            // through runOnUiThread.
                            runOnUiThread(() -> new AlertDialogHelper(MessageScreenActivity.this).showAlert(getString(R.string.ann_error_has_occured),
                                    getString(R.string.button_title_ok).toUpperCase(), null, false));
                        }

                        @Override
                        public void onSuccess(Message result, int statusCode, Map<String, List<String>> headers) {
                            runOnUiThread(() -> {
                                // The input is cleared only on success, so a failed send keeps the
                                // typed text.
                                messageInput.setText("");
                                // A screen opened with a "type" extra hands off to MultiRunnable
                                // mode 1 instead of reloading the chat.
                                if (getIntent().getStringExtra("type") != null) new MultiRunnable(MessageScreenActivity.this, 1).run();
                                else loadChats();
                            });
                        }

                        // Progress events are not used.
                        @Override
                        public void onUploadProgress(long bytes, long contentLength, boolean done) {
                        }

                        @Override
                        public void onDownloadProgress(long bytes, long contentLength, boolean done) {
                        }
                    });
        } catch (ApiException ignored) {
        }
    }
}
