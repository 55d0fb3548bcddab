/*
 * Lets the user compose a reply made of text blocks and up to six images, then posts it to the
 * server. initView wires the top bar and the editor so that publish is enabled from the editor's
 * text length or from imageCount. initData reads the target, club, remark and subject ids from the
 * launching Intent. submit walks the editor blocks and swaps each image for a braced random UUID
 * placeholder. It then validates the text, fills the shared params map and passes it with the
 * image paths to a CollectStatusPresenter, which reports back through handler messages read in
 * handleMessage.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gong.photoPicker.PhotoPicker;
import com.gong.photoPicker.utils.InstanceStateHelper;
import com.pp.sports.utils.AppUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.CommunityApplication;
import com.mivaro.community.R;
import com.mivaro.community.view.xrichtext.RichTextEditor;
import com.mivaro.live.view.dialog.Gif_Loading_Dialog;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.bean.RemarkPubResult;
import com.mivaro.sports.modulepublic.bean.RemarkRiskEntity;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.listener.UploadProgressListener;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ContextUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 回帖
 *
 */
public class RemarkPublishActivity extends BaseNmActivity implements View.OnClickListener {

    private RichTextEditor contentEditor;
    private TextView contentCountView;

    private CollectStatusPresenter publisher;
    /**
     * Kept on the activity and filled in submit, so each submit writes the same keys again before
     * the upload starts.
     */
    private Map<String, String> params = new HashMap<>();
    private String targetId;
    private String clubId;
    private String editHint;
    /**
     * Set true once an upload has been started and cleared only by the handled result messages in
     * handleMessage; while it is true, submit only shows a toast and returns.
     */
    private boolean submitting;
    private Gif_Loading_Dialog loadingDialog;
    /**
     * Number of inserted images. It rises by the count returned from the picker and drops on each
     * image click-back from the editor, and pickPhotos uses it to cap the total at six.
     */
    private int imageCount = 0;

    /**
     * Created in initData and dereferenced in onSaveInstanceState and onRestoreInstanceState, so
     * those calls depend on initData having run first.
     */
    private InstanceStateHelper photoPicker;
    public static final String RP_HINT_KEY = "rp_hint";
    /**
     * Written by layoutListener on every layout pass and read by the editor's touch listener to
     * decide whether to hide or show the soft keyboard.
     */
    private boolean keyboardVisible;
    /**
     * An empty or null value makes submit post to the save endpoint; any other value selects the
     * reply endpoint and is sent as remarkId.
     */
    private String remarkId = "";
    protected String subjectId = "";

    protected int getLayoutId() {
        return R.layout.activity_publish_remark;
    }

    @Override
    protected void initView() {
        topBarView.setLeftBtnText("取消");
        topBarView.setRightBtnText("发表");
        topBarView.setTitle("发表回帖");
        topBarView.getLeftBtn().setOnClickListener(this);
        topBarView.getRightBtn().setOnClickListener(this);

        topBarView.getLeftBtn().setTextColor(Color.BLACK);
        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
        // Publish starts disabled; only the text-change callback, the image click-back callback
        // and the picker result turn it back on.
        topBarView.getRightBtn().setEnabled(false);
        topBarView.setLeftLayoutVisibility(View.GONE);
        topBarView.setRightBtnVisibility(View.VISIBLE);
        topBarView.setLeftBtnVisibility(View.VISIBLE);

        contentEditor = (RichTextEditor) findViewById(R.id.remark_content_et);
        contentCountView = (TextView) findViewById(R.id.remark_content_out_tv);
        contentEditor.setOnImageClickBackListener(new RichTextEditor.OnImageClickBackListener() {
            @Override
            public void onImageClickBack() {
                // Enable state here follows only the remaining image count, e.g. going from 1
                // image to 0 disables publish regardless of any text.
                imageCount--;
                if(imageCount>0){
                    topBarView.getRightBtn().setTextColor(Color.BLACK);
                    topBarView.getRightBtn().setEnabled(true);
                }else{
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    topBarView.getRightBtn().setEnabled(false);
                }
            }
        });
        contentEditor.setOnTextChangeListener(new RichTextEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(int cur_length) {

                // Any non-zero length enables publish, and the counter label stays empty up to
                // 2000. Past that it shows the overflow as a negative number, e.g. 2005 characters
                // gives -5.
                if (cur_length > 0) {
                    topBarView.getRightBtn().setTextColor(Color.BLACK);
                    topBarView.getRightBtn().setEnabled(true);
                } else {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    topBarView.getRightBtn().setEnabled(false);
                }

                if (cur_length > 2000) {
                    contentCountView.setText(String.valueOf(2000 - cur_length));
                } else {
                    contentCountView.setText("");
                }
            }
        });

