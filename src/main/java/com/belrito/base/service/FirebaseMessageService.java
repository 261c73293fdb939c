/*
 * Handles two FCM callbacks. A new token is saved in preferences under pushToken, then an
 * authenticate call is started asynchronously with a fresh request id. A message reports its
 * delivery when it carries a notificationId, then posts a notification whose tap opens
 * LiveConfigActivity with that id and, for product or category messages, the target id.
 */
package com.belrito.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.base.activity.LiveConfigActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.UUID;

import app.analytics.ImageUrlResolver;
import app.analytics.ShopUtils;
import app.shopify.AuthenticateCallback;
import app.shopify.NotificationDeliveredCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/** Push: a new FCM token is kept and registered with the backend; a message is marked delivered and shown, its tap starts the app with it. */
public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // Saved before the API call, so the token is kept even if the call cannot be started.
        ShopUtils.prefs().edit().putString("pushToken", token).apply();
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
        AuthenticateDto request = ImageUrlResolver.b(BuildConfig.STORE_TOKEN,
                ShopUtils.N0() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW, ShopUtils.o0());
        String requestId = UUID.randomUUID().toString();
        // The same id is set as a client header and passed to the callback, so the request and its
        // handling share one id.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.authenticateAsync(request, new AuthenticateCallback(this, request, requestId));
        } catch (ApiException ignored) {
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String id = data.get("notificationId"), type = data.get("type");
        // Delivery is reported only for a non-empty notificationId; the notification is shown
        // either way.
        if (!TextUtils.isEmpty(id)) {
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            try {
                api.notificationDeliveredDoneAsync(id, new NotificationDeliveredCallback(api, ShopUtils.prefs().getString("pushToken", "")));
            } catch (ApiException ignored) {
            }
        }
        Intent open = new Intent(this, LiveConfigActivity.class).putExtra("notificationsEnabled", true).putExtra("notificationId", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("PRODUCT".equals(type) || "CATEGORY".equals(type)) {
            // For type PRODUCT the data's id becomes productId, and for CATEGORY it becomes
            // categoryId. Other types open the app without a target.
            open.putExtra("PRODUCT".equals(type) ? "productId" : "categoryId", data.get("id"));
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", getString(com.belrito.R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Both the notification id and the request code come from the hash of the id's string
        // form. A null id becomes "null", so messages without an id share one slot and replace
        // each other. FLAG_UPDATE_CURRENT puts the newest extras in the tap intent.
        manager.notify(String.valueOf(id).hashCode(), new Notification.Builder(this, "push")
                .setSmallIcon(com.belrito.R.drawable.notification_icon).setContentTitle(data.get("title")).setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, String.valueOf(id).hashCode(), open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
