/*
 * Handles the response of a chats API call. On success it converts each returned Chat and its
 * Messages into ChatModel and ChatMessage objects, stores the list on the application instance,
 * posts ChatEvent("update") on EventBus and reports true to the callback. On failure it logs the
 * request context with a visitor id and reports false. Upload and download progress are ignored.
 */
package app.analytics;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import e9.ChatMessage;
import e9.ChatModel;
import app.models.Customer;
import app.shopify.ErrorLogger;
import app.shopify.ResultCallback3;

public class ChatsLoadCallback implements ApiCallback {
    public final String deviceId;
    public final String shopDomain;
    public final ResultCallback3 callback;

    public ChatsLoadCallback(
            String deviceId, String shopDomain, ResultCallback3 callback) {
        this.deviceId = deviceId;
        this.shopDomain = shopDomain;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException error, int statusCode, Map headers) {
        // The visitor id is the stored user's email when a user exists; otherwise it is the
        // "email" preference, which defaults to an empty string.
        String visitorId = "";
        Customer user = AppPreferences.getUser(Realm.getDefaultInstance());
        if (user == null) {
            visitorId = BelritoApplication.instance.preferences.getString("email", "");
        } else {
            visitorId = user.getEmail();
        }

        // The logged body carries only deviceId and visitorId; the other fields are written as the
        // literal text null.
        ErrorLogger.logRequestError("deviceId:" + this.deviceId + ", itemId:null, status:null, type:null, updateDate:null" + ", visitorId:" + visitorId, error, "Acme", "/api/chats", this.shopDomain);
        this.callback.onResult(false);
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map headers) {
        List chats = (List)result;
        // A null result gives no model update, no event and no callback.
        if (chats != null) {
            BelritoApplication app = BelritoApplication.instance;
            ArrayList chatModels = new ArrayList();
            Iterator chatIterator = chats.iterator();

            while(chatIterator.hasNext()) {
                Chat chat = (Chat)chatIterator.next();
                ChatModel chatModel = new ChatModel();
                chatModel.id = chat.a();
                chatModel.visitorId = chat.f();
                if (chat.c() != null) {
                    chat.c().toString();
                }

                // Each chat's message list is iterated directly, so it is expected to be non-null.
                List messages = chat.b();
                ArrayList messageModels = new ArrayList();
                Iterator messageIterator = messages.iterator();

                while(messageIterator.hasNext()) {
                    Message message = (Message)messageIterator.next();
                    ChatMessage messageModel = new ChatMessage();
                    // A missing create date or type becomes an empty string rather than null; the
                    // other message fields are copied as returned.
                    if (message.m() != null) {
                        messageModel.createDate = message.m().toString();
                    } else {
                        messageModel.createDate = "";
                    }

                    messageModel.id = message.b();
                    messageModel.chatId = message.c();
                    messageModel.text = message.n();
                    messageModel.senderId = message.e();
                    if (message.o() != null) {
                        messageModel.type = message.o().getValue();
                    } else {
                        messageModel.type = "";
                    }

                    messageModel.senderName = message.f();
                    messageModel.imageUrl = message.h();
                    messageModel.deviceId = message.d();
                    messageModel.itemId = message.g();
                    messageModel.itemTitle = message.i();
                    messageModel.itemImage = message.j();
                    messageModel.itemPrice = message.k();
                    // The product id goes through AppUtils.decodeBase64Gid before it is stored.
                    messageModel.productId = AppUtils.decodeBase64Gid(message.l());
                    messageModel.attachment = message.a();
                    messageModels.add(messageModel);
                }

                chatModel.messages = messageModels;
                if (chat.e() != null) {
                    chat.e().getValue();
                }

                chatModel.deviceId = chat.d();
                chatModels.add(chatModel);
            }

            // Replaces the application's whole chat list; the event then tells observers to reload
            // it.
            app.chats = chatModels;
            org.greenrobot.eventbus.EventBus.getDefault().post(new f9.ChatEvent("update"));
            this.callback.onResult(true, "");
        }

    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
    }
}
