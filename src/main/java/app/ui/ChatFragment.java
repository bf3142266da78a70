/*
 * One chat screen. loadChat queues the first page; initMessageList attaches the adapter and
 * updateSeenStatus ends that load. send() also learns the chatId of a new chat, stores it as
 * App.currentChatId and only then registers the four broadcast receivers; onDestroyView undoes
 * both steps. A picture takes two steps: uploadPicture posts the file with OkHttp, and
 * onImageUploaded turns the returned URL into a message through send(). loading, requestInProgress
 * and the shared progress dialog mark running requests.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.social.ui.ChatAdapter;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ChatMessage;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import social.api.ApiRequest;
import social.api.EmptyResponseListener1;

/**
 * One chat: loads the messages (chat.get), older ones from the list header (chat.getPrevious),
 * sends text and pictures (messages.new, items.uploadImg) and the typing marks (chat.typing),
 * removes the chat (chat.remove) and shows the live message / seen / typing broadcasts of the push
 * service while it is open.
 */
public class ChatFragment extends Fragment {

    /**
     * Request codes that tell the picker result and the permission answer apart from other results
     * the fragment may receive.
     */
    public static final int SELECT_IMAGE = 1;
    public static final int STORAGE_PERMISSION = 2;

    /**
     * The other user's id and the chat id, both read from the starting intent. chatId 0 means no
     * chat exists yet; send() replaces it with the id the server returns.
     */
    public long profileId = 0;
    public int chatId = 0;
    public int msgId = 0;
    /**
     * Counts the messages added here, one per successful send or live broadcast.
     */
    public int messagesCount = 0;
    public long fromUserId = 0;
    public long toUserId = 0;

    /**
     * Shared with the ChatAdapter created in onCreateView, so adding here and calling
     * notifyDataSetChanged updates the list.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public ChatAdapter adapter;
    public int loadedCount = 0;
    public View loadMoreButton;
    public ListView listView;
    public TextView typingView;
    public EmojiconEditText messageText;

    /**
     * imgUrl holds the uploaded picture's URL until send() runs. messageToSend is the trimmed text
     * for the next send.
     */
    public String imgUrl = "";
    public String messageToSend = "";
    public Boolean requestInProgress = false;
    public boolean loading = false;
    /**
     * The last typing state sent with chat.typing, so that only changes produce a request.
     */
    public boolean typing = false;
    public Boolean loadingMore = false;

