/*
 * Receives Firebase Cloud Messaging callbacks and turns each data message into a system
 * notification, an in-app broadcast, or nothing, using the shared App singleton for login state,
 * counters and per-type notification switches. onMessageReceived reads the payload map, parses its
 * numeric "type" and dispatches through one switch. Many branches first require a signed-in user
 * whose App.accountId equals the payload's accountId, then raise a counter, then honor a
 * preference flag before posting on channel "my_channel_01". Types 9, 15, 27 and 28 instead
 * broadcast inside this package when App.currentChatId equals the payload id. onNewToken passes
 * refreshed registration tokens to App, and the other two callbacks only log.
 */
package com.zenvedex.social.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenvedex.social.AppActivity;
import com.zenvedex.social.DialogsActivity;
import com.zenvedex.social.MainActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.Map;

/**
 * The framework creates this service through its public no-argument constructor, so
 * pendingIntentFlags is already set when any callback runs; callbacks keep no state of their own
 * between messages and read or update only App's fields.
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Tag for the payload log line in onMessageReceived; the other log calls here pass literal
     * tags instead.
     */
    private static final String TAG = "Message";
    /**
     * Passed unchanged to each TaskStackBuilder.getPendingIntent call below; it is set once per
     * instance and nothing in this class changes it afterwards.
     */
    public int pendingIntentFlags;
    public MyFcmListenerService() {
        // Every PendingIntent built in this service takes these flags. FLAG_UPDATE_CURRENT makes a
        // pending notification carry the newest extras (e.g. pageId); from API 23 the intent is
        // also marked immutable, which newer platform versions require a mutability flag for.
        pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;

    }

    /**
     * Firebase calls this when the registration token is first created or later rotated; the token
     * goes to App.setFcmRegId, and only the fact of the refresh is logged, not the token itself.
     */
    @Override
    public final void onNewToken(String token) {
        Log.d("TAG", "Refreshed token");
        App.getInstance().setFcmRegId(token);
    }

    /**
     * Called after an upstream message has been handed off; only the message id is logged, nothing
     * is stored.
     */
    @Override
    public final void onMessageSent(String msgId) {
        logMessage("Upstream message sent. Id=" + msgId);
    }

    /**
     * Called when the server has dropped messages it could not deliver; this only logs, so no
     * counter, chat screen or notification is refreshed to make up for them.
     */
    @Override
    public final void onDeletedMessages() {
        logMessage("Deleted messages on server");
    }

    /**
     * Handles one data message per call. The keys msg, type, id and accountId are read without
     * checks, so a payload missing any of them makes get return null and toString throw a
     * NullPointerException; a non-numeric type throws NumberFormatException at the first
     * Integer.valueOf. A numeric type with no matching case has its fields read and then nothing
     * else happens.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // getData holds only the custom key/value pairs of the message, all as strings, which is
        // why every numeric field below is parsed by hand.
        Map<String, String> data = remoteMessage.getData();
        // Logs the whole data map, message text included, at error level on each received message.
        Log.e(TAG, "Could not parse malformed JSON: \"" + data.toString() + "\"");
        String type = "";
        String msg = "";
        String data_id = "";
        String data_accountId = "";
        // Chat fields start as "0" for numeric values and "" for text so that they always hold
        // something parseable; they are replaced only for type 9 and read only in its broadcast.
        String data_msgId = "0";
        String data_msgFromUserId = "0";
        String data_msgFromUserState = "0";
        String data_msgFromUserVerify = "0";
        String data_msgFromUserUsername = "";
        String data_msgFromUserFullname = "";
        String data_msgFromUserPhotoUrl = "";
        String data_msgMessage = "";
        String data_msgImgUrl = "";
        String data_msgCreateAt = "0";
        String data_msgDate = "";
        String data_msgTimeAgo = "";


        // The application context serves for strings, the notification manager, intents and
        // broadcasts in every branch, because the service itself is not an activity.
        Context context = getApplicationContext();

        // Fetched on each message because any branch that posts a notification also recreates the
        // channel with this name on API 26 and later.
        String channelName = context.getString(R.string.channel_name);
        // Required keys: msg is the text shown by types 1, 2 and 8, id is compared with
        // App.currentChatId, and accountId is compared with the signed-in account.
        msg = data.get("msg").toString();
        type = data.get("type").toString();
        data_id = data.get("id").toString();
        data_accountId = data.get("accountId").toString();

        // Type 9 carries a full chat message. msgId, msgFromUserId, msgFromUserState,
        // msgFromUserVerify, msgCreateAt, msgDate, msgTimeAgo and msgRemoveAt are read
        // unconditionally and must be present; the five fields checked with containsKey are
        // optional and stay "" when absent.
        if (Integer.valueOf(type) == 9) {
            data_msgId = data.get("msgId").toString();
            data_msgFromUserId = data.get("msgFromUserId").toString();
            data_msgFromUserState = data.get("msgFromUserState").toString();
            data_msgFromUserVerify = data.get("msgFromUserVerify").toString();

            // Optional sender and content fields: a message with only an image, for example, can
            // omit msgMessage and it is broadcast as "".
            if (data.containsKey("msgFromUserUsername")) {
                data_msgFromUserUsername = data.get("msgFromUserUsername").toString();
            }

            if (data.containsKey("msgFromUserFullname")) {
                data_msgFromUserFullname = data.get("msgFromUserFullname").toString();
            }

            if (data.containsKey("msgFromUserPhotoUrl")) {
                data_msgFromUserPhotoUrl = data.get("msgFromUserPhotoUrl").toString();
            }

            if (data.containsKey("msgMessage")) {
                data_msgMessage = data.get("msgMessage").toString();
            }

            if (data.containsKey("msgImgUrl")) {
                data_msgImgUrl = data.get("msgImgUrl").toString();
            }

            data_msgCreateAt = data.get("msgCreateAt").toString();
            data_msgDate = data.get("msgDate").toString();
            data_msgTimeAgo = data.get("msgTimeAgo").toString();
            data.get("msgRemoveAt").toString();
        }


        // The app name is the title of each notification posted below; only the body text differs
        // by type.
        String name = context.getString(R.string.app_name);
        // Type is parsed a second time here; for "9" both parses give 9, so the fields read above
        // line up with case 9.
        switch (Integer.valueOf(type)) {
            // Type 1 is shown whether or not anyone is signed in and does not compare accountId;
            // only its tap target depends on login.
            case 1:
                NotificationCompat.Builder builderList = new NotificationCompat.Builder(context, "my_channel_01");
                builderList.setSmallIcon(R.drawable.ic_action_push_notification);
                builderList.setContentTitle(name);
                builderList.setContentText(msg);

                Intent list;

                // An accountId of 0 means no signed-in user: with 0 the tap opens AppActivity,
                // with any other value, say 42, it opens MainActivity.
                list = App.getInstance().accountId != 0L ? new Intent(context, MainActivity.class) :
                        new Intent(context, AppActivity.class);

                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target: activities
                // above it are closed, and if it is already on top it receives the intent through
                // onNewIntent instead of being recreated.
                list.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // addParentStack places MainActivity's declared parent activities under the target
                // so Back leads through them; it is built from MainActivity here even when the
                // target is AppActivity.
                TaskStackBuilder stackBuilderList = TaskStackBuilder.create(context);
                stackBuilderList.addParentStack(MainActivity.class);
                stackBuilderList.addNextIntent(list);
                // Request code 0 together with FLAG_UPDATE_CURRENT means a matching earlier
                // PendingIntent is reused with its extras replaced, not duplicated.
                PendingIntent pendingIntentList = stackBuilderList.getPendingIntent(0, pendingIntentFlags);
                builderList.setContentIntent(pendingIntentList);

                NotificationManager notificationManagerList = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelList;
                // Channels exist only from API 26; before that NotificationCompat ignores the
                // channel id. Creating a channel whose id already exists does not change the
                // importance the user or the first creation set, so editing IMPORTANCE_HIGH here
                // does not reach devices that already have the channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelList = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerList.createNotificationChannel(notificationChannelList);
                }

                builderList.setPriority(3);
                // Auto-cancel removes the notification from the shade once it is tapped.
                builderList.setAutoCancel(true);
                Notification notificationAllMessages = builderList.build();
                // Each branch posts with id 0, so a new notification from this service replaces
                // the previous one and only the latest stays visible.
                notificationManagerList.notify(0, notificationAllMessages);
                break;

            // Type 2 needs only a signed-in user; unlike most branches it does not compare the
            // payload accountId with App.accountId.
            case 2:

                if (App.getInstance().accountId == 0L) {
                    return;
                }

                NotificationCompat.Builder builderNoti = new NotificationCompat.Builder(context, "my_channel_01");
                builderNoti.setSmallIcon(R.drawable.ic_action_push_notification);
                builderNoti.setContentTitle(name);
                builderNoti.setContentText(msg);

                // Always opens MainActivity, since the login check above already ruled out the
                // AppActivity case.
                Intent noti = new Intent(context, MainActivity.class);
                noti.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderNoti = TaskStackBuilder.create(context);
                stackBuilderNoti.addParentStack(MainActivity.class);
                stackBuilderNoti.addNextIntent(noti);
                PendingIntent pendingIntentNoti = stackBuilderNoti.getPendingIntent(0, pendingIntentFlags);
                builderNoti.setContentIntent(pendingIntentNoti);

                NotificationManager notificationManagerNoti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelNoti;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelNoti = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerNoti.createNotificationChannel(notificationChannelNoti);
                }

                builderNoti.setPriority(3);
                builderNoti.setAutoCancel(true);
                Notification notificationNoti = builderNoti.build();
                notificationManagerNoti.notify(0, notificationNoti);
                break;

            // Type 3 uses the textual account guard: Long.toString(42) is "42", so payload "42"
            // passes while "042" or " 42" returns without effect.
            case 3:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                // The counter is raised before the preference check, so a muted event still
                // counts: with notificationsCount 4 and likes turned off it becomes 5 and no
                // notification is shown.
                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                // Only the value 1 enables these notifications; 0 or any other value ends the
                // branch after counting.
                if (App.getInstance().allowLikesNotifications != 1) {
                    return;
                }

                // The body is a fixed string resource; the payload msg is ignored for this type.
                String msgLike = context.getString(R.string.label_gcm_like);
                NotificationCompat.Builder builderLike = new NotificationCompat.Builder(context, "my_channel_01");
                builderLike.setSmallIcon(R.drawable.ic_action_push_notification);
                builderLike.setContentTitle(name);
                builderLike.setContentText(msgLike);

                Intent notification = new Intent(context, MainActivity.class);
                // pageId 3 travels to MainActivity as an int extra; with request code 0 and
                // FLAG_UPDATE_CURRENT, an earlier pending intent to the same activity gets this
                // value too.
                notification.putExtra("pageId", 3);
                notification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderLike = TaskStackBuilder.create(context);
                stackBuilderLike.addParentStack(MainActivity.class);
                stackBuilderLike.addNextIntent(notification);
                PendingIntent pendingIntentLike = stackBuilderLike.getPendingIntent(0, pendingIntentFlags);
                builderLike.setContentIntent(pendingIntentLike);

                NotificationManager notificationManagerLike = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerLike.createNotificationChannel(notificationChannel);
                }

                builderLike.setPriority(3);
                builderLike.setAutoCancel(true);
                Notification notificationLike = builderLike.build();
                notificationManagerLike.notify(0, notificationLike);
                break;

            // Type 6 follows the same steps as type 3, but is gated by allowCommentsNotifications
            // and uses label_gcm_comment as its text.
            case 6:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowCommentsNotifications != 1) {
                    return;
                }

                String msgComment = context.getString(R.string.label_gcm_comment);
                NotificationCompat.Builder builderComment = new NotificationCompat.Builder(context, "my_channel_01");
                builderComment.setSmallIcon(R.drawable.ic_action_push_notification);
                builderComment.setContentTitle(name);
                builderComment.setContentText(msgComment);

                Intent comment = new Intent(context, MainActivity.class);
                comment.putExtra("pageId", 3);
                comment.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderComment = TaskStackBuilder.create(context);
                stackBuilderComment.addParentStack(MainActivity.class);
                stackBuilderComment.addNextIntent(comment);
                PendingIntent pendingIntentComment = stackBuilderComment.getPendingIntent(0, pendingIntentFlags);
                builderComment.setContentIntent(pendingIntentComment);

                NotificationManager notificationManagerComment = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelComment;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelComment = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerComment.createNotificationChannel(notificationChannelComment);
                }

                builderComment.setPriority(3);
                builderComment.setAutoCancel(true);
                Notification notificationComment = builderComment.build();
                notificationManagerComment.notify(0, notificationComment);
                break;

            // Type 7 follows the same steps, gated by allowFriendRequestsNotifications, with
            // label_gcm_friend_request as text and pageId 3.
            case 7:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowFriendRequestsNotifications != 1) {
                    return;
                }

                String msgFriendRequest = context.getString(R.string.label_gcm_friend_request);
                NotificationCompat.Builder builderFriendRequest = new NotificationCompat.Builder(context, "my_channel_01");
                builderFriendRequest.setSmallIcon(R.drawable.ic_action_push_notification);
                builderFriendRequest.setContentTitle(name);
                builderFriendRequest.setContentText(msgFriendRequest);

                Intent friend_request = new Intent(context, MainActivity.class);
                friend_request.putExtra("pageId", 3);
                friend_request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderFriendRequest = TaskStackBuilder.create(context);
                stackBuilderFriendRequest.addParentStack(MainActivity.class);
                stackBuilderFriendRequest.addNextIntent(friend_request);
                PendingIntent pendingIntentFriendRequest = stackBuilderFriendRequest.getPendingIntent(0, pendingIntentFlags);
                builderFriendRequest.setContentIntent(pendingIntentFriendRequest);

                NotificationManager notificationManagerFriendRequest = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelFriendRequest;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelFriendRequest = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerFriendRequest.createNotificationChannel(notificationChannelFriendRequest);
                }

                builderFriendRequest.setPriority(3);
                builderFriendRequest.setAutoCancel(true);
                Notification notificationFriendRequest = builderFriendRequest.build();
                notificationManagerFriendRequest.notify(0, notificationFriendRequest);
                break;

            // Type 8 checks the account but neither raises a counter nor consults a preference,
            // and it shows the payload msg rather than a string resource.
            case 8:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                NotificationCompat.Builder builderProfile = new NotificationCompat.Builder(context, "my_channel_01");
                builderProfile.setSmallIcon(R.drawable.ic_action_push_notification);
                builderProfile.setContentTitle(name);
                builderProfile.setContentText(msg);

                Intent profile;

                // No pageId extra is added here, so MainActivity receives only the launch flags.
                profile = new Intent(context, MainActivity.class);
                profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderProfile = TaskStackBuilder.create(context);
                stackBuilderProfile.addParentStack(MainActivity.class);
                stackBuilderProfile.addNextIntent(profile);
                PendingIntent pendingIntentProfile = stackBuilderProfile.getPendingIntent(0, pendingIntentFlags);
                builderProfile.setContentIntent(pendingIntentProfile);

                NotificationManager notificationManagerProfile = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelProfile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelProfile = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerProfile.createNotificationChannel(notificationChannelProfile);
                }

                builderProfile.setPriority(3);
                builderProfile.setAutoCancel(true);
                Notification notificationProfile = builderProfile.build();
                notificationManagerProfile.notify(0, notificationProfile);
                break;

            // Type 9 either updates an open conversation by broadcast or raises the message
            // counter and may notify.
            case 9:
                // Logs each type 9 arrival at error level before any account check.
                Log.e("FCM", "New Message");

                // Numeric account guard: Long.valueOf parses the payload, so "042" matches account
                // 42, while a non-numeric accountId throws NumberFormatException here instead of
                // returning quietly.
                if (App.getInstance().accountId == 0L || Long.valueOf(data_accountId) != App.getInstance().accountId) {
                    return;
                }

                // If App.currentChatId equals the payload id, say 17 and "17", the open
                // conversation gets the message by broadcast and neither the counter nor a
                // notification is touched; a non-numeric id throws NumberFormatException.
                if (App.getInstance().currentChatId == Integer.valueOf(data_id)) {
                    Intent broadcastIntent = new Intent("com.zenvedex.social.chat");
                    // setPackage limits delivery to receivers in this app. Receivers must register
                    // for the action "com.zenvedex.social.chat" and read the extras under these
                    // exact names and types (int, long, String).
                    broadcastIntent.setPackage(context.getPackageName());
                    // task 0 and status 100 are the same fixed pair sent on the chat, seen,
                    // typing_start and typing_end broadcasts in this class.
                    broadcastIntent.putExtra("task", 0);
                    broadcastIntent.putExtra("status", 100);

                    // Numeric extras are parsed here, so a non-numeric msgId, msgFromUserId,
                    // msgFromUserState, msgFromUserVerify or msgCreateAt throws before anything is
                    // sent. msgCreateAt must also fit an int: 2147483647 parses, 2147483648
                    // throws.
                    broadcastIntent.putExtra("msgId", Integer.valueOf(data_msgId));
                    broadcastIntent.putExtra("msgFromUserId", Long.valueOf(data_msgFromUserId));
                    broadcastIntent.putExtra("msgFromUserState", Integer.valueOf(data_msgFromUserState));
                    broadcastIntent.putExtra("msgFromUserVerify", Integer.valueOf(data_msgFromUserVerify));
                    // These values are already non-null Strings, defaulted to "" above, so
                    // String.valueOf passes them through unchanged.
                    broadcastIntent.putExtra("msgFromUserUsername", String.valueOf(data_msgFromUserUsername));
                    broadcastIntent.putExtra("msgFromUserFullname", String.valueOf(data_msgFromUserFullname));
                    broadcastIntent.putExtra("msgFromUserPhotoUrl", String.valueOf(data_msgFromUserPhotoUrl));
                    broadcastIntent.putExtra("msgMessage", String.valueOf(data_msgMessage));
                    broadcastIntent.putExtra("msgImgUrl", String.valueOf(data_msgImgUrl));
                    broadcastIntent.putExtra("msgCreateAt", Integer.valueOf(data_msgCreateAt));
                    broadcastIntent.putExtra("msgDate", String.valueOf(data_msgDate));
                    broadcastIntent.putExtra("msgTimeAgo", String.valueOf(data_msgTimeAgo));

                    // sendBroadcast returns at once; receivers run later on their own thread, so
                    // nothing after this line can depend on them having seen the message.
                    context.sendBroadcast(broadcastIntent);

                    return;

                } else {

                    // The count moves only from 0 to 1 on this path: with messagesCount 0 it
                    // becomes 1, with 3 it stays 3.
                    if (App.getInstance().messagesCount == 0) {
                        App.getInstance().setMessagesCount(App.getInstance().messagesCount + 1);
                    }

                    // As in the other branches, the counter step above happens even when message
                    // notifications are off.
                    if (App.getInstance().allowMessagesNotifications != 1) {
                        return;
                    }

                    String msgMessage = context.getString(R.string.label_gcm_message);
                    NotificationCompat.Builder builderMessage = new NotificationCompat.Builder(context, "my_channel_01");
                    builderMessage.setSmallIcon(R.drawable.ic_action_push_notification);
                    builderMessage.setContentTitle(name);
                    builderMessage.setContentText(msgMessage);

                    // Chat notifications open DialogsActivity rather than MainActivity, with a
                    // boolean extra fcm set to true and DialogsActivity's own parent stack
                    // underneath.
                    Intent message = new Intent(context, DialogsActivity.class);
                    message.putExtra("fcm", true);

                    message.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    TaskStackBuilder stackBuilderMessage = TaskStackBuilder.create(context);
                    stackBuilderMessage.addParentStack(DialogsActivity.class);
                    stackBuilderMessage.addNextIntent(message);
                    PendingIntent pendingIntentMessage = stackBuilderMessage.getPendingIntent(0, pendingIntentFlags);
                    builderMessage.setContentIntent(pendingIntentMessage);

                    NotificationManager notificationManagerMessage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel notificationChannelMessage;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationChannelMessage = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                        notificationManagerMessage.createNotificationChannel(notificationChannelMessage);
                    }

                    builderMessage.setPriority(3);
                    builderMessage.setAutoCancel(true);
                    Notification notificationMessage = builderMessage.build();
                    notificationManagerMessage.notify(0, notificationMessage);
                }
                break;

            // Type 10 raises the notification counter and, if allowCommentReplyNotifications is 1,
            // shows label_gcm_comment_reply opening MainActivity with pageId 3.
            case 10:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowCommentReplyNotifications != 1) {
                    return;
                }

                String msgCommentReply = context.getString(R.string.label_gcm_comment_reply);
                NotificationCompat.Builder builderCommentReply = new NotificationCompat.Builder(context, "my_channel_01");
                builderCommentReply.setSmallIcon(R.drawable.ic_action_push_notification);
                builderCommentReply.setContentTitle(name);
                builderCommentReply.setContentText(msgCommentReply);

                Intent commentReply = new Intent(context, MainActivity.class);
                commentReply.putExtra("pageId", 3);
                commentReply.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderCommentReply = TaskStackBuilder.create(context);
                stackBuilderCommentReply.addParentStack(MainActivity.class);
                stackBuilderCommentReply.addNextIntent(commentReply);
                PendingIntent pendingIntentCommentReply = stackBuilderCommentReply.getPendingIntent(0, pendingIntentFlags);
                builderCommentReply.setContentIntent(pendingIntentCommentReply);

                NotificationManager notificationManagerCommentReply = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelCommentReply;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelCommentReply = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerCommentReply.createNotificationChannel(notificationChannelCommentReply);
                }

                builderCommentReply.setPriority(3);
                builderCommentReply.setAutoCancel(true);
                Notification notificationCommentReply = builderCommentReply.build();
                notificationManagerCommentReply.notify(0, notificationCommentReply);
                break;

            // Type 12 updates newFriendsCount instead of notificationsCount and checks no
            // preference flag, so it posts a notification whenever the account matches.
            case 12:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                // The field is changed directly, not through a setter, and showCounters is then
                // called explicitly on App.
                App.getInstance().newFriendsCount += 1;
                App.getInstance().showCounters();

                String msgFriendRequestAccepted = context.getString(R.string.label_gcm_friend_request_accepted);
                NotificationCompat.Builder builderFriendRequestAccepted = new NotificationCompat.Builder(context, "my_channel_01");
                builderFriendRequestAccepted.setSmallIcon(R.drawable.ic_action_push_notification);
                builderFriendRequestAccepted.setContentTitle(name);
                builderFriendRequestAccepted.setContentText(msgFriendRequestAccepted);

                Intent request = new Intent(context, MainActivity.class);
                // pageId is 1 here, while the other MainActivity branches that set it pass 3.
                request.putExtra("pageId", 1);
                request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderFriendRequestAccepted = TaskStackBuilder.create(context);
                stackBuilderFriendRequestAccepted.addParentStack(MainActivity.class);
                stackBuilderFriendRequestAccepted.addNextIntent(request);
                PendingIntent pendingIntentFriendRequestAccepted = stackBuilderFriendRequestAccepted.getPendingIntent(0, pendingIntentFlags);
                builderFriendRequestAccepted.setContentIntent(pendingIntentFriendRequestAccepted);

                NotificationManager notificationManagerFriendRequestAccepted = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel notificationChannelFriendRequestAccepted;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelFriendRequestAccepted = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerFriendRequestAccepted.createNotificationChannel(notificationChannelFriendRequestAccepted);
                }

                builderFriendRequestAccepted.setPriority(3);
                builderFriendRequestAccepted.setAutoCancel(true);
                Notification notificationFriendRequestAccepted = builderFriendRequestAccepted.build();
                notificationManagerFriendRequestAccepted.notify(0, notificationFriendRequestAccepted);

                break;

            // Type 14 follows the counter-then-preference pattern, gated by
            // allowGiftsNotifications and labelled with label_gcm_gift.
            case 14:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowGiftsNotifications != 1) {
                    return;
                }

                String msgGift = context.getString(R.string.label_gcm_gift);
                NotificationCompat.Builder builderGift = new NotificationCompat.Builder(context, "my_channel_01");
                builderGift.setSmallIcon(R.drawable.ic_action_push_notification);
                builderGift.setContentTitle(name);
                builderGift.setContentText(msgGift);

                Intent gift = new Intent(context, MainActivity.class);
                gift.putExtra("pageId", 3);
                gift.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderGift = TaskStackBuilder.create(context);
                stackBuilderGift.addParentStack(MainActivity.class);
                stackBuilderGift.addNextIntent(gift);
                PendingIntent pendingIntentGift = stackBuilderGift.getPendingIntent(0, pendingIntentFlags);
                builderGift.setContentIntent(pendingIntentGift);

                NotificationManager notificationManagerGift = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelGift;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelGift = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerGift.createNotificationChannel(notificationChannelGift);
                }

                builderGift.setPriority(3);
                builderGift.setAutoCancel(true);
                Notification notificationGift = builderGift.build();
                notificationManagerGift.notify(0, notificationGift);
                break;

            // Type 15 is a seen receipt: with a matching signed-in account it only broadcasts
            // com.zenvedex.social.seen, carrying no message data, when that conversation is open,
            // and returns either way.
            case 15:
                if (App.getInstance().accountId != 0L && Long.valueOf(data_accountId) == App.getInstance().accountId) {
                    Log.e("SEEN", "IN LISTENER");

                    // The id comparison needs a numeric payload id, as in type 9; a value like "x"
                    // throws NumberFormatException.
                    if (App.getInstance().currentChatId == Integer.valueOf(data_id)) {
                        Intent seenIntent = new Intent("com.zenvedex.social.seen");
                        seenIntent.setPackage(context.getPackageName());
                        seenIntent.putExtra("task", 0);
                        seenIntent.putExtra("status", 100);
                        context.sendBroadcast(seenIntent);

                        return;

                    } else {
                        return;
                    }
                }

            // Type 27 signals that typing started: after the numeric account guard it broadcasts
            // com.zenvedex.social.typing_start only to the open conversation and shows no
            // notification.
            case 27:

                if (App.getInstance().accountId == 0L || Long.valueOf(data_accountId) != App.getInstance().accountId) {
                    return;
                }

                if (App.getInstance().currentChatId == Integer.valueOf(data_id)) {
                    Intent typingStartIntent = new Intent("com.zenvedex.social.typing_start");
                    typingStartIntent.setPackage(context.getPackageName());
                    typingStartIntent.putExtra("task", 0);
                    typingStartIntent.putExtra("status", 100);
                    context.sendBroadcast(typingStartIntent);

                    return;

                } else {
                    return;
                }

            // Type 28 mirrors type 27 with the com.zenvedex.social.typing_end action.
            case 28:

                if (App.getInstance().accountId == 0L || Long.valueOf(data_accountId) != App.getInstance().accountId) {
                    return;
                }

                if (App.getInstance().currentChatId == Integer.valueOf(data_id)) {
                    Intent typingEndIntent = new Intent("com.zenvedex.social.typing_end");
                    typingEndIntent.setPackage(context.getPackageName());
                    typingEndIntent.putExtra("task", 0);
                    typingEndIntent.putExtra("status", 100);
                    context.sendBroadcast(typingEndIntent);
                    return;

                } else {
                    return;
                }

            // Type 18 runs the same steps as type 10, sharing both allowCommentReplyNotifications
            // and the label_gcm_comment_reply text.
            case 18:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowCommentReplyNotifications != 1) {
                    return;
                }

                String msgNewCommentReply = context.getString(R.string.label_gcm_comment_reply);
                NotificationCompat.Builder builderNewCommentReply = new NotificationCompat.Builder(context, "my_channel_01");
                builderNewCommentReply.setSmallIcon(R.drawable.ic_action_push_notification);
                builderNewCommentReply.setContentTitle(name);
                builderNewCommentReply.setContentText(msgNewCommentReply);

                Intent newCommentReply = new Intent(context, MainActivity.class);
                newCommentReply.putExtra("pageId", 3);
                newCommentReply.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderNewCommentReply = TaskStackBuilder.create(context);
                stackBuilderNewCommentReply.addParentStack(MainActivity.class);
                stackBuilderNewCommentReply.addNextIntent(newCommentReply);
                PendingIntent pendingIntentNewCommentReply = stackBuilderNewCommentReply.getPendingIntent(0, pendingIntentFlags);
                builderNewCommentReply.setContentIntent(pendingIntentNewCommentReply);

                NotificationManager notificationManagerNewCommentReply = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelNewCommentReply;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelNewCommentReply = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerNewCommentReply.createNotificationChannel(notificationChannelNewCommentReply);
                }

                builderNewCommentReply.setPriority(3);
                builderNewCommentReply.setAutoCancel(true);
                Notification notificationNewCommentReply = builderNewCommentReply.build();
                notificationManagerNewCommentReply.notify(0, notificationNewCommentReply);
                break;

            // Type 19 runs the same steps as type 6, with allowCommentsNotifications and
            // label_gcm_comment.
            case 19:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowCommentsNotifications != 1) {
                    return;
                }

                String msgNewComment = context.getString(R.string.label_gcm_comment);
                NotificationCompat.Builder builderNewComment = new NotificationCompat.Builder(context, "my_channel_01");
                builderNewComment.setSmallIcon(R.drawable.ic_action_push_notification);
                builderNewComment.setContentTitle(name);
                builderNewComment.setContentText(msgNewComment);

                Intent newComment = new Intent(context, MainActivity.class);
                newComment.putExtra("pageId", 3);
                newComment.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderNewComment = TaskStackBuilder.create(context);
                stackBuilderNewComment.addParentStack(MainActivity.class);
                stackBuilderNewComment.addNextIntent(newComment);
                PendingIntent pendingIntentNewComment = stackBuilderNewComment.getPendingIntent(0, pendingIntentFlags);
                builderNewComment.setContentIntent(pendingIntentNewComment);

                NotificationManager notificationManagerNewComment = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelNewComment;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelNewComment = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerNewComment.createNotificationChannel(notificationChannelNewComment);
                }

                builderNewComment.setPriority(3);
                builderNewComment.setAutoCancel(true);
                Notification notificationNewComment = builderNewComment.build();
                notificationManagerNewComment.notify(0, notificationNewComment);
                break;

            // Type 20 runs the same steps as type 3, with allowLikesNotifications and
            // label_gcm_like.
            case 20:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                if (App.getInstance().allowLikesNotifications != 1) {
                    return;
                }

                String msgNewLike = context.getString(R.string.label_gcm_like);
                NotificationCompat.Builder builderNewLike = new NotificationCompat.Builder(context, "my_channel_01");
                builderNewLike.setSmallIcon(R.drawable.ic_action_push_notification);
                builderNewLike.setContentTitle(name);
                builderNewLike.setContentText(msgNewLike);

                Intent newLike = new Intent(context, MainActivity.class);
                newLike.putExtra("pageId", 3);
                newLike.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderNewLike = TaskStackBuilder.create(context);
                stackBuilderNewLike.addParentStack(MainActivity.class);
                stackBuilderNewLike.addNextIntent(newLike);
                PendingIntent pendingIntentNewLike = stackBuilderNewLike.getPendingIntent(0, pendingIntentFlags);
                builderNewLike.setContentIntent(pendingIntentNewLike);

                NotificationManager notificationManagerNewLike = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannelNewLike;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelNewLike = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerNewLike.createNotificationChannel(notificationChannelNewLike);
                }

                builderNewLike.setPriority(3);
                builderNewLike.setAutoCancel(true);
                Notification notificationNewLike = builderNewLike.build();
                notificationManagerNewLike.notify(0, notificationNewLike);
                break;

            // Type 1004 counts and then notifies with label_gcm_profile_photo_reject; no
            // preference flag can turn it off.
            case 1004:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                String msgProfilePhoto = context.getString(R.string.label_gcm_profile_photo_reject);
                NotificationCompat.Builder builderProfilePhoto = new NotificationCompat.Builder(context, "my_channel_01");
                builderProfilePhoto.setSmallIcon(R.drawable.ic_action_push_notification);
                builderProfilePhoto.setContentTitle(name);
                builderProfilePhoto.setContentText(msgProfilePhoto);

                Intent profile_photo = new Intent(context, MainActivity.class);
                profile_photo.putExtra("pageId", 3);
                profile_photo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderProfilePhoto = TaskStackBuilder.create(context);
                stackBuilderProfilePhoto.addParentStack(MainActivity.class);
                stackBuilderProfilePhoto.addNextIntent(profile_photo);
                PendingIntent pendingIntentProfilePhoto = stackBuilderProfilePhoto.getPendingIntent(0, pendingIntentFlags);
                builderProfilePhoto.setContentIntent(pendingIntentProfilePhoto);

                NotificationManager notificationManagerProfilePhoto = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel notificationChannelProfilePhoto;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelProfilePhoto = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerProfilePhoto.createNotificationChannel(notificationChannelProfilePhoto);
                }

                builderProfilePhoto.setPriority(3);
                builderProfilePhoto.setAutoCancel(true);
                Notification notificationProfilePhoto = builderProfilePhoto.build();
                notificationManagerProfilePhoto.notify(0, notificationProfilePhoto);

                break;

            // Type 1008 matches type 1004 but uses label_gcm_profile_cover_reject; it too counts
            // and notifies without a preference check.
            case 1008:

                if (App.getInstance().accountId == 0L || !Long.toString(App.getInstance().accountId).equals(data_accountId)) {
                    return;
                }

                App.getInstance().setNotificationsCount(App.getInstance().notificationsCount + 1);

                String msgProfileCover = context.getString(R.string.label_gcm_profile_cover_reject);
                NotificationCompat.Builder builderProfileCover = new NotificationCompat.Builder(context, "my_channel_01");
                builderProfileCover.setSmallIcon(R.drawable.ic_action_push_notification);
                builderProfileCover.setContentTitle(name);
                builderProfileCover.setContentText(msgProfileCover);

                Intent profile_cover = new Intent(context, MainActivity.class);
                profile_cover.putExtra("pageId", 3);
                profile_cover.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilderProfileCover = TaskStackBuilder.create(context);
                stackBuilderProfileCover.addParentStack(MainActivity.class);
                stackBuilderProfileCover.addNextIntent(profile_cover);
                PendingIntent pendingIntentProfileCover = stackBuilderProfileCover.getPendingIntent(0, pendingIntentFlags);
                builderProfileCover.setContentIntent(pendingIntentProfileCover);

                NotificationManager notificationManagerProfileCover = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel notificationChannelProfileCover;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelProfileCover = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManagerProfileCover.createNotificationChannel(notificationChannelProfileCover);
                }

                builderProfileCover.setPriority(3);
                builderProfileCover.setAutoCancel(true);
                Notification notificationProfileCover = builderProfileCover.build();
                notificationManagerProfileCover.notify(0, notificationProfileCover);

                break;
        }
    }


    /**
     * Shared by onMessageSent and onDeletedMessages; it writes the given text at error level under
     * the tag "Message", inside a fixed prefix and quotes, and returns nothing.
     */
    public final void logMessage(String logString) {
        Log.e("Message", "Could not parse malformed JSON: \"" + logString + "\"");
    }
}
