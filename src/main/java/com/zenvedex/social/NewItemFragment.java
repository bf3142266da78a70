package com.zenvedex.social;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zenvedex.social.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.social.ui.MediaAdapter;
import app.ui.ImageUploadCallback;
import app.ui.ItemEditRequest;
import app.ui.ItemImagesRequest;
import app.ui.NewItemDismissListener;
import app.ui.NewItemErrorListener2;
import app.ui.NewItemItemsListener;
import app.ui.NewItemPostRequest;
import app.ui.NewItemRefreshListener;
import app.ui.NewItemResponseListener;
import app.ui.OpenAppSettingsClickListener;
import app.ui.PickImagesClickListener;
import model.Item;
import model.Media;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Post editor. A new post, an edit of "item" or a repost of "repost" (by NewItemActivity's
 * extras). Picked images are uploaded one after another; the post goes out with the send action.
 */
public class NewItemFragment extends Fragment {

    public Item item;
    public long groupId = 0;
    public int position = 0;
    public boolean loading = false;

    public ArrayList<Media> mediaList = new ArrayList<>();
    public MediaAdapter mediaAdapter;
    public AlertDialog chooseDialog;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<String> imagesLauncher;
    public ProgressDialog progressDialog;
    public OkHttpClient client = new OkHttpClient();

    public EditText postEdit;
    public RecyclerView mediaView;

    public NewItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);

        // "item" opens an edit of that post, "repost" a new post that reposts it.
        Intent intent = getActivity().getIntent();
        position = intent.getIntExtra("position", 0);
        if (intent.hasExtra("item")) {
            item = intent.getParcelableExtra("item");
            // The post's own image first, then its extra images (item.getImages).
            if (item.getImageUrl().length() > 0) {
                mediaList.add(new Media("", item.getImageUrl(), "", 0));
            }
            App.getInstance().addToRequestQueue(new ItemImagesRequest(this, new NewItemItemsListener(this), new NewItemErrorListener2(this)));
        } else {
            item = new Item(new JSONObject());
            if (intent.hasExtra("repost")) {
                Item repost = intent.getParcelableExtra("repost");
                item.repostId = repost.id;
            }
        }
        groupId = item.groupId;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);

        mediaAdapter = new MediaAdapter(getActivity(), mediaList);
        mediaAdapter.listener = new MediaClickHandler();

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                if (Boolean.TRUE.equals(result.get(permission))) {
                    pickImages();
                } else if (getView() != null) {
                    Snackbar.make(getView(), getString(R.string.label_grant_storage_permission), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.action_settings), new OpenAppSettingsClickListener(NewItemFragment.this)).show();
                }
            }
        });
        imagesLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new ActivityResultCallback<List<Uri>>() {
            @Override
            public void onActivityResult(List<Uri> uris) {
                onImagesPicked(uris);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_item, container, false);

        if (loading && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        postEdit = (EditText) rootView.findViewById(R.id.postEdit);
        postEdit.setText(item.getPost());

        mediaView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mediaView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mediaView.setAdapter(mediaAdapter);

        Button addImageButton = (Button) rootView.findViewById(R.id.addImageButton);
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });

        updateView();

        return rootView;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_post:
                send();
                return true;
            default:
                return false;
        }
    }

    /** Queues items.edit for an existing post, otherwise items.new. */
    public void send() {
        item.post = postEdit.getText().toString().trim();

        loading = true;
        showProgress();

        if (item.id != 0) {
            App.getInstance().addToRequestQueue(new ItemEditRequest(this, new NewItemResponseListener(this), new NewItemRefreshListener(this)));
        } else {
            App.getInstance().addToRequestQueue(new NewItemPostRequest(this, new NewItemResponseListener(this), new NewItemRefreshListener(this)));
        }
    }

    public void showChooseDialog() {
        TextView option = new TextView(getActivity());
        option.setText(R.string.action_add_image);
        option.setPadding(48, 48, 48, 48);
        option.setOnClickListener(new PickImagesClickListener(this));

        chooseDialog = new AlertDialog.Builder(getActivity()).setView(option).create();
        chooseDialog.setOnDismissListener(new NewItemDismissListener(this));
        chooseDialog.show();
    }

    public void pickImages() {
        imagesLauncher.launch("image/*");
    }

    /** Copies each picked image to a local file, lists it, then starts the uploads. */
    public void onImagesPicked(List<Uri> uris) {
        int from = mediaList.size();
        for (int i = 0; i < uris.size(); i++) {
            File file = new File(getActivity().getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            mediaList.add(new Media(file.getAbsolutePath(), "", "", 0));
        }
        updateView();
        uploadImage(from);
    }

    /** Uploads the first image from this position on that has a local file but no address yet. */
    public void uploadImage(int from) {
        for (int i = from; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            if (media.type == 0 && media.url().length() == 0 && media.path.length() > 0) {
                loading = true;
                showProgress();

                File file = new File(media.path);
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("accountId", Long.toString(App.getInstance().accountId))
                        .addFormDataPart("accessToken", App.getInstance().accessToken)
                        .addFormDataPart("uploaded_file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                        .build();
                Request request = new Request.Builder()
                        .url(App.SERVER_URL + "api/v2/method/items.uploadImg")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new ImageUploadCallback(this, i));
                return;
            }
        }
        loading = false;
        hideLoading();
    }

    public void onImageUploaded(int index) {
        updateView();
        uploadImage(index + 1);
    }

    public void updateView() {
        if (mediaView != null) {
            mediaAdapter.notifyDataSetChanged();
            mediaView.setVisibility(mediaList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The post is stored: back with the item (as the server stored it) and its position. */
    public void onRequestComplete() {
        loading = false;
        hideLoading();

        Intent intent = new Intent();
        intent.putExtra("item", item);
        intent.putExtra("position", position);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void onRequestError() {
        loading = false;
        hideLoading();

        Toast.makeText(getActivity(), getString(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.hideLoading();
    }

    /** Clicks on the attached media: 0 opens the image, 1 removes it from the post. */
    public class MediaClickHandler implements MediaAdapter.MediaListener {

        @Override
        public void onMediaAction(int position, int action) {
            Media media = mediaList.get(position);
            if (action == 1) {
                mediaList.remove(position);
                // Without its own image the post takes one of the images left.
                if (media.url().equals(item.getImageUrl())) {
                    item.imageUrl = "";
                }
                updateView();
            } else if (media.url().length() > 0) {
                ArrayList<Media> images = new ArrayList<>();
                images.add(media);
                Intent intent = new Intent(getActivity(), MediaViewerActivity.class);
                intent.putParcelableArrayListExtra("images", images);
                startActivity(intent);
            }
        }
    }
}
