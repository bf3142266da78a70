/*
 * Applies a chat load reply to ChatFragment: a reply without error stores msgId and chatId and
 * prepends the returned messages to the fragment's list. The labeled blocks route success, a JSON
 * parse failure and any other throwable through the same cleanup: clear loadingMore, hide the
 * loading view, refresh the adapter, then show or hide loadMoreButton. A detached fragment is only
 * logged.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import model.ChatMessage;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatLoadResponseListener implements Response.Listener<JSONObject> {
    public final ChatFragment chatFragment;

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject object = (JSONObject) response;
        if (chatFragment.isAdded() && chatFragment.getActivity() != null) {
            l1: {
                l2: {
                    try {
                        try {
                            // A reply whose error flag is true changes no fragment data, but it
                            // still goes through the cleanup below.
                            if (!object.getBoolean("error")) {
                                // These values are stored for ChatHistoryRequest to send on the next
                                // load.
                                chatFragment.msgId = object.getInt("msgId");
                                chatFragment.chatId = object.getInt("chatId");
                                if (object.has("messages")) {
                                    JSONArray messages = object.getJSONArray("messages");
                                    // loadedCount holds the size of this batch only, not the size
                                    // of the whole list.
                                    chatFragment.loadedCount = messages.length();
                                    if (chatFragment.loadedCount > 0) {
                                        // Older messages go to the top of the list
                                        for (int i = 0; i < messages.length(); i++) {
                                            JSONObject messageObject = (JSONObject) messages.get(i);
                                            ChatMessage message = new ChatMessage(messageObject);
                                            // Each message is inserted at index 0, so the batch
                                            // ends up in reverse array order: an array of A, B, C
                                            // yields C, B, A above the existing messages.
                                            chatFragment.messages.add(0, message);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error jumps past block l2 to the cleanup that follows it,
                            // skipping the success-path cleanup so the cleanup runs once.
                            break l2;
                        }
                    } catch (Throwable e) {
                        ChatFragment chat = chatFragment;
                        chat.loadingMore = Boolean.FALSE;
                        chat.hideLoading();
                        chatFragment.adapter.notifyDataSetChanged();
                        ChatFragment chat1 = chatFragment;
                        if (chat1.messagesCount <= chat1.listView.getAdapter().getCount() - 1) {
                            chatFragment.loadMoreButton.setVisibility(View.GONE);
                        } else {
                            chatFragment.loadMoreButton.setVisibility(View.VISIBLE);
                        }
                        // Any other throwable gets the same cleanup and is then rethrown.
                        throw e;
                    }
                    ChatFragment chat = chatFragment;
                    chat.loadingMore = Boolean.FALSE;
                    chat.hideLoading();
                    chatFragment.adapter.notifyDataSetChanged();
                    ChatFragment chat1 = chatFragment;
                    // Hide the load-more header once every message is shown
                    if (chat1.messagesCount <= chat1.listView.getAdapter().getCount() - 1) {
                        chatFragment.loadMoreButton.setVisibility(View.GONE);
                        return;
                    }
                    // Leaving l1 skips the parse-failure cleanup and goes straight to showing the
                    // button.
                    break l1;
                }
                ChatFragment chat = chatFragment;
                chat.loadingMore = Boolean.FALSE;
                chat.hideLoading();
                chatFragment.adapter.notifyDataSetChanged();
                ChatFragment chat1 = chatFragment;
                // Same check as above: with messagesCount 20 and an adapter count of 21, 20 <= 20
                // hides the button; with an adapter count of 15 it falls through to show it.
                if (chat1.messagesCount <= chat1.listView.getAdapter().getCount() - 1) {
                    chatFragment.loadMoreButton.setVisibility(View.GONE);
                    return;
                }
            }
            // Reached when messagesCount exceeds the adapter count minus one, on either path.
            chatFragment.loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            Log.e("ERROR", "ChatFragment Not Added to Activity");
        }
    }

    public ChatLoadResponseListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }
}
