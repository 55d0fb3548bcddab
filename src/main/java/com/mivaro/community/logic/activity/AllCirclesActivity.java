/*
 * Lets the user pick a circle. Categories appear in a left menu, and each chosen category shows
 * its circles in an AllCirclesFragment swapped into circle_list_container. A boolean extra read in
 * onPostInit, isTypeMode, chooses between two request params and is passed to every fragment. A
 * successful AllCircleQueryResult fills the menu, checks the first category and shows its
 * fragment. A failed or empty result shows NoDataView, whose refresh button sends the same request
 * again. Picking a circle in the fragment returns the fragment's bundle as RESULT_OK and closes
 * the screen. RxBus messages received between onCreate and onDestroy can reload the current
 * fragment.
 */
package com.mivaro.community.logic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.pp.sports.utils.ClickUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleMenuEntity;
import com.mivaro.community.entity.param.AllCircleQueryParam;
import com.mivaro.community.entity.param.AllCircleTypeParam;
import com.mivaro.community.entity.result.AllCircleQueryResult;
import com.mivaro.community.logic.adapter.CircleMenuAdapter;
import com.mivaro.community.logic.fragment.AllCirclesFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子
 */

public class AllCirclesActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout dataLayout;
    private NoDataView noDataView;
    private Button refreshButton;
    private RecyclerView menuRecycler;
    private CircleMenuAdapter menuAdapter;
    private AllCircleQueryParam queryParam;
    /**
     * The fragment currently in the container. It is replaced on every category change, and the
     * bus handler uses it to reload.
     */
    private AllCirclesFragment circlesFragment;

    private List<CircleMenuEntity> menuEntities = new ArrayList<>();
    /**
     * Id of the checked category. It is set to the first entry when the menu loads and updated on
     * each menu tap.
     */
    private String selectedCircleId = "";
    /**
     * Stays false until onPostInit reads the intent, and is then used for every request and
     * fragment.
     */
    private boolean isTypeMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_circles);
        // Registered here and unregistered in onDestroy, so bus messages only arrive while the
        // activity exists.
        RxBus.get().register(this);
    }

    @Override
    protected void initView() {
        dataLayout = (LinearLayout) findViewById(R.id.data_layout);
        noDataView = (NoDataView) findViewById(R.id.no_data_view);
        refreshButton = noDataView.getRefrushBtn();
        refreshButton.setOnClickListener(this);
        menuRecycler = (RecyclerView) findViewById(R.id.recycler_left_menu);

        topBarView.setTitle(getResources().getString(R.string.circle_cmnt_all_circles));

        menuRecycler.setLayoutManager(new LinearLayoutManager(this));

        menuAdapter = new CircleMenuAdapter(this, R.layout.item_all_circle_menu, menuEntities);
        menuRecycler.setAdapter(menuAdapter);

        menuAdapter.setListener(new CircleMenuAdapter.MenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                // Fast repeated taps are dropped, so they cannot start several fragment
                // transactions.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                selectedCircleId = menuEntities.get(position).id;
                // Tapping the already checked category does nothing more, so its fragment is not
                // rebuilt.
                if (menuEntities.get(position).isChecked) {
                    return;
                }
                // Exactly one entry stays checked: all are cleared before the tapped one is set.
                for (CircleMenuEntity menuEntity : menuEntities) {
                    menuEntity.isChecked = false;
                }
                menuEntities.get(position).isChecked = true;
                menuAdapter.notifyDataSetChanged();
                topBarView.setTitle(getResources().getString(R.string.circle_cmnt_all_circles));
                FragmentManager manager = getSupportFragmentManager();
                circlesFragment = AllCirclesFragment.newInstance(selectedCircleId, isTypeMode);
                circlesFragment.setListener(fragmentListener);
                // The commit runs at once, so circlesFragment is attached before any later reload.
                // Allowing state loss means it does not throw after the state has been saved.
                manager.beginTransaction().replace(R.id.circle_list_container, circlesFragment).commitNowAllowingStateLoss();

            }
        });
    }

    @Override
    protected void onPostInit() {
        // The extra defaults to false. It is read before the first request because it chooses the
        // request type.
        isTypeMode = getIntent().getBooleanExtra("", false);
        if (isTypeMode) {
            AllCircleTypeParam param = new AllCircleTypeParam();
            sendRequest(param, true);
        } else {
            AllCircleQueryParam param = new AllCircleQueryParam();
            sendRequest(param, true);
        }
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof AllCircleQueryResult) {
            AllCircleQueryResult result = (AllCircleQueryResult) data;
            // A retCode other than "0" shows the load-failed view. Success with an empty or
            // missing typeList shows the no-data view instead.
            if ("0".equals(result.retCode)) {
                if (result.data != null && result.data.typeList != null && result.data.typeList.size() > 0) {
                    if (result.data.typeList.size() > 0) {
                        // The first category is checked by default, and its id seeds the first
                        // fragment.
                        selectedCircleId = result.data.typeList.get(0).id;
                        result.data.typeList.get(0).isChecked = true;
                    }
                    menuRecycler.setVisibility(View.VISIBLE);
                    menuEntities.clear();
                    menuEntities.addAll(result.data.typeList);
                    menuAdapter.notifyDataSetChanged();

                    FragmentManager manager = getSupportFragmentManager();
                    circlesFragment = AllCirclesFragment.newInstance(selectedCircleId, isTypeMode);
                    circlesFragment.setListener(fragmentListener);
                    // Unlike a menu tap, this commit is queued rather than run at once.
                    manager.beginTransaction().replace(R.id.circle_list_container, circlesFragment).commitAllowingStateLoss();
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                } else {
                    dataLayout.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NO_DATA);
                }
            } else {
                dataLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setNoDataType(NoDataView.NoDataType.TYPE_LOAD_FAIL);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageResume("", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPagePause("", this);
    }

    /**
     * Passes the fragment's bundle through unchanged as this screen's result.
     */
    AllCirclesFragment.CircleSelectListener fragmentListener = new AllCirclesFragment.CircleSelectListener() {

        @Override
        public void onCircleSelected(final Bundle bundle) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            AllCirclesActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The refresh button comes from NoDataView. It resends the same kind of request as
        // onPostInit, based on isTypeMode.
        if (id == R.id.no_data_btn) {
            if (isTypeMode) {
                AllCircleTypeParam param = new AllCircleTypeParam();
                sendRequest(param, true);
            } else {
                AllCircleQueryParam param = new AllCircleQueryParam();
                sendRequest(param, true);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Any network error hides the data area and shows the load-failed view.
        dataLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataType(NoDataView.NoDataType.TYPE_LOAD_FAIL);
    }

    @Subscribe
    public void onRefreshAllCircle(String message) {
        // Only a matching message reloads the current fragment, and only if one exists. Any other
        // message is just logged.
        if (TextUtils.equals(message, "")) {
            Log.e("", "" + message);
            if (circlesFragment != null) {
                circlesFragment.reload();
            }
        } else {
            Log.e("", "" + message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
