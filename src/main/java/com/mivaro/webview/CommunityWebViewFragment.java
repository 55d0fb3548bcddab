/*
 * Hosts a web page inside a fragment. It reads page settings from the arguments bundle, wires a
 * custom web view to a page client and a title-tracking chrome client, then either loads the page
 * with a Referer header or shows a network-error view. Inflation happens in onCreateView, while
 * view lookup, client wiring and argument parsing run later in onLazyInitView, in that order,
 * because parsing uses the views and webViewClient set up by the first two steps. Back navigation
 * first asks the page's script and falls back to web history or finishing the activity. A Handler
 * given to the page client reshapes the top bar on message codes, and share, refresh and login
 * flows reload the page through popups, login hooks and a user-access subscriber.
 */
package com.mivaro.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.StatusBarUtils;
import com.zalnera.module.login.Invocation.IUserAccessSubscriber;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.zalnera.module.login.Invocation.PPUserAccessObserver;
import com.zalnera.module.login.Invocation.PPUserAccessSubscriber;
import com.pptv.qos.utils.Base64;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.bean.ShareWebBtnEntity;
import com.mivaro.sports.modulepublic.bean.ThirdPartyLoginParam;
import com.mivaro.sports.modulepublic.bean.ThirdPartyLoginResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.listener.ShareActionListener;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.file.FileUtils;
import com.mivaro.sports.modulepublic.web.BaseWebView;
import com.mivaro.sports.modulepublic.web.UniformWebViewClient;
import com.mivaro.sports.modulepublic.web.WebViewTopBar;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWebBtns;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityWebViewFragment extends BaseFragment implements View.OnClickListener, WebViewTopBar.UniformClickListener, CommunityWebview.ShareListener {

    public static final boolean LOGGING_ENABLED = true;
    private static final String LOGIN_URL = "https://passport.shop.example/ids/login?ticket";
    /**
     * Message codes for the handler that initData passes to UniformWebViewClient; handleMessage
     * switches on these what-values to restyle the top bar or start login.
     */
    private static final int MSG_GOLD_DETAIL = 297;
    private static final int MSG_LOGIN = 296;
    private static final int MSG_HIDE_ANOTHER = 304;
    private static final int MSG_CLOUD_DIAMOND = 305;
    private static final int MSG_CLOSE_VISIBLE = 306;
    private static final int MSG_CASH_COUPON = 307;
    private static final int MSG_BACK_ICON = 308;
    private static final int MSG_RED_PACKET = 309;
    private static final int MSG_SHOW_SHARE = 310;
    private static final int MSG_UNUSED = 311;
    private static final int MSG_HIDE_SHARE = 312;
    /**
     * Argument key written by newInstance and read in initExtra into goBackOnBack, with a default
     * of true if absent.
     */
    private static final String KEY_GO_BACK = "com.pp.CommunityWebViewFragment.KEY_GO_BACK";
    private static final String TAG = CommunityWebViewFragment.class.getSimpleName();
    /**
     * Static, so every instance shares one drawable; each initExtra overwrites it, and
     * applyTopBarStyle only uses it on the transparent top-bar path.
     */
    private static BitmapDrawable titleBackground;
    private boolean transparentTopBar;
    private String articleId;
    private boolean godQuestion;
    private WebViewTopBar topBar;
    private CommunityWebview webView;
    private NoDataView noDataView;
    private ProgressBar progressBar;
    private ImageView refreshButton;
    private ImageView susBackButton;
    /**
     * Created in initData with this fragment and the handler; it reports title, page start and
     * page finish events and keeps a URL-to-title record through savePageTitle.
     */
    private UniformWebViewClient webViewClient;
    // using baseURL to handle 404 page
    private String error404Url = "file:///android_asset/404.html?go=";
    private boolean shareVisible;
    private boolean closeVisible;
    private String pageTitle;
    /**
     * Comes from the arguments or is built from articleId, and is later overwritten by
     * TitleChromeClient with the URL of each page that reports a non-empty title, so retries and
     * share fallbacks use the latest titled page.
     */
    private String pageUrl;
    private String commentTypeValue;
    private boolean commentType;
    //controls comment jump
    private boolean commentJump = true;
    private boolean pageLoaded;
    /**
     * Not reassigned in this class, so MSG_CLOSE_VISIBLE applies closeVisible rather than the
     * history-based rule.
     */
    private boolean keepCloseState = true;
    //controls refresh btn
    private boolean refreshVisible = true;
    //the flag of onBackPressedSupport call webview.goBack
    private boolean goBackOnBack;
    private boolean immersive;
    private boolean topBarVisible;

    private boolean userAgentEnabled;
    private String fromWebView;

    private String clubId;
    private String clubName;
    private String clubLogo;

    /**
     * Holds only the Referer entry added in initData; it goes with the first load and with reloads
     * from the no-data view, while login and 404 reloads pass null and load without extra headers.
     */
    Map<String, String> httpHeaders = new HashMap<>();
    private boolean reloadPending = false;

    /**
     * Read from the arguments only in the online branch of initExtra; when true, applyTopBarStyle
     * restyles the bar and the handler cases leave the close button untouched.
     */
    private boolean showInMainActivity = false;

    String titleSelectColor;
    private String webTitle;
    private boolean clearCache;
    private String originalUrl;
    private String pageType;
    private boolean suspensionBack;
    private boolean gameCenter;
    /**
     * Kept here because onLazyInitView calls initView later without a view argument.
     */
    private View rootView;
    private boolean userVisible;
    private String sourcePage;


    //the static method of creating instance
    public static CommunityWebViewFragment newInstance(Bundle bundle) {
        // Defaults the back flag to true, so back presses go through backClick unless a caller
        // opts out.
        return newInstance(bundle, true);
    }

    public static CommunityWebViewFragment newInstance(Bundle bundle, boolean newGoBack) {
        CommunityWebViewFragment mFragment = new CommunityWebViewFragment();
        if (bundle != null) {
            // The flag is written into the caller's own bundle, which then becomes the fragment's
            // arguments.
            bundle.putBoolean(KEY_GO_BACK, newGoBack);
        }
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.community_webview_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so this fragment can take part in RxBus events; goBackFromJs posts "true" or
        // "false" strings on the same bus.
        RxBus.get().register(this);
        // Login and logout callbacks go to userAccessSubscriber from here on; onDestroy
        // unsubscribes it.
        PPUserAccessObserver.subscribe(userAccessSubscriber);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: initData needs the views found by initView, and initExtra needs
        // webViewClient from initData.
        initView(rootView);
        initData();
        initExtra();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(bindLayout(), container, false);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        topBar = view.findViewById(R.id.home_image_top_bar);
        webView = view.findViewById(R.id.home_image_text_webview);
        progressBar = view.findViewById(R.id.home_image_text_pb);
        refreshButton = view.findViewById(R.id.home_image_text_refresh);
        susBackButton = view.findViewById(R.id.home_image_sus_back);
        noDataView = view.findViewById(R.id.noDataView);
    }

    /**
     * 初始化WebView
     */
    protected void initData() {
        topBar.setWebView(webView);
        webView.setUniformClickListener(this);
        // The handler passed here is the one defined below, so message codes from the page client
        // end up in handleMessage.
        webViewClient = new UniformWebViewClient(this, handler);
        // The face listener is only forwarded if setFaceClickListener ran before this point;
        // setting it later does not reach the client.
        if (faceClickListener != null) {
            webViewClient.setOnLivePlayerFaceClickListener(new UniformWebViewClient.OnLivePlayerFaceClickListener() {
                @Override
                public void onFaceClick(String faceType) {
                    faceClickListener.onFaceClick2(faceType);
                }
            });
        }
        webViewClient.setOnWebClientStatusChangeListener(new UniformWebViewClient.OnWebClientStatusChangeListener() {
            @Override
            public void onTitleChange(String mTitle) {
                if (!TextUtils.isEmpty(mTitle)) {
                    topBar.setTitle(mTitle);
                }
            }

            @Override
            public void onPageFinish() {
                updateRefreshButton();
                // The first finish after a start sets pageLoaded and installs a touch listener
                // that returns false, so touches reach the page again after loginThenLoad's
                // blocking listener.
                if (!pageLoaded) {
                    pageLoaded = true;
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onPageStart() {
                updateRefreshButton();
                // Cleared on every start so showSharePopup hides the bottom share entry until the
                // page finishes.
                pageLoaded = false;
            }

            @Override
            public void onRefreshStatusChange(boolean refreshable) {

            }
        });
        webView.setListener(webViewClient, new TitleChromeClient());
        // Added before initExtra runs, so the first load already carries the Referer header.
        httpHeaders.put("Referer", CommonLinks.REFERER);
        webView.setListenerAfterLoaded();
    }


    //initialize extra gained from prior page
    protected void initExtra() {
        Bundle bundle = getArguments();
        // Defaults when a key is missing: top bar shown, back goes through the page, no suspension
        // back, user agent on, and no cache clearing.
        topBarVisible = bundle.getBoolean("TOP_BAR", true);
        goBackOnBack = bundle.getBoolean(KEY_GO_BACK, true);
        suspensionBack = bundle.getBoolean("SUSPENSION_BACK", false);
        commentType = bundle.getBoolean("comment_type", false);
        transparentTopBar = bundle.getBoolean("", false);
        // Falls back to a default drawable name when the caller gives no title background.
        titleBackground = CollectionUtils.getBitmapDrawable(getContext(), bundle.getString("titleBg", "1122"));
        titleSelectColor = bundle.getString("titleSelectColor", "");
        godQuestion = bundle.getBoolean("GOD_QUESTION", false);
        gameCenter = bundle.getBoolean("GAME_CENTER", false);
        pageUrl = bundle.getString("");
        articleId = bundle.getString("");
        commentTypeValue = bundle.getString("comment_type");
        commentJump = bundle.getBoolean("comment_jump", true);
        shareVisible = bundle.getBoolean("", false);
        closeVisible = bundle.getBoolean("", false);
        immersive = bundle.getBoolean("", false);
        userAgentEnabled = bundle.getBoolean("user_agent_status", true);
        pageTitle = bundle.getString("");
        webTitle = bundle.getString("WEB_TITLE");
        originalUrl = bundle.getString("WEBVIEW_ORIGINAL_URL");
        clearCache = bundle.getBoolean("Clear Cache", false);
        fromWebView = bundle.getString("from_web_view");
        pageType = bundle.getString("");
        clubId = bundle.getString("CLUB_ID");
        clubName = bundle.getString("CLUB_NAME");
        clubLogo = bundle.getString("CLUB_LOGO");
        // Club details are passed to the web view only when a club id is present.
        if (!TextUtils.isEmpty(clubId)) {
            webView.setClubInfo(clubId, clubName, clubLogo);
        }


        topBar.setVisibility(topBarVisible ? View.VISIBLE : View.GONE);
        // Cookies are cleared before the first load, so the requested page starts without stored
        // cookies.
        if (clearCache) {
            clearCookies();
        }

        // pageTitle takes precedence; webTitle is shown only when pageTitle is empty, and is then
        // also recorded as the title of pageUrl in the client.
        topBar.setTitle(pageTitle);
        if (!TextUtils.isEmpty(webTitle) && TextUtils.isEmpty(pageTitle)) {
            topBar.setTitle(webTitle);
            webViewClient.savePageTitle(pageUrl, webTitle);
        }
        topBar.setCloseVisible(closeVisible);
        topBar.setShareVisible(shareVisible);

        // refreshVisible is not reassigned in this class; later calls to updateRefreshButton
        // decide the button's visibility from bottomRightMenu instead.
        refreshButton.setVisibility(refreshVisible ? View.VISIBLE : View.GONE);
        refreshButton.setOnClickListener(this);
        susBackButton.setOnClickListener(this);
        topBar.setUniformClickListener(this);
        webView.setCommunityShareListener(this);
        webView.setUserAgent(userAgentEnabled);
        // URL resolution order: an explicit pageUrl wins; otherwise an article page URL is built
        // with aid set to articleId; with neither, the activity finishes and nothing loads.
        if (!TextUtils.isEmpty(pageUrl)) {
            // A URL that carries the isShowShareBtn=false query flag turns the share button off
            // before loading.
            if (pageUrl.contains("isShowShareBtn=false")) {
                showShareBtn("false");
            }
        } else if (!TextUtils.isEmpty(articleId)) {
            pageUrl = "http://m.sportsvideo.example/app/v1/page/show/?html=news&aid=" + articleId + "&type=article";
        } else {
            getActivity().finish();
            return;
        }

        // Retry only acts when the network is available: it loads pageUrl with the headers and
        // hides the error view, so tapping while offline leaves it visible.
        noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() == null) return;
                if (NetworkUtils2.isNetworkAvailable()) {
                    loadUrl(pageUrl, httpHeaders);
                    noDataView.setVisibility(View.GONE);
                }
            }
        });

        // Offline start shows the error view and skips the load; immersive mode,
        // showInMainActivity and top-bar styling are skipped too, so the bar keeps its default
        // look.
        if (getContext() != null && !NetworkUtils2.isNetworkAvailable()) {
            noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // A URL with this custom scheme and a visible top bar is handed to an external
            // activity and this one finishes; if startActivity throws, for example when no app
            // handles the scheme, a fixed fallback page loads instead.
            if (pageUrl.startsWith("suning://") && topBarVisible) {
                //判断有无此 app
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(pageUrl));
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    loadUrl("http://m.shop.example", httpHeaders);
                }
            } else {
                loadUrl(pageUrl, httpHeaders);
            }
            // Immersive mode is set from the arguments here and turned off again in onDestroy.
            if (getActivity() != null)
                CollectionUtils.setImmersive(immersive, getActivity());
            showInMainActivity = bundle.getBoolean("WEBVIEW_SHOW_IN_MAINACTIVITY", false);
            applyTopBarStyle();
        }
    }

    /**
     * Only changes anything when showInMainActivity is set. The bar gets a height of 44dp plus the
     * status bar and a top padding equal to the status bar, so its content sits below the status
     * bar. titleSelectColor must be a color string that Color.parseColor accepts, such as
     * "#RRGGBB", because that call throws on anything else.
     */
    private void applyTopBarStyle() {
        if (showInMainActivity) {
            topBar.getOuterLayout().setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(), com.pp.sports.utils.DensityUtils.dip2px(44.0F) + StatusBarUtils.getStatusBarHeight()));
            topBar.getOuterLayout().setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            if(transparentTopBar){
                topBar.getOuterLayout().setBackgroundDrawable(titleBackground);
                topBar.getTitle().setTextColor(Color.parseColor(titleSelectColor));
                int color = Color.parseColor(titleSelectColor);
                // mutate gives this view its own drawable state, so tinting does not change other
                // users of the same icon resource.
                Drawable shareDrawable = getContext().getResources()
                        .getDrawable(R.drawable.icon_title_more).mutate();
                shareDrawable = DrawableCompat.wrap(shareDrawable);
                DrawableCompat.setTint(shareDrawable, color);
                topBar.getShareIv().setImageDrawable(shareDrawable);
                topBar.getmBackIv().setVisibility(View.GONE);
                topBar.setCloseVisible(false);
            }else{
                topBar.getOuterLayout().setBackgroundResource(R.drawable.top_bar_shape);
                topBar.getTitle().setTextColor(getResources().getColor(R.color.white));
                Drawable shareDrawable = getContext().getResources()
                        .getDrawable(R.drawable.icon_title_more).mutate();
                shareDrawable = DrawableCompat.wrap(shareDrawable);
                DrawableCompat.setTint(shareDrawable, Color.WHITE);
                topBar.getShareIv().setImageDrawable(shareDrawable);
                topBar.getmBackIv().setVisibility(View.INVISIBLE);
                topBar.getCloseTv().setVisibility(View.INVISIBLE);
            }

        }
    }

    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded only when the web view exists, which keeps page timers
        // and media in step with the fragment.
        if (isWebViewReady())
            webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Turns immersive mode off, stops login callbacks, then tears down the web view: history
        // and cache are cleared, a blank page is loaded, memory is freed and the view is destroyed
        // before the instrumentation is told.
        super.onDestroy();
        if (getActivity() != null) {
            CollectionUtils.setImmersive(false, getActivity());
        }
        PPUserAccessObserver.unSubscribe(userAccessSubscriber);
        try {
            if (isWebViewReady()) {
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.freeMemory();
                webView.destroy();
                SNInstrumentation.quitWebView(webView);
            }
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWebViewReady())
            webView.onResume();
    }

    //login, then load or reload the page
    private void loginThenLoad() {


        // On login success, an empty fromWebView loads pageUrl wrapped by buildLoginUrl with no
        // headers. The value "refresh" instead marks the page as not loaded and installs a touch
        // listener that consumes every touch; that listener stays until the next onPageFinish
        // replaces it, and then the page reloads.
        LoginHook.login(new LoginHook.LoginCallback() {
            @Override
            public void onSuccess() {
                if (TextUtils.isEmpty(fromWebView)) {
                    loadUrl(CollectionUtils.buildLoginUrl(pageUrl), null);
                }
                if ("refresh".equals(fromWebView)) {
                    pageLoaded = false;
                    if (!isWebViewReady()) return;
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    reloadPage();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the web view; canceled or failed results are dropped here.
        if (Activity.RESULT_OK != resultCode) return;
        if (isWebViewReady())
            webView.onActivityResult(requestCode, resultCode, data);
    }

    //login
    private void startThirdPartyLogin() {
        // The request goes through taskDataParam, and its result comes back in resolveResultData.
        ThirdPartyLoginParam param = new ThirdPartyLoginParam();
        param.type = "suning";
        taskDataParam(param, "", true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_image_text_refresh) {
            // refreshMode is set by updateRefreshButton: true means the button shows the reload
            // icon, false means it shows the more icon and opens the share popup.
            if (refreshMode) {
                //reload logic
                reloadCurrentPage();
            } else {
                //share logic
                shareClick();
            }

        } else if (v.getId() == R.id.home_image_sus_back) {
            backClick();
        }
    }


    private boolean refreshMode = false;

    private void reloadCurrentPage() {
        if (!isWebViewReady())
            return;
        // When the current URL is the bundled 404 page, its prefix is stripped and the original
        // URL is loaded fresh without headers, because a plain reload would only reload the 404
        // page.
        if (webView.getUrl() != null && error404Url != null && webView.getUrl().contains(error404Url)) {
            String reloadUrl = webView.getUrl().replace(error404Url, "");
            loadUrl(reloadUrl, null);
            Log.d(TAG, "onClick:URL+" + reloadUrl);
        } else {
            reloadPage();
        }
    }

    private void goBackFromJs() {
        // evaluateJavascript needs API 19 (KITKAT); below that this does nothing, and backClick
        // takes the goBackOrFinish branch instead.
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        // The page's backPage function is called inside a try/catch. Its return value arrives
        // JSON-encoded, so an object with pass and quit fields parses, while an undefined result
        // arrives as "null", which JSONObject rejects and which leads to the fallback path.
        webView.evaluateJavascript("try{backPage()}catch(e){console.log(e.message)}", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                Log.e("gg", "====value=======" + value);
                boolean pass = false;
                boolean quit = false;
                try {
                    JSONObject jb = new JSONObject(value);
                    pass = jb.optBoolean("pass");
                    quit = jb.optBoolean("quit");
                    if (pass) {
                        // The pass flag is published as the string "true" or "false" for any RxBus
                        // subscriber listening for strings.
                        RxBus.get().post("true");
                    } else {
                        RxBus.get().post("false");
                    }
                } catch (JSONException e) {
                    // If the page gave no JSON object, history is tried first and the activity
                    // finishes only when goBackOrFinish did not consume the back press.
                    if (getActivity() != null && !goBackOrFinish()) {
                        getActivity().finish();
                    }
                    e.printStackTrace();
                }

                // quit finishes the activity whatever pass was.
                if (quit) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 页面离开（离开or取消离开）
     */
    private void notifyPageLeave() {
        // Asks the page's onPageLeave hook; any encoded result other than "true", such as "false"
        // or "null", goes back in history or finishes the activity.
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        webView.evaluateJavascript("try{ppsport.onPageLeave()}catch(e){console.log(e.message)}", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!TextUtils.equals(value, "true")) {
                    goBackOrFinish();
                }
            }
        });
    }

    /**
     * webView返回事件
     *
     * @return 是否已处理返回事件
     */
    public boolean backClick() {
        // On KITKAT and above with a web view, this always reports handled, because the real
        // decision happens later in the asynchronous script callback.
        boolean handled = false;
        Log.e("gg", "====backClick=======");
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            handled = true;
            goBackFromJs();
        } else {
            handled = goBackOrFinish();
        }

        return handled;

    }

    /**
     * Tried in order: go back in web history; otherwise, with a visible top bar, clear cache and
     * history and finish with RESULT_OK; otherwise report false so an embedding host can handle
     * back.
     */
    private boolean goBackOrFinish() {
        boolean consumed = true;
        if (isWebViewReady() && webView.canGoBack()) {
            webView.goBack();
        } else if (topBarVisible) {
            clearWebCache();
            if (getActivity() == null)
                consumed = false;
            else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            consumed = false;
        }
        return consumed;
    }


    /**
     * No activity returns false; web history goes through backClick; a top-level activity uses
     * backClick only if goBackOnBack is set; a child activity passes the press to its parent and
     * reports it handled.
     */
    public boolean onBackPressedSupport() {
        if (getActivity() == null)
            return false;
        else if (isWebViewReady() && webView.canGoBack()) {
            return backClick();
        } else if (getActivity().getParent() == null) {
            //if goBackOnBack==true
            if (goBackOnBack) {
                return backClick();
            } else {
                return false;
            }
        } else {
            getActivity().getParent().onBackPressed();
            return true;
        }
    }

    public void changeTopBarColor(final String color) {
        if (isAdded()) {
            // Posted to the view's queue so the restyle runs on the UI thread; color must be a
            // string Color.parseColor accepts.
            topBar.post(new Runnable() {
                @Override
                public void run() {
                    topBar.getOuterLayout().setBackgroundColor(Color.parseColor(color));
                    topBar.getmBackIv().setImageResource(R.drawable.ic_back_white);
                    topBar.getTitle().setTextColor(getResources().getColor(R.color.white));
                    topBar.setWhiteCloseTv();
                }
            });
        }
    }

    /**
     * Set from page script through addCustomJsBtn and passed to every share popup created
     * afterwards; null means no extra buttons.
     */
    private List<ShareWebBtnEntity> customShareBtns;

    public void addCustomJsBtn(List<ShareWebBtnEntity> addBtns) {
        customShareBtns = addBtns;
    }

    /**
     * callbackName names the page's JavaScript callback. Success and error report the channel as
     * its SHARE_MEDIA ordinal in string form (the third constant becomes "2"), error uses code 0,
     * and cancel reports only the callback.
     */
    public void shareMenuAction(final String callbackName, ShareEntity shareEntity) {
        final SharePopupWindow shareWindow = new SharePopupWindow(getActivity());
        showSharePopup(shareWindow, shareEntity);
        shareWindow.setShareActionListener(new ShareActionListener() {
            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                super.onSuccess(share_media);
                if (webView != null) {
                    JsonObject jb = new JsonObject();
                    jb.addProperty("channel", share_media.ordinal() + "");
                    webView.onJsSuccess(callbackName, jb.toString());
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media) {
                super.onError(share_media);
                if (webView != null) {
                    JsonObject jb = new JsonObject();
                    jb.addProperty("channel", share_media.ordinal() + "");
                    webView.onJsError(callbackName, 0, jb.toString());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
                if (webView != null)
                    webView.onJsCancel(callbackName);
            }
        });
    }

    public void setTitleProperty(String titleColor, String titleBgColor, String statusBgColor) {

    }

    public void setTextBtnProperty(String text, String fontSize, String fontColor, String pressFontColor) {

    }

    /**
     * No-op before initView has run, because topBar is still null then.
     */
    public void showTopBar(boolean show) {
        if (topBar != null)
            topBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean shareBtnEnabled = true;

    public void showShareBtn(String canShare) {
        shareBtnEnabled = "".equals(canShare);
        updateRefreshButton();

    }

    private boolean bottomRightMenu = false;

    public void showBottomRightMenu(String show) {
        bottomRightMenu = "true".endsWith(show);
        updateRefreshButton();
    }

    public void showTopRightMenu(String show) {
        // Only the exact string "true" shows the top-right menu; any other value, including null,
        // hides it.
        topBar.getShareIv().setVisibility("true".equals(show) ? View.VISIBLE : View.GONE);
    }

    public void shareClick() {

        // On KITKAT and above, the page's webShareMessages() supplies the share data. A JSON
        // object with link, title, describe and image overrides it; a missing key or a non-object
        // result throws JSONException and falls back to the default share with pageTitle or the
        // web view title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isWebViewReady())

                webView.evaluateJavascript("webShareMessages()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            JSONObject jsObj = new JSONObject(value);
                            // try to override share data
                            ShareEntity overrideData = new ShareEntity();
                            overrideData.url = jsObj.getString("link");
                            overrideData.title = jsObj.getString("title");
                            overrideData.content = jsObj.getString("describe");
                            overrideData.icon = jsObj.getString("image");
                            showSharePopup(new SharePopupWindow(getActivity()), overrideData);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (TextUtils.isEmpty(pageTitle)) {
                                pageTitle = webView.getTitle();
                            }
                            showShareDialog();
                        }
                    }
                });

        } else {
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = webView.getTitle();
            }
            // Below KITKAT, an empty title gets an 800 ms delay before the default share, so the
            // page has a chance to report one.
            if (TextUtils.isEmpty(pageTitle)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                }, 800);
            } else showShareDialog();
        }
        // Logged right away with the title known at click time, before any asynchronous share data
        // arrives.
        StatisticsUtils.onClickEvent("", "", pageTitle, getActivity());
    }


    public void closeClick() {
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * A user who is not logged in goes to the login flow and the detail screen does not open.
     * Otherwise the detail activity is started by class name.
     */
    public void anotherClick() {
        StatisticsUtils.onClickEvent("", "我的模块-个人中心页", getContext());

        if (!PPUserAccessManager.isLogin()) {
            loginThenLoad();
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.network_unconnect));
        }

        Intent intent = new Intent();
        intent.setClassName(
                getContext(),
                "com.zalnera.bundle.account.activity.GoldDetailActivity");
        startActivity(intent);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (TextUtils.equals(sourcePage, "CLOUD_DIAMOND")) {
            StatisticsUtils.onPagePause("我的模块-明细-云钻兑换明细", getContext());
        }
    }

    /**
     * 第三方登陆
     */
    @Override
    public void resolveResultData(IResult taskData) {
        // Error code 0 URL-decodes the redirect URL and, when the pageUrl checks pass, loads it
        // with targetUrl set to the client's product page URL; any other code shows the decoded
        // message as a toast.
        if (taskData instanceof ThirdPartyLoginResult) {
            ThirdPartyLoginResult tResult = (ThirdPartyLoginResult) taskData;
            switch (tResult.errorCode) {
                case 0:
                    try {
                        String loginedKeyUrl = URLDecoder.decode(tResult.result.redirectUrl, "utf-8");
                        Log.i("checkProductUrl", "loginedKeyUrl = " + loginedKeyUrl + "" + webViewClient.getProduct4LevelPageUrl());
                        if (!pageUrl.contains("passportsit.shopsit.example/ids/login")
                                && !pageUrl.contains("passportpre.shoppre.example/ids/login")
                                && !pageUrl.contains("passport.shop.example/ids/login")
                                && !pageUrl.contains("TrustFrom")
                                && !pageUrl.contains("")) {
                            loadUrl(loginedKeyUrl + "&targetUrl=" + webViewClient.getProduct4LevelPageUrl(), null);
                            Log.i("checkProductUrl", webView.getUrl() + "");
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    try {
                        ToastUtils.showToast(URLDecoder.decode(tResult.message, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {

    }

    private FaceClickListener faceClickListener;

    /**
     * Callback for face taps that the page client reports; initData forwards them here as
     * onFaceClick2.
     */
    public interface FaceClickListener {
        void onFaceClick2(String action);
    }

    /**
     * Skipped when the fragment is detached. originalUrl is preferred over pageUrl as the shared
     * link, and the channel listener logs which channel was picked.
     */
    private void showShareDialog() {
        if (isAdded()) {
            String shareUrl;
            if (!TextUtils.isEmpty(originalUrl)) {
                shareUrl = originalUrl;
            } else {
                shareUrl = pageUrl;
            }
            ShareEntity oneWindowShareEntity = new ShareEntity();
            oneWindowShareEntity.title = pageTitle;
            oneWindowShareEntity.url = shareUrl;
            SharePopupWindow shareWindow = new SharePopupWindow(getActivity());
            showSharePopup(shareWindow, oneWindowShareEntity);
            setShareListener(shareWindow, pageTitle);

        }
    }

    private void showSharePopup(final SharePopupWindow shareWindow, ShareEntity shareEntity) {

        // The bottom share entry needs both a finished page and shareBtnEnabled; the back entry
        // appears only when the web view has history, and reload follows refreshVisible.
        boolean showBottomShare = pageLoaded && shareBtnEnabled;
        boolean showBottomReload = refreshVisible;
        boolean showBottomBack = webView.canGoBack();
        shareWindow.showWebShare(shareEntity, showBottomShare, showBottomReload, showBottomBack, customShareBtns, new SharePopupWebBtns.OnShareWebBtnClickListener() {

            @Override
            public void onShareWebBtnClick(int btnIndex, String jsMethod) {
                // Back and refresh entries reuse the fragment's own handlers; any other entry runs
                // its script method if one is given, and the popup is dismissed in every case.
                if (btnIndex == SharePopupWebBtns.INDEX_BACK) {
                    backClick();
                } else if (btnIndex == SharePopupWebBtns.INDEX_REFRESH) {
                    reloadCurrentPage();
                } else if (!StringUtil.isEmpty(jsMethod)) {
                    webView.execJsScript(jsMethod);
                }
                shareWindow.dismiss();
            }
        });
    }

    /**
     * Each statistics label is the channel tag joined directly to the title; a title of "Match"
     * gives "share_channel=weiboMatch".
     */
    private void setShareListener(SharePopupWindow shareWindow, String title) {
        shareWindow.setShareChannelListener(new SharePopupWindow.ShareChannelListener() {
            @Override
            public void onWeixinListener() {
                StatisticsUtils.onClickEvent("", "", "share_channel=weixin" + title, getActivity());
            }

            @Override
            public void onSinaListener() {
                StatisticsUtils.onClickEvent("", "", "share_channel=weibo" + title, getActivity());
            }

            @Override
            public void onWeixinFriendListener() {
                StatisticsUtils.onClickEvent("", "", "share_channel=pengyouquan" + title, getActivity());
            }

            @Override
            public void onCollectionListener() {

            }

            @Override
            public void onComplainListener() {

            }

            @Override
            public void onAccuseListener() {

            }

        });
    }


    /**
     * On the first page (no history) with a fixed webTitle, that title is kept. Otherwise a
     * non-empty page title updates the bar, pageTitle, pageUrl and the client's title record, and
     * an empty one restores the last pageTitle.
     */
    private class TitleChromeClient extends JSWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {

            if (!TextUtils.isEmpty(webTitle) && isWebViewReady() && !webView.canGoBack()) {
                topBar.setTitle(webTitle);
            } else if (!TextUtils.isEmpty(title)) {
                topBar.setTitle(title);
                pageTitle = title;
                pageUrl = view.getUrl();
                webViewClient.savePageTitle(view.getUrl(), title);
            } else
                topBar.setTitle(pageTitle);
        }

    }

    private boolean isWebViewReady() {
        return webView != null;
    }

    /**
     * Uses the looper of the thread that constructs the fragment; the page client sends it the
     * MSG_ codes declared above.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN:
                    startThirdPartyLogin();
                    break;
                case MSG_GOLD_DETAIL:
                    // Report pages (gold detail, cloud diamond, cash coupon, red packet) share one
                    // pattern: share off, the extra button shown with a label, and close shown
                    // only when history exists unless in the main activity.
                    pageType = "GOLD_DETAIL";
                    showShareBtn("false");
                    topBar.setAnotherVisible(true);
                    if (!showInMainActivity)
                        topBar.setCloseVisible(isWebViewReady() && webView.canGoBack());
                    // The label needs getString, so it is set only while the fragment is attached.
                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.gold_detail));
                        topBar.setShareVisible(false);
                    }

                    break;
                case MSG_HIDE_ANOTHER:
                    topBar.setAnotherVisible(false);
                    if (!showInMainActivity)
                        topBar.setCloseVisible(isWebViewReady() && webView.canGoBack());
                    break;
                case MSG_CLOUD_DIAMOND:
                    topBar.setAnotherVisible(true);
                    showShareBtn("false");
                    topBar.setShareVisible(false);

                    if (!showInMainActivity)
                        topBar.setCloseVisible(isWebViewReady() && webView.canGoBack());

                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.cloud_diamond_record));
                    }
                    break;
                // With keepCloseState still true, this applies closeVisible as read from the
                // arguments.
                case MSG_CLOSE_VISIBLE:
                    if (!showInMainActivity) {
                        if (!closeVisible && godQuestion)
                            topBar.setCloseVisible(closeVisible);
                        if (keepCloseState) {
                            topBar.setCloseVisible(closeVisible);
                        } else {
                            topBar.setCloseVisible(isWebViewReady() && webView.canGoBack());
                        }
                    }

                    break;
                case MSG_CASH_COUPON:
                    pageType = "CASH_COUPON";
                    topBar.setAnotherVisible(true);
                    showShareBtn("false");
                    topBar.setShareVisible(false);
                    if (!showInMainActivity)
                        topBar.setCloseVisible(isWebViewReady() && webView.canGoBack());

                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.cash_coupon_des));
                    }
                    break;
                case MSG_BACK_ICON:
                    // Replaces the back arrow with a close icon on request from the page.
                    topBar.getmBackIv().setImageResource(R.drawable.close_black);
                    break;
                case MSG_RED_PACKET:
                    pageType = "RED_PACKET_RECORD";
                    topBar.setAnotherVisible(true);
                    showShareBtn("false");
                    topBar.setShareVisible(false);
                    if (!showInMainActivity)
                        topBar.setCloseVisible(isWebViewReady() && webView.canGoBack());

                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.red_packet_record));
                    }
                    break;
                case MSG_SHOW_SHARE:
                    // Showing share also hides the extra report button that the cases above turn
                    // on.
                    showShareBtn("true");
                    topBar.setAnotherVisible(false);
                    break;
                case MSG_HIDE_SHARE:
                    showShareBtn("false");
                    break;
            }
        }
    };

    /**
     * 清除cookies
     */
    private void clearCookies() {
        // Uses the older CookieSyncManager with CookieManager; any exception is swallowed,
        // including the one thrown when the fragment has no activity.
        try {
            CookieSyncManager cm = CookieSyncManager.createInstance(getActivity().getApplicationContext());
            cm.startSync();
            CookieManager.getInstance().removeAllCookie();
            cm.sync();
        } catch (Exception e) {
        }
    }

    /**
     * 清除缓存
     */
    private void clearWebCache() {
        // Cache and history are cleared only when the web view exists, right before goBackOrFinish
        // finishes the activity.
        if (isWebViewReady()) {
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    @Override
    public void saveBase64Image(ShareEntity shareEntity, String imgBase64) {
        final SharePopupWindow shareWindow = new SharePopupWindow(getActivity());
        // Keeps the text after the "base64," marker; "data:image/png;base64,AAAA" gives "AAAA".
        // Without the marker, indexOf returns -1, so decoding starts at index 6.
        String base64Data = imgBase64.substring(imgBase64.indexOf("base64,") + "base64,".length(), imgBase64.length());
        shareEntity.imgsBytes = Base64.decode(base64Data);
        String cachePath = FileUtils.getCachePath(getActivity());
        // File names start with the current time in milliseconds, so repeated saves do not
        // overwrite each other in the cache directory.
        String mSaveFileName = cachePath + File.separator + System.currentTimeMillis() + "myidentity.jpg";
        com.gong.photoPicker.utils.ImageFileUtils.saveBytes(shareEntity.imgsBytes, mSaveFileName);
        com.gong.photoPicker.utils.ImageFileUtils.notifyGallery(getActivity(), mSaveFileName);
        // The file is already saved and announced to the gallery at this point, so the custom save
        // item only shows a confirmation toast.
        shareWindow.addCustomItem("", getResources().getDrawable(R.drawable.save_picture), 4,
                null, new SharePopupWindow.OnCustomItemClickListener() {
                    @Override
                    public void onCustomItemClick(Object obj) {
                        ToastUtils.showToast("图片保存成功");
                    }
                });
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        shareWindow.showImageShare(shareEntity);
    }

    /**
     * Does nothing without a web view; null headers choose the instrumentation overload without
     * extra headers.
     */
    private void loadUrl(String url, Map<String, String> headers) {
        if (!isWebViewReady())
            return;
        if (headers != null) {
            SNInstrumentation.loadUrl(webView, url, headers);
        } else {
            SNInstrumentation.loadUrl(webView, url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * 重置通过状态
     */
    public void resetThroughGold() {
        if (!isWebViewReady())
            return;
        BaseWebView.isThroughGold = false;
    }

    /**
     * After login, a null URL does nothing; a URL containing either reload marker loads the
     * primary marker URL, and any other page reloads. On logout, cookies are cleared and the page
     * is reloaded.
     */
    private IUserAccessSubscriber userAccessSubscriber = new PPUserAccessSubscriber() {
        @Override
        public void onLoginSuccess() {
            if (isWebViewReady()) {
                if (webView.getUrl() == null) return;
                if (webView.getUrl().contains(CommonLinks.LOGIN_RELOAD_URL) || webView.getUrl().contains(CommonLinks.LOGIN_RELOAD_URL_ALT)) {
                    webView.loadUrl(CommonLinks.LOGIN_RELOAD_URL);
                } else webView.reload();
            }
        }

        @Override
        public void onLogout() {
            // 退出登录重新加载当前页面
            clearCookies();
            reloadPage();
        }
    };

    /**
     * Does nothing offline or without a web view. While the error view is visible, pageUrl is
     * loaded again with the headers and the view is hidden; otherwise the current page is
     * reloaded.
     */
    public void reloadPage() {

        if (!isWebViewReady()) return;
        if (getContext() != null && !NetworkUtils2.isNetworkAvailable()) return;

        if (noDataView.getVisibility() == View.VISIBLE) {
            loadUrl(pageUrl, httpHeaders);
            noDataView.setVisibility(View.GONE);
        } else {
            webView.reload();
        }
    }

    /**
     * Runs on page start, page finish and menu flag changes. The button is hidden unless
     * bottomRightMenu is set; when shown it becomes the more button if share is enabled, the web
     * view is missing or history exists, and the reload button otherwise.
     */
    private void updateRefreshButton() {
        if (!isAdded() || refreshButton == null)
            return;
        if (bottomRightMenu) {
            refreshButton.setVisibility(View.VISIBLE);
            if (shareBtnEnabled || webView == null || webView.canGoBack()) {
                refreshMode = false;
                refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_more));
            } else {
                refreshMode = true;
                refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_refresh));
            }
        } else {
            refreshButton.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before onLazyInitView runs initData, because the listener is only forwarded to
     * the page client there.
     */
    public void setFaceClickListener(FaceClickListener faceClickListener) {
        this.faceClickListener = faceClickListener;
    }
}
