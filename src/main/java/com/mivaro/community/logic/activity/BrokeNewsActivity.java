/*
 * Lets the user write an anonymous post of text and up to six images in a RichTextEditor and send
 * it to the disclosures/save endpoint. textLength and selectedPicCount are updated by the editor
 * listeners and the picker result, and together they decide whether the send button is enabled.
 * submitPost flattens the editor items into one content string, where each image becomes a braced
 * random UUID, and hands the UUID list and image paths to CollectStatusPresenter along with the
 * activity's handler. The outcome comes back as handler messages 4, 5 and 6 in handleMessage, each
 * of which clears the submitting flag. Message 4 also returns the new post id to the caller and
 * closes the screen.
 */
package com.mivaro.community.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gong.photoPicker.utils.InstanceStateHelper;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.NetworkUtils;
import com.mivaro.baseui.utils.ChannelUtils;
import com.mivaro.community.R;
import com.mivaro.community.view.xrichtext.RichTextEditor;
import com.mivaro.live.view.dialog.Gif_Loading_Dialog;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.bean.RemarkPubResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.listener.UploadProgressListener;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ContextUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.uploadvideo.utils.VideoUploadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 新建爆料新闻
 */
public class BrokeNewsActivity extends BaseNmActivity implements View.OnClickListener {
    private RichTextEditor contentEditor;
    private TextView remainCountText;
    /**
     * Reused across submits; each submit overwrites the same three keys: content, comeFrom and
     * uuids.
     */
    private Map<String, String> postParams = new HashMap<>();
    private CollectStatusPresenter postUploader = null; // 发布帖子异步请求工具类
    /**
     * Last length reported by the editor; updateSendButton compares it with zero.
     */
    private int textLength;
    /**
     * Set just before the upload starts, so a second tap on send only shows a toast.
     */
    private boolean submitting;
    private InstanceStateHelper photoHelper;
    /**
     * Running image count: picker results add to it and the editor's image-removal callback
     * subtracts one; openPhotoPicker caps it at 6.
     */
    private int selectedPicCount = 0;
    private RelativeLayout picLayout;
    RelativeLayout picPickerLayout;
    private ImageView picIcon;
    /**
     * Created lazily by getLoadingDialog and shown only for uploads that include images.
     */
    private Gif_Loading_Dialog loadingDialog;