        RelativeLayout pictRl = (RelativeLayout) findViewById(R.id.remark_pict_rl);
        pictRl.setOnClickListener(this);

        contentEditor.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only while the root view has at most one child, and only on ACTION_UP;
                // returning false lets the editor still receive and handle the touch itself.
                if (((ViewGroup) contentEditor.getRootView()).getChildCount() <= 1) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (keyboardVisible) {
                            ContextUtils.hideSoftInput(new View[]{contentEditor});
                        } else {
                            // Focus and the keyboard request are posted with a 100 ms delay, so
                            // they run after this touch event has been processed.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    contentEditor.requestFocus();
                                    ContextUtils.showSoftInput(contentEditor);
                                }
                            }, 100);
                        }
                    }
                }

                return false;
            }
        });

        // The listener sits on the decor view, so every global layout pass refreshes
        // keyboardVisible for the touch handler above.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;

            // r.bottom is the bottom edge of the visible window area. Any gap from the display
            // height counts as the keyboard being open, e.g. 1920 − 1200 = 720 sets
            // keyboardVisible, while 1920 − 1920 clears it.
            int heightDifference = screenHeight - r.bottom;
            keyboardVisible = heightDifference != 0;
        }
    };


    @Override
    protected void initData() {
        targetId = getIntent().getStringExtra("");
        // The public hint key lets callers pass the placeholder text shown in the editor's first
        // block.
        editHint = getIntent().getStringExtra(RP_HINT_KEY);
        contentEditor.setFirstEditHint(editHint);
        clubId = getIntent().getStringExtra("clubId");
        remarkId = getIntent().getStringExtra("remarkId");
        subjectId = getIntent().getStringExtra("subjectId");

        photoPicker = new InstanceStateHelper(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Routes the top bar's left and right buttons and the picture row; cancel hides the
        // keyboard before finishing.
        if (v.getId() == R.id.left_btn) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.right_btn) {
            submit();
        } else if (v.getId() == R.id.remark_pict_rl) {
            pickPhotos();
        }
    }


    public void onBackPressedSupport() {
        ContextUtils.hideSoftInput(new View[]{contentEditor});
        finish();
    }

    /**
     * Built lazily on first use and then reused, so show, progress and dismiss calls from submit,
     * the upload listener and handleMessage all act on one dialog.
     */
    private Gif_Loading_Dialog getLoadingDialog(){
        if(loadingDialog==null)
            loadingDialog = new Gif_Loading_Dialog(this, R.style.Circle_teams_dialog2);

        return loadingDialog;
    }

    private void submit() {
        if (submitting) {
            ToastUtils.showToast("后台数据提交中,请您稍后");
            return;
        }

        List<RichTextEditor.EditData> editData = contentEditor.getEditDataList();

        StringBuilder contents = new StringBuilder();
        StringBuilder contentSrc = new StringBuilder();
        StringBuilder realContent = new StringBuilder();
        StringBuilder uuids = new StringBuilder();
        List<String> filePaths = new ArrayList<>();

        // Text blocks go into both contents, which is used for the checks, and contentSrc, which
        // is sent. Each image block adds a fresh placeholder to contentSrc, its path to filePaths
        // and the placeholder to the comma-joined uuids, so paths and uuids keep the same order.
        // Blocks with neither text nor image are skipped. E.g. text "hi", image A, image B gives
        // contentSrc "hi{u1}{u2}" and uuids "{u1},{u2}".
        for (RichTextEditor.EditData itemData : editData) {
            if (!TextUtils.isEmpty(itemData.text)) {
                contentSrc.append(itemData.text);
                contents.append(itemData.text);
            } else if (!TextUtils.isEmpty(itemData.imagePath)) {
                String uuidItem = "{"+UUID.randomUUID().toString()+"}";
                contentSrc.append(uuidItem);
                filePaths.add(itemData.imagePath);
                if (uuids.length() == 0) {
                    uuids.append(uuidItem);
                } else {
                    uuids.append("," + uuidItem);
                }
            }
        }

        // The 2000 limit counts text only; the image placeholders are not included.
        if (contents.length() > 2000) {
            ToastUtils.showToast(R.string.circle_content_upper_limit);
            return;
        }

        // Whitespace-only text with no images is rejected here, before the minimum-length check,
        // so it gets its own message.
        if (contents.toString().trim().length()==0 && filePaths.size() == 0) {
            ToastUtils.showToast(R.string.circle_no_content_limit);
            return;
        }

        // The five-character minimum is measured after trimming and applies only when no images
        // are attached, e.g. "ok" with one image passes.
        if (contents.toString().trim().length() < 5 && filePaths.size() == 0) {
            ToastUtils.showToast("内容至少5个字符，不要浪费展示你才华的机会");
            return;
        }

        ContextUtils.hideSoftInput(new View[]{contentEditor});


        // If the content is only placeholders, uuids without commas equals contentSrc and a fixed
        // text prefix is prepended. E.g. contentSrc "{u1}{u2}" matches uuids "{u1},{u2}", while
        // "hi{u1}" does not.
        if(contentSrc.toString().equals(uuids.toString().replaceAll(",","")) ){
            realContent.append("分享图片");
            realContent.append(contentSrc.toString());
        }else{
            realContent.append(contentSrc.toString());
        }


        params.put("targetId", targetId);
        params.put("content", realContent.toString());
        params.put("uuids", uuids.toString());
        params.put("clubId", clubId);
        // String concatenation turns a null subjectId into the text "null" rather than putting a
        // null value in the map.
        params.put("subjectId", "" + subjectId);
        params.put("AppVersionAndroid", "" + AppUtils.getVersionName());

        String url = "";
        if (TextUtils.isEmpty(remarkId)) {
            url = "/remark/save";
        } else {
            params.put("remarkId", remarkId);
            url = "/remark/reply";
        }

        params.put("detect", CollectionUtils.getDetectData(Collector.SCENE.OTHER));
        // The device token is added only when a provider has been registered.
        if (DfpTokenHolder.tokenProvider != null) {
            params.put("dfpToken", DfpTokenHolder.tokenProvider.getToken());
        }
        params.put("activityId", "remark");
        // The presenter is built with false when images are attached and true otherwise; in the
        // image case the activity shows its own loading dialog and feeds it through
        // uploadListener.
        if (filePaths != null && filePaths.size() > 0) {

            publisher = new CollectStatusPresenter(this, false);
        } else {
            publisher = new CollectStatusPresenter(this, true);
        }
        publisher.setLoadingText("正在发表...");
        if (filePaths != null && filePaths.size() > 0) {
            publisher.upload(CommonLinks.BASE_URL + url, params, filePaths, handler, uploadListener);
            // The dialog is shown only if it is not already visible, starting at 1 percent.
            if(!getLoadingDialog().isShowing()){
                getLoadingDialog().show();
                getLoadingDialog().setProgress(1, true);
            }
        } else {
            publisher.upload(CommonLinks.BASE_URL + url, params, filePaths, handler, null);
        }
        // Set after the upload call; the handler messages processed in handleMessage are what
        // clear it again.
        submitting = true;
    }


    /**
     * Multiplies in long before dividing and casting, e.g. 512 of 1024 bytes gives 50. A full 100
     * is held at 99, so the dialog only leaves the in-progress state when a result message
     * dismisses it.
     */
    final UploadProgressListener uploadListener = new UploadProgressListener() {
        @Override
        public void onProgress(long current, long total, boolean success) {
            int pro = (int) (100L * current / total);
            if (pro == 100) {
                pro = 99;
            }
            getLoadingDialog().setProgress(pro, true);

        }
    };

    /**
     * Receives the presenter's results through the handler. Each handled case clears submitting
     * and dismisses the loading dialog, so another submit is allowed afterwards.
     */
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            case 4:
                submitting = false;
                getLoadingDialog().dismiss();
                ToastUtils.showToast("发表成功");
                // On success the returned remark info goes back as the activity result. For a
                // logged-in user, a task action is also reported, with "1" when remarkCount is
                // exactly 1 and "0" otherwise.
                if (msg.obj != null) {
                    Intent intent = new Intent();
                    intent.putExtra("remark", ((RemarkRiskEntity) msg.obj).remarkInfo);
                    setResult(RESULT_OK, intent);
                    if(PPUserAccessManager.isLogin()){
                        if(((RemarkRiskEntity) msg.obj).remarkCount==1){
                            ToastUtils.reportTaskAction(CommunityApplication.getAppContext(),"1","5", AppUtils.getUserId());
                        }else{
                            ToastUtils.reportTaskAction(CommunityApplication.getAppContext(),"0","5", AppUtils.getUserId());
                        }
                    }
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case 5:
                submitting = false;
                getLoadingDialog().dismiss();
                // On failure the server's retMsg is shown; a null obj shows no toast at all.
                if (msg.obj != null) {
                    RemarkPubResult result = (RemarkPubResult) msg.obj;
                    if (result != null) {
                        ToastUtils.showToast(result.retMsg);
                    } else {
                        ToastUtils.showToast("回帖子失败");
                    }
                }
                break;

            // An image file is missing; the running upload is cancelled. The submitting flag is
            // cleared and the loading dialog dismissed so the user can retry.
            case 6:
                submitting = false;
                getLoadingDialog().dismiss();
                if(publisher!=null){
                    publisher.cancel();
                    ToastUtils.showToast("图片不存在，请重新选择");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code that pickPhotos passes to the picker; results without data or
        // not OK are ignored.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == 233) {
                List<String> pathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The count grows before insertion so the six-image cap in pickPhotos already
                // includes these images. Each image is inserted at twice the editor's measured
                // width.
                imageCount += pathList.size();
                int width = contentEditor.getMeasuredWidth() * 2;
                for (String path : pathList) {
                    contentEditor.insertImage(this, path, width);
                }

                if (imageCount > 0) {
                    topBarView.getRightBtn().setTextColor(Color.BLACK);
                    topBarView.getRightBtn().setEnabled(true);
                } else {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    topBarView.getRightBtn().setEnabled(false);
                }
            }
        }
    }

    private void pickPhotos() {
        // 收起键盘
        ContextUtils.hideSoftInput(new View[]{contentEditor});
        // Offers only the remaining slots, e.g. 4 inserted images leaves 2; at six or more the
        // limit toast is shown instead of the picker.
        int canSelectCount = 6 - imageCount;
        if (imageCount < 6) {
            PhotoPicker.builder().setPhotoCount(canSelectCount)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this, 233);
            return;
        } else {
            ToastUtils.showToast(getString(R.string.__picker_over_max_count_tips, 6));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Picker state is written before the superclass state and read back the same way in
        // onRestoreInstanceState.
        photoPicker.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        photoPicker.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
