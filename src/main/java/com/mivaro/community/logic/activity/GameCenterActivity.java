/*
 * Hosts a game center fragment under a titled bar with a back button. Both pull callbacks are
 * empty, and isLoginRequired returns false for this screen.
 */
package com.mivaro.community.logic.activity;

import android.os.Message;
import android.view.View;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.GameCenterFragment;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.widget.TopBarView;

/**
 * 游戏中心
 */
public class GameCenterActivity extends BaseRvActivity implements View.OnClickListener{

    private TopBarView topBar;
    private static final String TAG = GameCenterActivity.class.getSimpleName();

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_center;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        topBar.setTitle("游戏中心");
        // The activity itself handles clicks on the left layout, and onClick closes the screen.
        topBar.getLeftLayout().setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment is added only when the container is empty, so a recreated activity
        // keeps the restored copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fram_container) == null) {
            GameCenterFragment gcFragment = GameCenterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fram_container, gcFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        try{
            // Only the left layout's id closes the screen; any exception while handling the click
            // is printed rather than thrown.
            if (view.getId() == R.id.left_layout) {
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoginRequired() {
        // Overrides the base class's login check to return false for this screen.
        return false;
    }
}
