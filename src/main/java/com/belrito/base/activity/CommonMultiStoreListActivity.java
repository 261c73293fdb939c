/*
 * Fetches the store list from the application-config endpoint, hands the answer to
 * DeferredTaskRunnable on the UI thread, and shows the stores through StoreListAdapter. Tapping a
 * row saves its token in shared preferences and closes with RESULT_OK. A failed or still-pending
 * fetch leaves the list empty.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callbacks.DeferredTaskRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.MultiStoreDto;

/** The launcher's store choice (request 901): the backend's stores; a tapped store is saved and returned. */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {
    /**
     * Created with the screen, so the list has an adapter before any data arrives; tapped
     * positions index into its items.
     */
    public final StoreListAdapter storeListAdapter = new StoreListAdapter();
    public MultiStoreDto selectedStore;
    public ListView storeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        storeList = findViewById(R.id.storeList);
        storeList.setAdapter(storeListAdapter);
        storeList.setOnItemClickListener((parent, view, position, id) -> {
            selectedStore = storeListAdapter.items.get(position);
            // commit writes synchronously and reports success, and only a successful write returns
            // OK and finishes; otherwise the screen stays open.
            if (BelritoApplication.instance.prefs.edit().putString("multiStoreSelectedStore", selectedStore.getStoreToken()).commit()) {
                setResult(RESULT_OK);
                finish();
            }
        });
        try {
            new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).getApplicationConfigsAsync(new ApiCallback<List<MultiStoreDto>>() {
                // Failures are ignored, leaving the list empty with no message.
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) { }

                public void onSuccess(List<MultiStoreDto> result, int statusCode, Map<String, List<String>> headers) {
                    // Posted to the main thread, passing the flag true, the result in a
                    // one-element array, and this screen.
                    runOnUiThread(new DeferredTaskRunnable(true, new Object[]{result}, CommonMultiStoreListActivity.this));
                }

                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) { }

                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) { }
            });
        } catch (ApiException e) {
            // A request that cannot be started is only logged, and the list stays empty.
            e.printStackTrace();
        }
    }

    /** One row per store, its name. */
    public class StoreListAdapter extends BaseAdapter {
        public List<MultiStoreDto> items = new ArrayList<>();

        public int getCount() { return items.size(); }

        public Object getItem(int position) { return items.get(position); }

        /**
         * Ids are the row positions.
         */
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered, and inflates the platform's one-line item
            // layout only otherwise.
            TextView row = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            row.setText(items.get(position).getName());
            return row;
        }
    }
}
