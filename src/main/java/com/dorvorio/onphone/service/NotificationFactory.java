package com.dorvorio.onphone.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

import com.dorvorio.onphone.domain.model.PushNotification;
import com.dorvorio.onphone.domain.model.item.ContactModel;
import com.dorvorio.onphone.domain.model.response.UserNumberResponse;
import com.google.firebase.messaging.RemoteMessage;

public interface NotificationFactory {
    /**
     * Callers pass the tap intent and channel id ready-made; implementors just assemble.
     */
    Notification buildNotification(RemoteMessage.Notification fallback, Bundle payload, PendingIntent contentIntent, boolean offline, String channelId, String smallIconPref, String largeIconPref);

    /**
     * The same from the notification that the push's "notification" data entry holds.
     */
    Notification buildFromPush(PushNotification notification, Bundle payload, PendingIntent contentIntent, boolean offline, String channelId, String titleText, String bodyText);

    /**
     * Posts the notification of a message the user's number sent or received, named by the saved
     * contact when there is one.
     */
    void showMessageNotification(Message message, ContactModel contact, UserNumberResponse simInfo);
}
