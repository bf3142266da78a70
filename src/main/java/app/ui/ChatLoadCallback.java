/*
 * Fills a chat screen from the server's chat-details reply. It copies chat ids and counters into
 * the fragment, publishes the open chat id app-wide, and appends the returned messages. It then
 * initialises the list, refreshes the adapter, registers the chat callback and updates seen
 * status. A reply that arrives after the fragment is detached is only logged.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import model.ChatMessage;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles The Chat Details Response
 * */
public final class ChatLoadCallback implements Response.Listener<JSONObject> {

    public final ChatFragment fragment;

    public ChatLoadCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {

        JSONObject jsonResponse = (JSONObject) response;

        if (fragment.isAdded() && fragment.getActivity() != null) {
            try {

                if (!jsonResponse.getBoolean("error")) {

                    fragment.msgId = jsonResponse.getInt("msgId");
                    fragment.chatId = jsonResponse.getInt("chatId");
                    fragment.messagesCount = jsonResponse.getInt("messagesCount");

                    App.getInstance().currentChatId = fragment.chatId;

                    fragment.fromUserId = jsonResponse.getLong("chatFromUserId");
                    fragment.toUserId = jsonResponse.getLong("chatToUserId");

                    // More than 20 messages in the chat means this first page is partial, so the
                    // load-more button is shown; with exactly 20 it stays hidden.
                    if (fragment.messagesCount > 20) {
                        fragment.loadMoreButton.setVisibility(View.VISIBLE);
                    }

                    if (jsonResponse.has("newMessagesCount")) {
                        App.getInstance().setMessagesCount(jsonResponse.getInt("newMessagesCount"));
                    }

                    if (jsonResponse.has("messages")) {

                        JSONArray arr = jsonResponse.getJSONArray("messages");
                        fragment.loadedCount = arr.length();

                        if (fragment.loadedCount > 0) {
                            // The array is walked from its last entry down to index 0, so three
                            // entries are appended in the order 2, 1, 0.
                            for (int i = arr.length() - 1; i > -1; i--) {

                                JSONObject jsonObject = (JSONObject) arr.get(i);

                                ChatMessage message = new ChatMessage(jsonObject);
                                fragment.messages.add(message);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                fragment.initMessageList();

                fragment.adapter.notifyDataSetChanged();

                fragment.registerChatCallback();

                fragment.updateSeenStatus();
            }
        } else {
            Log.e("ERROR", "ChatFragment Not Added to Activity");
        }
    }
}
