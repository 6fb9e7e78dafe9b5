/*
 * Fetches every celebyte response once, when the screen is set up, and shows them in a
 * three-column grid. If the call fails or the server reports a status other than 1, it shows the
 * no-data label and a toast instead. initUi binds the views and enqueues the request tagged 329.
 * The layout manager, spacing decoration and adapter are built only in getApiResponse, after the
 * data arrives. GridSpacingItemDecoration spreads a fixed pixel gap across the columns so the gaps
 * between and around cells come out equal.
 */
package com.sg.draletia.activity.celebByte;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.utils.DensityUtils;
import com.sg.draletia.R;
import com.sg.draletia.adapter.CelebyteResponseAdapter;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.models.CelebyteResponseModel;

import java.util.ArrayList;

public class CelebByteAllVideosActivity extends BaseActivity implements ApiResponseErrorCallback {
    private RecyclerView myMessageRv;
    private TextView no_Data_Found;
    private ImageView button_back;
    String celeb_id;
    private ArrayList<CelebyteResponseModel.CelebyteData> mcelebyteArrayList;
    private CelebyteResponseAdapter mCelebyteListAdapter;

    @Override
    protected void initUi() {
        myMessageRv = findViewById(R.id.my_celebyte_messages_rv);
        no_Data_Found = findViewById(R.id.no_data_found);
        button_back = findViewById(R.id.button_back);
        button_back.setOnClickListener(v -> {
            finish();
        });
        // Request code 329 routes the reply back to getApiResponse, so the grid stays empty until
        // the callback runs.
        ApiConstants.API_INTERFACE.getAllCelebyteResponse().enqueue(new ApiCallBack<>(this, this, 329, false));

    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == 329) {

            BaseResponseModel responseModel = (BaseResponseModel) response;

            if (responseModel.status == 1) {
                mcelebyteArrayList = new ArrayList<>();
                // The items are copied into a new list, so the adapter holds its own ArrayList
                // rather than the response model's list.
                mcelebyteArrayList.addAll(((CelebyteResponseModel) responseModel.data).celebyteData);
                myMessageRv.setLayoutManager(new GridLayoutManager(this, 3));
                int spanCount = 3; // 3 columns
                // Rect offsets are in pixels, so the 10dp gap is converted first.
                int spacing = DensityUtils.dpToPx(10);
                boolean includeEdge = true;
                myMessageRv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                mCelebyteListAdapter = new CelebyteResponseAdapter(this, mcelebyteArrayList);
                myMessageRv.setAdapter(mCelebyteListAdapter);
                mCelebyteListAdapter.notifyDataSetChanged();
            } else {
                no_Data_Found.setVisibility(View.VISIBLE);
                showToast(responseModel.errorMsg);
            }


        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {

        // A transport failure takes the same path as a non-1 status but shows the throwable's
        // message as the toast.
        no_Data_Found.setVisibility(View.VISIBLE);
        showToast(throwable.getMessage());
    }

    @Override
    protected int getLayoutById() {
        return R.layout.viewallcelebyte;
    }

    /**
     * Gives each grid cell left, right, top and bottom offsets based on its column, so every cell
     * gets the same total horizontal gap.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {


        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is the adapter position modulo spanCount; for example, position 7 with 3
            // columns is column 1. This holds only while every item spans one cell.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked with spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30. Each inner gap is 10+20 or
                // 20+10, which is 30, matching the outer edges. Integer division truncates when
                // spacing is not a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row adds top space; every row adds bottom space, so vertical gaps
                // also equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same numbers give column 0 left 0 and right 20, column 1 left
                // 10 and right 10, column 2 left 20 and right 0. Outer edges get no space and
                // inner gaps still sum to 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Top space goes on every row except the first, so there is no gap above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