    /**
     * Created on first use and reused by every request on this screen.
     */
    public ProgressDialog progressDialog;
    /**
     * Registered together and unregistered together. A non-null chatReceiver marks that all four
     * are registered.
     */
    public BroadcastReceiver chatReceiver, seenReceiver, typingStartReceiver, typingEndReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Missing extras default to 0, which for chatId means the chat has not been created yet.
        Intent intent = getActivity().getIntent();
        profileId = intent.getLongExtra("profileId", 0);
        chatId = intent.getIntExtra("chatId", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        listView = view.findViewById(R.id.listView);
        typingView = view.findViewById(R.id.typing);
        messageText = view.findViewById(R.id.messageText);

        View header = inflater.inflate(R.layout.chat_load_more_header, listView, false);
        loadMoreButton = header.findViewById(R.id.loadMoreButton);
        // The header goes in before initMessageList attaches the adapter, so it sits above the
        // first message and carries the load-more button.
        listView.addHeaderView(header);
        adapter = new ChatAdapter(getActivity(), messages);

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        view.findViewById(R.id.sendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of only whitespace trims to empty and sends nothing.
                messageToSend = messageText.getText().toString().trim();
                if (messageToSend.length() > 0) {
                    // Cleared so that a text message does not carry the URL of an earlier picture.
                    imgUrl = "";
                    send();
                }
            }
        });
        // Typing start when the field gets text, typing end when it is cleared (also by a send).
        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes send a request: typing "h" then "hi" sends 1 once, and deleting
                // back to empty sends 0. With chatId 0 nothing is sent, because there is no chat
                // to mark.
                if (chatId != 0 && typing != (s.length() > 0)) {
                    typing = s.length() > 0;
                    sendTyping();
                }
            }
        });
        view.findViewById(R.id.addImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePicture();
            }
        });

        // The first page is requested as soon as the view exists.
        loadChat();
        return view;
    }

    public void loadChat() {
        // Set here and cleared by updateSeenStatus when the first load ends.
        requestInProgress = true;
        App.getInstance().addToRequestQueue(new ChatGetRequest(this, new ChatLoadCallback(this), new ChatErrorListener(this)));
    }

    public void loadMore() {
        // loadingMore marks a load of older messages. The progress dialog blocks input while it
        // runs.
        loadingMore = true;
        loading = true;
        showProgress();
        App.getInstance().addToRequestQueue(new ChatHistoryRequest(this, new ChatLoadResponseListener(this), new ChatHistoryErrorListener(this)));
    }

    /** Joins the list to the adapter once the first page is known. */
    public void initMessageList() {
        // The adapter is attached once; later calls only scroll to the end.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        // getCount includes the header row. With 3 messages it returns 4, and selection 3 is the
        // last message.
        listView.setSelection(listView.getCount() - 1);
    }

    /** chat.get marks the other side's messages seen on the server; the loading ends here. */
    public void updateSeenStatus() {
        for (ChatMessage message : messages) {
            // Mirrors the server-side change locally, so the adapter shows the other side's
            // messages as read without another request.
            if (message.profileId != App.getInstance().accountId) message.seen = 1;
        }
        requestInProgress = false;
        hideLoading();
    }

    /** Listens to the push service's broadcasts for this chat (App.currentChatId). */
    public void registerChatCallback() {
        // Prevents duplicate registration, since send() calls this after every successful message.
        if (chatReceiver != null) return;
        chatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing int and long extras become 0, and missing strings become null.
                ChatMessage message = new ChatMessage();
                message.id = intent.getIntExtra("msgId", 0);
                message.profileId = intent.getLongExtra("msgFromUserId", 0);
                message.username = intent.getStringExtra("msgFromUserUsername");
                message.fullname = intent.getStringExtra("msgFromUserFullname");
                message.photoUrl = intent.getStringExtra("msgFromUserPhotoUrl");
                message.message = intent.getStringExtra("msgMessage");
                message.imgUrl = intent.getStringExtra("msgImgUrl");
                message.createAt = intent.getIntExtra("msgCreateAt", 0);
                message.date = intent.getStringExtra("msgDate");
                message.timeAgo = intent.getStringExtra("msgTimeAgo");
                // An arriving message ends the other side's typing indicator.
                typingView.setVisibility(View.GONE);
                messages.add(message);
                messagesCount++;
                adapter.notifyDataSetChanged();
                listView.setSelection(listView.getCount() - 1);
            }
        };
        seenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (ChatMessage message : messages) {
                    // A seen broadcast marks every message sent by this account as read.
                    if (message.profileId == App.getInstance().accountId) message.seen = 1;
                }
                adapter.notifyDataSetChanged();
            }
        };
        typingStartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                typingView.setVisibility(View.VISIBLE);
            }
        };
        typingEndReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                typingView.setVisibility(View.GONE);
            }
        };
        Context context = getActivity();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(context, chatReceiver, new IntentFilter("com.zenvedex.social.chat"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, seenReceiver, new IntentFilter("com.zenvedex.social.seen"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, typingStartReceiver, new IntentFilter("com.zenvedex.social.typing_start"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, typingEndReceiver, new IntentFilter("com.zenvedex.social.typing_end"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // One null check covers all four receivers, because they are registered together.
        if (chatReceiver != null) {
            Context context = getActivity();
            context.unregisterReceiver(chatReceiver);
            context.unregisterReceiver(seenReceiver);
            context.unregisterReceiver(typingStartReceiver);
            context.unregisterReceiver(typingEndReceiver);
            // Cleared so that registerChatCallback registers again if a new view is created.
            chatReceiver = null;
        }
        // Resets the open-chat marker that send() set.
        App.getInstance().currentChatId = 0;
        // Dismisses a dialog left open by a request that is still running, so it does not outlive
        // the view.
        hideLoading();
    }

    /** messages.new with the typed text and/or the uploaded picture (imgUrl). */
    public void send() {
        // Without a connection no request is queued, and loading stays false.
        if (!App.getInstance().isConnected()) {
            Toast.makeText(getActivity(), getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        showProgress();
        // Copied now because getParams runs later, when Volley builds the body. Changing the
        // fields after this does not alter the message.
        final String text = messageToSend;
        final String image = imgUrl;
        App.getInstance().addToRequestQueue(new ApiRequest(com.android.volley.Request.Method.POST, App.SERVER_URL + "api/v2/method/messages.new", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment is detached, and getText and Toast need
                // an attached activity.
                if (!isAdded() || getActivity() == null) return;
                loading = false;
                hideLoading();
                // A reply with no error key counts as a failure.
                if (!response.optBoolean("error", true)) {
                    // The first message of a new chat creates the chat, and the server's chatId
                    // replaces 0. If the key is absent, the current value stays.
                    chatId = response.optInt("chatId", chatId);
                    App.getInstance().currentChatId = chatId;
                    JSONObject message = response.optJSONObject("message");
                    if (message != null) {
                        messages.add(new ChatMessage(message));
                        messagesCount++;
                    }
                    // The typing 0 that clearing triggers now goes out, because chatId is set even
                    // for the first message of a new chat.
                    messageText.setText("");
                    messageToSend = "";
                    initMessageList();
                    adapter.notifyDataSetChanged();
                    // Live updates start only once the chat exists and App.currentChatId names it.
                    registerChatCallback();
                } else {
                    Toast.makeText(getActivity(), getText(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
                }
            }
        }, new ChatFragmentErrorListener(this)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("chatId", Integer.toString(chatId));
                params.put("profileId", Long.toString(profileId));
                params.put("message", text);
                params.put("imgUrl", image);
                return params;
            }
        });
    }

    /** chat.typing: 1 when the user started typing in this chat, 0 when the field is empty again. */
    public void sendTyping() {
        // Captured at call time so that a later edit before the request runs cannot change the
        // value sent.
        final boolean start = typing;
        // The reply is ignored and no error listener is given, so a failed typing mark is silently
        // dropped.
        App.getInstance().addToRequestQueue(new ApiRequest(com.android.volley.Request.Method.POST, App.SERVER_URL + "api/v2/method/chat.typing", new EmptyResponseListener1(), null) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("chatId", Integer.toString(chatId));
                params.put("profileId", Long.toString(profileId));
                params.put("typing", start ? "1" : "0");
                return params;
            }
        });
    }

    public String storagePermission() {
        // From API 33, reading pictures needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public void choosePicture() {
        if (ContextCompat.checkSelfPermission(getActivity(), storagePermission()) != PackageManager.PERMISSION_GRANTED) {
            // On a grant, onRequestPermissionsResult calls this method again, which rechecks the
            // permission and opens the picker.
            requestPermissions(new String[]{storagePermission()}, STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION) return;
        // grantResults is empty when the permission request was interrupted, and that is treated
        // as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choosePicture();
        } else {
            Snackbar.make(getView(), getString(R.string.label_grant_storage_permission), Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_enable, new StoragePermissionClickListener(this)).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so nothing happens.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadPicture(data.getData());
        }
    }

    /** Copies the picked picture to a temporary file and uploads it (items.uploadImg). */
    public void uploadPicture(Uri uri) {
        // One fixed file in the cache directory, overwritten by each upload.
        File file = new File(getActivity().getCacheDir(), "chat_upload.jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copied in 8 KB chunks. try-with-resources closes both streams, also when the copy
            // fails.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure to open or read the picture, including a null stream, shows the error
            // toast and uploads nothing.
            Toast.makeText(getActivity(), getText(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        showProgress();
        // Multipart form for items.uploadImg: the credentials plus the file under "uploaded_file"
        // as image/jpeg.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("accountId", Long.toString(App.getInstance().accountId))
                .addFormDataPart("accessToken", App.getInstance().accessToken)
                .addFormDataPart("uploaded_file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        Request request = new Request.Builder().url(App.SERVER_URL + "api/v2/method/items.uploadImg").post(body).build();
        // Cleared before the upload so that onImageUploaded sends no message unless a new URL is
        // stored.
        imgUrl = "";
        // OkHttp runs the call on its own thread and hands the result to ChatImageUploadCallback.
        new OkHttpClient().newCall(request).enqueue(new ChatImageUploadCallback(this, file));
    }

    /** After items.uploadImg: sends the picture message when the upload gave a URL. */
    public void onImageUploaded() {
        loading = false;
        hideLoading();
        // A null or empty imgUrl means the upload produced no picture, so no message is sent.
        if (imgUrl != null && imgUrl.length() > 0) {
            // The typed text goes with the picture, so one message carries both.
            messageToSend = messageText.getText().toString().trim();
            send();
        }
    }

    public void removeChat() {
        loading = true;
        showProgress();
        App.getInstance().addToRequestQueue(new RemoveChatRequest(this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded() || getActivity() == null) return;
                loading = false;
                hideLoading();
                // Any reply handed to this listener closes the chat screen.
                getActivity().finish();
            }
        }, new ChatFragmentErrorListener(this)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_remove is handled here; other items go to the default handling.
        if (item.getItemId() == R.id.action_remove) {
            removeChat();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getText(R.string.msg_loading));
            // Not cancelable, so the user cannot dismiss it while a request runs; it closes
            // through hideLoading.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        // Calling this with no dialog, or with one already hidden, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
