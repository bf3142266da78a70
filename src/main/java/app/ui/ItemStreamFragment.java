/*
 * Fragment that loads and shows a list of items from the item.get endpoint, for the itemId taken
 * from the host activity's intent. onCreate builds or restores the item list and its
 * TimelineAdapter. onCreateView wires the views and the adapter's action callback and starts a
 * load unless the state was restored. loadItems clears the list, posts the request and refills the
 * list from the reply, and every change to the list is followed by notifyDataSetChanged. Per-item
 * actions open a bottom sheet of buttons or a repost dialog, and results from started activities
 * come back through onActivityResult.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import app.social.ui.TimelineAdapter;
import social.api.ApiRequest;
import model.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemStreamFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public TextView messageView;
    public ImageView splashView;

    /**
     * Created or restored in onCreate and passed to the TimelineAdapter; positions from adapter
     * callbacks and activity results index into this list.
     */
    public ArrayList<Item> items;
    public TimelineAdapter adapter;
    /**
     * Number of entries in the last item.get reply. It is reset to 0 before each reply is parsed,
     * so it stays 0 on an error reply or when the items key is absent.
     */
    public int loadedCount = 0;
    /**
     * True when onCreate found saved state; onCreateView then skips the first load and shows the
     * restored items.
     */
    public Boolean restoring = false;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced on every action 14, so it refers to the most recently shown menu sheet.
     */
    public BottomSheetDialog sheetDialog;
    public View bottomSheetView;
    /**
     * Sent as itemId with item.get; onCreate sets it from the host activity's intent extra, which
     * defaults to 0.
     */
    public long itemId;

    /**
     * Behaviour of the bottom sheet inside the layout; here it is only collapsed before a dialog
     * sheet opens.
     */
    public BottomSheetBehavior bottomSheet;

    /**
     * Called after every load, whether it succeeds or fails. It refreshes the adapter, then either
     * shows the empty message when there are no rows or hides the message and the splash, and
     * finally stops the swipe-refresh spinner.
     */
    public void updateViewState() {

        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            // isVisible is false while the fragment is hidden or not attached, so the empty
            // message is only set while the fragment is on screen.
            if (isVisible()) {
                showEmptyMessage(getText(R.string.label_empty_list).toString());
            }
        } else { //показываем список
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Asks the user to confirm a repost of the item at this position. Yes starts NewItemActivity
     * with request code 12, passing the position and the item as "repost"; case 12 in
     * onActivityResult uses that position to update the same row.
     */
    public void showRepostDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getText(R.string.label_post_share));
        builder.setMessage(getText(R.string.label_post_share_desc));//устанавливаем сообщение alert диалога
        builder.setCancelable(true);
        builder.setNegativeButton(getText(R.string.action_no), new ShareCancelListener());
        builder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The item is looked up by position in the current list when yes is tapped, not
                // when the dialog opened.
                Item item = items.get(position);

                Intent intent = new Intent(getActivity(), NewItemActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("repost", item);

                startActivityForResult(intent, 12);
            }
        });

        builder.show(); //show alert dialog

    }

    /**
     * Applies results from activities started with request code 10 (an edited item) or 12 (a
     * repost). Other codes, and any result other than RESULT_OK, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){

            case 10:
                switch (resultCode){
                    case Activity.RESULT_OK:
                        // The position falls back to 0 when the result carries no "position"
                        // extra.
                        int position = data.getIntExtra("position",0);

                        // Replaces the row at the returned position with the "item" parcel from
                        // the result extras.
                        if (data.getExtras() != null) {
                            Item item = data.getExtras().getParcelable("item");
                            items.set(position, item);
                        }

                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            case 12:
                switch (resultCode){
                    case Activity.RESULT_OK:

                        // The repost is counted locally and not reloaded from the server. The row
                        // is flagged as reposted by this account and its count is raised by one,
                        // for example from 4 to 5.
                        int position = data.getIntExtra("position",0);

                        Item item = items.get(position);
                        item.myRepost = true;
                        item.repostsCount += 1;

                        adapter.notifyDataSetChanged();
                        break;
                }
        }
    }


    /**
     * Inflates the stream layout, binds the views and installs the adapter's action callback and a
     * single-column grid. It then shows the list, the empty message or a loading message. The
     * adapter and items must already exist, which onCreate ensures.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_stream, container, false);

        refreshLayout = layout.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);

        messageView = layout.findViewById(R.id.message);
        splashView = layout.findViewById(R.id.splash);

        bottomSheetView = layout.findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        NestedScrollView scrollView = layout.findViewById(R.id.nested_view);
        recyclerView = layout.findViewById(R.id.recycler_view);

        // Action 14 opens the per-item menu sheet and action 15 asks for a repost; other action
        // codes do nothing.
        adapter.listener = new TimelineAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(final Item item, int action, final int position) {

                switch (action) {
                    case 14:

                        // The sheet inside the layout is collapsed before the dialog sheet opens
                        // over it.
                        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED){
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }

                        View view = getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);

                        final MaterialRippleLayout loginButton = view.findViewById(R.id.login_button);
                        final MaterialRippleLayout signupButton = view.findViewById(R.id.signup_button);
                        // The shared sheet layout also holds login, signup, pin, link and copy-url
                        // entries, and this screen hides all of them.
                        loginButton.setVisibility(View.GONE);
                        signupButton.setVisibility(View.GONE);

                        final MaterialRippleLayout editButton = view.findViewById(R.id.edit_button);
                        final MaterialRippleLayout deleteButton = view.findViewById(R.id.delete_button);
                        final MaterialRippleLayout shareButton = view.findViewById(R.id.share_button);
                        final MaterialRippleLayout repostButton = view.findViewById(R.id.repost_button);
                        final MaterialRippleLayout reportButton = view.findViewById(R.id.report_button);
                        MaterialRippleLayout linkButton = view.findViewById(R.id.open_url_button);

                        MaterialRippleLayout pinButton = view.findViewById(R.id.pin_button);
                        pinButton.setVisibility(View.GONE);

                        MaterialRippleLayout copyUrlButton = view.findViewById(R.id.copy_url_button);
                        linkButton.setVisibility(View.GONE);
                        copyUrlButton.setVisibility(View.GONE);

                        // The item is read from this fragment's list by position; the listeners
                        // below receive this object.
                        Item profileItem = items.get(position);

                        // The owner gets delete, plus edit only for original posts (repostId 0).
                        // Items from other accounts offer repost and report instead. Share is not
                        // toggled here.
                        if (profileItem.fromUserId == App.getInstance().accountId){
                            //item owner
                            editButton.setVisibility(View.GONE);
                            if (profileItem.repostId == 0) {
                                editButton.setVisibility(View.VISIBLE);
                            }

                            deleteButton.setVisibility(View.VISIBLE);
                            repostButton.setVisibility(View.GONE);
                            reportButton.setVisibility(View.GONE);

                        } else { //not owned item

                            editButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            repostButton.setVisibility(View.VISIBLE);
                            reportButton.setVisibility(View.VISIBLE);

                        }

                        // Each listener gets this fragment together with the position or the item,
                        // so it acts on the row the sheet was opened for.
                        editButton.setOnClickListener(new RepostClickListener(ItemStreamFragment.this, profileItem, position));
                        deleteButton.setOnClickListener(new DeleteConfirmClickListener(ItemStreamFragment.this, position));
                        shareButton.setOnClickListener(new ShareProfileItemClickListener(ItemStreamFragment.this, position));
                        repostButton.setOnClickListener(new RepostItemClickListener(ItemStreamFragment.this, position));
                        reportButton.setOnClickListener(new ReportDialogOpener(ItemStreamFragment.this, position));
                        copyUrlButton.setOnClickListener(new StreamCopyUrlListener(ItemStreamFragment.this, profileItem));
                        linkButton.setOnClickListener(new StreamOpenUrlListener(ItemStreamFragment.this, profileItem));

                        // A new dialog is built on each tap and stored in sheetDialog, replacing
                        // the earlier reference.
                        sheetDialog = new BottomSheetDialog(getActivity());

                        sheetDialog.setContentView(view);


                        // add FLAG_TRANSLUCENT_STATUS flag:
                        sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        sheetDialog.show();

                        // The layout params are applied after show(). The window's attributes are
                        // copied and only width and height are changed to match the parent, so the
                        // other attributes are kept.
                        Dialog dialog = ItemStreamFragment.this.sheetDialog;
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                        Window window = dialog.getWindow();

                        params.copyFrom(window.getAttributes());
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        dialog.getWindow().setAttributes(params);

                        // StreamSheetDismissListener receives this fragment and is called when the
                        // sheet closes.
                        sheetDialog.setOnDismissListener(new StreamSheetDismissListener(ItemStreamFragment.this));

                        break;

                    case 15:

                        // A repost is refused with a toast when the current account wrote the item
                        // or matches its repostFromUserId. This check uses the callback's item
                        // argument rather than items.get(position).
                        if (item.fromUserId != App.getInstance().accountId && item.repostFromUserId != App.getInstance().accountId) {
                            showRepostDialog(position);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.msg_not_make_repost), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    }
                }

        };

        // With one column the grid layout manager lays the items out as a vertical list.
        int columnCount = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);

        // The first display reflects whatever the adapter already holds, which after a restore is
        // the saved list.
        if (adapter.getItemCount() == 0) {
            //сообщение лист пуст
            showEmptyMessage(getText(R.string.label_empty_list).toString());
        } else {
            //показываем список
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }


        // A fresh fragment replaces that message with a loading text and sends the first request.
        // A restored fragment keeps its saved items and makes no network call.
        if (!restoring) {
            showEmptyMessage(getText(R.string.msg_loading_2).toString());
            loadItems();
        }


        return layout;
    }



    @Override
    public void onRefresh() {
        // Without a connection no request is sent and the spinner stops at once, so the current
        // list stays on screen.
        if (App.getInstance().isConnected()) {
            loadItems();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears the list before the request is sent, so the screen is empty while loading and the
     * reply replaces the old items instead of being appended to them. Both callbacks end in
     * updateViewState.
     */
    public void loadItems() {
        refreshLayout.setRefreshing(true);

        items.clear();
        adapter.notifyDataSetChanged();

        String url = App.SERVER_URL + "api/v2/method/item.get";

        ApiRequest request = new ApiRequest(Request.Method.POST,
                url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A reply that arrives after the fragment has left its activity is dropped
                        // before any view is touched.
                        if (!isAdded() || getActivity() == null) {
                            // To break quickly and ensure that the fragment is added to the activity before updating the UI
                            Log.e("ERROR", "ViewItemFragment Not Added to Activity");
                            return;
                        }

                        JSONObject jsonResponse = (JSONObject) response;
                        try {
                            // Reset before parsing, so a reply with error true, a reply without
                            // items or a reply that fails to parse leaves loadedCount at 0.
                            loadedCount = 0;

                            if (!jsonResponse.getBoolean("error")) {

                                if (jsonResponse.has("items")) {

                                    JSONArray jsonArray = jsonResponse.getJSONArray("items");
                                    loadedCount = jsonArray.length();

                                    if (loadedCount > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                            // Each array element becomes an Item with ad set to 0.
                                            // An element that fails to parse throws and ends the
                                            // loop, and the items added before it are kept: if
                                            // element 3 of 5 fails, elements 0 to 2 remain. The
                                            // finally block still refreshes the view.
                                            Item item = new Item(jsonObject);
                                            item.ad = 0;
                                            items.add(item);
                                        }
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            updateViewState();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded() || getActivity() == null) {
                            // To break quickly and ensure that the fragment is added to the activity before updating the UI
                            Log.e("ERROR", "ViewItemFragment Not Added to Activity");
                            return;
                        }
                        // A failed request still refreshes the view state, so the spinner stops
                        // and the empty message appears.
                        updateViewState();
                        Log.e("STREAM error", error.toString());
                    }
                }) {
            // Volley builds this body at send time, so itemId is read at that moment; the language
            // sent is always "en".
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("itemId", Long.toString(itemId));
                params.put("language", "en");


                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);

    }

    /**
     * Shows the given text together with the splash image; updateViewState and onCreateView hide
     * both again once rows exist.
     */
    public void showEmptyMessage(String text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super  .onAttach(activity);
    }

    /**
     * Runs before onCreateView and creates the items list and the adapter that onCreateView needs.
     * Saved state restores the list and the restoring flag; a first start gets an empty list with
     * restoring set to false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new TimelineAdapter(getActivity(), items);
            restoring = savedInstanceState.getBoolean("restore");
            itemId = savedInstanceState.getLong("itemId");
        } else {
            items = new ArrayList<>();
            adapter = new TimelineAdapter(getActivity(), items);
            restoring = false;
            itemId = 0;
        }

        // Whichever branch ran above, itemId ends up as the host intent's "itemId" extra, or 0
        // when the extra is absent.
        itemId = getActivity().getIntent().getLongExtra("itemId", 0);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Saves the current items under the same keys that onCreate reads, with "restore" set to true,
     * so a recreated fragment shows them without reloading.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("restore", true);
        outState.putLong("itemId", itemId);
        outState.putParcelableArrayList("State Adapter Data", items);

    }
}