    // 上传监听回调
    final UploadProgressListener uploadProgressListener = new UploadProgressListener() {
        @Override
        public void onProgress(long currentSize, long totalSize, boolean isSucess) {
            // Percent of bytes sent; 512 of 2048 gives 25. A full upload is shown as 99 until the
            // reply message arrives.
            int progressSize = (int) (currentSize * 100 / totalSize);
            progressSize = progressSize == 100 ? 99 : progressSize;
            getLoadingDialog().setProgress(progressSize, true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broke_news;
    }

    @Override
    protected void initView() {
        topBarView.setRightBtnText("发送");
        topBarView.setTitle("匿名爆料");
        topBarView.getLeftImg().setImageResource(R.drawable.ic_nav_close);
        topBarView.getLeftImg().setOnClickListener(this);
        topBarView.getRightBtn().setOnClickListener(this);
        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
        // The send button starts disabled; updateSendButton enables it once there is text or an
        // image.
        topBarView.getRightBtn().setEnabled(false);

        topBarView.setLeftLayoutVisibility(View.VISIBLE);
        topBarView.setRightBtnVisibility(View.VISIBLE);
        topBarView.setLeftBtnVisibility(View.GONE);

        contentEditor = (RichTextEditor) findViewById(R.id.posts_content_et);
        remainCountText = (TextView) findViewById(R.id.posts_content_out_tv);
        picLayout = (RelativeLayout) findViewById(R.id.pic_layout);
        contentEditor.setFirstEditHint("快点爆爆你知道的猛料");
        contentEditor.setOnImageClickBackListener(new RichTextEditor.OnImageClickBackListener() {
            @Override
            public void onImageClickBack() {
                // Removing an image frees a picker slot and may disable sending when no text
                // remains.
                selectedPicCount--;
                updateSendButton();
            }
        });
        contentEditor.setOnTextChangeListener(new RichTextEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(int length) {
                textLength = length;
                updateSendButton();
                // Above 140 the counter shows the overflow as a negative number, so 145 gives -5;
                // at 140 or below it is blank. submitPost enforces the same limit.
                if (length > 140) {
                    remainCountText.setText(String.valueOf(140 - length));
                } else {
                    remainCountText.setText("");
                }
            }
        });

        // 加图片选择器
        picPickerLayout = (RelativeLayout) findViewById(R.id.posts_pict_rl);
        picIcon = (ImageView) findViewById(R.id.img_posts_pict);
        picPickerLayout.setOnClickListener(this);

        // Focus and the keyboard are requested 500 ms after initView rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEditor.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEditor, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

    }

    private void updateSendButton() {
        // Sending is allowed when there is any text or at least one image.
        if (textLength <= 0 && selectedPicCount <= 0) {
            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
            topBarView.getRightBtn().setEnabled(false);
        } else {
            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_black));
            topBarView.getRightBtn().setEnabled(true);
        }
    }

    @Override
    protected void initPhotoHelper() {
        // Used by onSaveInstanceState and onRestoreInstanceState to keep picker state across
        // recreation.
        photoHelper = new InstanceStateHelper(this);
    }

    @Override
    protected void initData() {

    }


    // 确保上传服务在运行
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so the upload service is restarted if it has stopped.
        if (VideoUploadUtil.getInstance().isServiceRunning(this) == false) {
            VideoUploadUtil.getInstance().restartService();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContextUtils.hideSoftInput(BrokeNewsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_img) {
            // The event is logged before closing; for send it is logged after submitPost returns.
            StatisticsUtils.onClickEvent("20000315", "转会市场-发表匿名爆料", this);
            onBackPressedSupport();
        } else if (view.getId() == R.id.right_btn) {
            submitPost();
            StatisticsUtils.onClickEvent("20000316", "转会市场-发表匿名爆料", this);
        } else if (view.getId() == R.id.posts_pict_rl) {
            openPhotoPicker();
        }
    }


    private void setPhotoIcon(boolean enabled) {
        if (enabled) {
            picIcon.setImageResource(R.drawable.take_photo);
        } else {
            picIcon.setImageResource(R.drawable.take_photo_false);
        }
    }

    @Override
    public void onBackPressedSupport() {
        ContextUtils.hideSoftInput(new View[]{contentEditor});
        finish();
    }

    private Gif_Loading_Dialog getLoadingDialog() {
        // Built once and then reused; touches outside the dialog do not close it while an upload
        // is running.
        if (loadingDialog == null) {
            loadingDialog = new Gif_Loading_Dialog(this, R.style.Circle_teams_dialog2);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    // 提交帖子
    private void submitPost() {
        // The submitting flag is cleared only by the success, failure and missing-image messages
        // in handleMessage.
        if (submitting) {
            ToastUtils.showToast("后台数据提交中,请您稍后");
        } else {
            // isNetworkAvailable shows its own toast when offline, so nothing else happens here in
            // that case.
            if (isNetworkAvailable()) {
                List<RichTextEditor.EditData> editList = contentEditor.getEditDataList();
                StringBuilder inputStr = new StringBuilder();
                StringBuilder subjectStr = new StringBuilder();
                StringBuilder sb = new StringBuilder();
                StringBuilder uuids = new StringBuilder();
                List<String> imgList = new ArrayList<>();
                // Text items are appended as they are; an image item adds a placeholder such as
                // {u1} to the content and its path to imgList. Text "A", an image and text "B"
                // give content A{u1}B, uuids {u1} and one path; an item with neither text nor path
                // is skipped.
                for (RichTextEditor.EditData itemData : editList) {
                    if (!TextUtils.isEmpty(itemData.text)) {
                        sb.append(itemData.text);
                        inputStr.append(itemData.text);
                    } else if (!TextUtils.isEmpty(itemData.imagePath)) {
                        String uuid = "{" + UUID.randomUUID().toString() + "}";
                        sb.append(uuid);
                        imgList.add(itemData.imagePath);
                        if (uuids.length() == 0) {
                            uuids.append(uuid);
                        } else {
                            uuids.append("," + uuid);
                        }

                    }
                }
                // Only typed text counts toward 140; the UUID placeholders are not included.
                if (inputStr.length() > 140) {
                    ToastUtils.showToast("内容上限140字");
                    return;

                }
                ContextUtils.hideSoftInput(new View[]{contentEditor});
                if (sb.toString().trim().equals(uuids.toString().replaceAll(",", "").trim())) {
                    subjectStr.append(sb.toString());
                } else {
                    subjectStr.append(sb.toString());
                }
                postParams.put("content", subjectStr.toString());
                // The install channel is sent as comeFrom.
                String channel = ChannelUtils.getChannelInfo(this).channel; // 读取提交chanel参数
                postParams.put("comeFrom", channel);
                postParams.put("uuids", uuids.toString());
                if (imgList != null && imgList.size() > 0) { // 走图片上传
                    postUploader = new CollectStatusPresenter(this, false);
                } else {
                    postUploader = new CollectStatusPresenter(this, true);
                }
                postUploader.setLoadingText("正在发表...");
                // Set before upload is called, so taps during the request reach the toast branch
                // above.
                submitting = true;
                if (imgList != null && imgList.size() > 0) {
                    // A progress listener is passed only when images are uploaded; text-only posts
                    // pass null.
                    postUploader.upload(CommonLinks.BASE_URL + "/disclosures/save", postParams, imgList, handler, uploadProgressListener);
                } else {
                    postUploader.upload(CommonLinks.BASE_URL + "/disclosures/save", postParams, imgList, handler, null);
                }
                // The progress dialog appears only for image uploads and starts at 1 percent.
                if (imgList != null && imgList.size() > 0) {
                    if (!getLoadingDialog().isShowing()) {
                        getLoadingDialog().show();
                        getLoadingDialog().setProgress(1, true);
                    }
                }
            }
        }
    }


    private boolean isNetworkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("网络异常");
            return false;
        }
        return true;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 4: {
                submitting = false;
                ToastUtils.showToast("爆料成功");
                Intent intent = new Intent();
                String postID = "";
                try {
                    if (msg.getData() != null) {
                        // The reply JSON in the ibean extra supplies the post id; any parse
                        // failure is swallowed, so RESULT_OK is still returned but without postID.
                        String resStr = msg.getData().getString("ibean");
                        JSONObject jsonObject = new JSONObject(resStr);
                        Bundle bundle = new Bundle();
                        postID = jsonObject.getString("id");
                        bundle.putString("postID", postID);
                        intent.putExtras(bundle);
                    }
                } catch (Exception e) {
                }
                setResult(RESULT_OK, intent);
                // The task report runs before the screen closes through onBackPressedSupport.
                ToastUtils.reportTaskAction(this, "", "3", AppUtils.getCurrentTime());
                onBackPressedSupport();
                break;
            }
            case 5: {
                submitting = false;
                getLoadingDialog().dismiss();
                // The server's retMsg is shown; if msg.obj is null no toast appears.
                if (msg.obj != null) {
                    RemarkPubResult result = (RemarkPubResult) msg.obj;
                    if (result != null) {
                        ToastUtils.showToast(result.retMsg);
                    } else {
                        ToastUtils.showToast("爆料失败");
                    }
                }
                break;
            }
            // 6 is sent when a chosen image file cannot be found; the loading views are dismissed
            // so the user can choose again.
            case 6: {
                submitting = false;
                getLoadingDialog().dismiss();
                if (postUploader != null) {
                    postUploader.dismissLoading();
                    ToastUtils.showToast("图片不存在，请重新选择");
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 为多图选择的请求码
        if (resultCode == RESULT_OK && data != null && requestCode == 233) {
            // The count adds the new picks, so 2 already chosen plus 3 more gives 5, and the next
            // picker allows only 1.
            ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            selectedPicCount = selectedPicCount + list.size();

            if (selectedPicCount > 0) {
                topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_black));
                topBarView.getRightBtn().setEnabled(true);
            } else {
                topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                topBarView.getRightBtn().setEnabled(false);
            }

            for (String picUrl : list
                    ) {

                // Each image is inserted at twice the editor's measured width.
                contentEditor.insertImage(this, picUrl, contentEditor.getMeasuredWidth() * 2);
            }
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Picker state is saved before super so it is in the bundle that super stores.
        photoHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        photoHelper.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void openPhotoPicker() {
        ContextUtils.hideSoftInput(new View[]{contentEditor});
        // At most 6 images in all; the picker is limited to the remaining slots, and at 6 it is
        // not opened and the over-max tip shows instead.
        if (selectedPicCount < 6) {
            int remainCount = 6 - selectedPicCount;
            com.gong.photoPicker.PhotoPicker.builder()
                    .setPhotoCount(remainCount)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this, 233);

        } else {
            ToastUtils.showToast(getString(R.string.__picker_over_max_count_tips, 6));
        }
    }


}
