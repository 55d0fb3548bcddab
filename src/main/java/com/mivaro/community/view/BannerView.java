/*
 * Looping image carousel built on a BannerViewPager: callers configure it through chained setters,
 * then call start to build the pages and bind the pager. For N images the pager holds N + 2 pages,
 * with a copy of the last image first and a copy of the first image last. When the pager comes to
 * rest or a drag starts on a copy, it jumps without animation to the matching real page, so paging
 * seems endless. Autoplay reposts a runnable every delayTime milliseconds and pauses while a
 * finger is down. Page selection moves the highlighted dot and, in style 5, updates the title text
 * and visibility.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.youth.banner.BannerScroller;
import com.youth.banner.R.styleable;
import com.youth.banner.WeakHandler;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener{

    public String TAG = "banner";
    private BannerViewPager viewPager; //轮播图绘制控件
    private BannerPagerAdapter adapter; //轮播适配器
    private ImageLoaderInterface imageLoader; //图片加载类接口

    private Context context;
    /**
     * Runs autoPlayRunnable; destroy clears whatever is pending on it.
     */
    private WeakHandler handler = new WeakHandler();
    private List<ImageView> indicatorViews; //轮播图小圆点图片集合
    /**
     * Page views in pager order: count + 2 of them once start has run, including the two looping
     * copies.
     */
    private List<View> imageViews;  //轮播主图集合
    /**
     * Raw image sources are passed unchanged to ImageLoaderInterface.displayImage, so their
     * element type depends on the loader in use.
     */
    private List images; //轮播主图第三方加载框架填入图片集合
    private List<String> titles;  //轮播图主图标题
    /**
     * Per-image flags read only in style 5: "1" shows the title, "0" hides it, and anything else
     * leaves the visibility unchanged.
     */
    private List<String> titleVisibilities;
    private LinearLayout indicatorLayout; //轮播图小圆点布局
    private RelativeLayout titleLayout; //轮播图标题布局
    private TextView bannerTitleView; //轮播图标题

    private OnBannerClickListener clickListener; //轮播主图点击监听 旧版
    private OnBannerListener bannerListener; //轮播主图点击监听

    private BannerScroller scroller; //用于自定义轮播主图翻页时间
    private ViewPager.OnPageChangeListener pageChangeListener; //主图滚动事件

    private int delayTime = 2000; // 图片轮播停留时间
    private int scrollTime = 800; // 自定义轮播主图翻页时间
    /**
     * Starts at 1 because initPager first selects page 1; onPageSelected uses it to deselect the
     * previous dot.
     */
    private int lastPosition = 1; //上一个选中的小圆点位置
    /**
     * A pager index from 0 to count + 1 that autoplay advances from; it is also refreshed from the
     * pager on every scroll state change.
     */
    private int currentPosition; //当前轮播到的页面位置
    /**
     * Only styles 1, 4 and 5 create indicator dots, and only style 5 shows them, together with the
     * title bar.
     */
    private int bannerStyle = 1; //轮播图类型
    /**
     * An index into the switch in setScaleType; the default 1 means CENTER_CROP.
     */
    private int scaleType = 1; //图片缩放类型
    private int indicatorWidth, indicatorHeight, indicatorMargin = 5; //小圆点相关设置
    private int defaultIndicatorSize; //默认小圆点大小
    private int titleGravity = -1;
    private boolean autoPlay = true; //是否自动轮播 用于阻断判断
    private boolean scrollable = true; //是否可以拖动切换

    private int selectedIndicatorRes = R.drawable.white_radius_dos; //轮播图小圆点选中图
    private int unselectedIndicatorRes = R.drawable.white_radius_dos; //轮播图小圆点未选中图
    /**
     * Set only by setImages; every page and dot calculation uses this value rather than
     * images.size().
     */
    private int count = 0; //轮播图片数量
    private DisplayMetrics displayMetrics; //屏幕显示参数

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        titles = new ArrayList<>();
        titleVisibilities = new ArrayList<>();
        images = new ArrayList<>();
        imageViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        displayMetrics = context.getResources().getDisplayMetrics();
        // The default dot size is one eightieth of the screen width in integer pixels, e.g. 1080 /
        // 80 = 13 px; it applies when the XML gives no size.
        defaultIndicatorSize = displayMetrics.widthPixels / 80;
        initView(context, attrs);
    }



    private void parseAttributes(Context context, AttributeSet attrs) {
        // Without attrs, as when the view is built from code, every field keeps its initial value.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    styleable.Banner);
            indicatorWidth = typedArray.getDimensionPixelSize(
                    styleable.Banner_indicator_width,
                    defaultIndicatorSize); //小圆点尺寸
            indicatorHeight = typedArray.getDimensionPixelSize(
                    styleable.Banner_indicator_height,
                    defaultIndicatorSize); //小圆点尺寸
            indicatorMargin = typedArray.getDimensionPixelSize(
                    styleable.Banner_indicator_margin,
                    5); //小圆点与小圆点之间的距离
            selectedIndicatorRes = typedArray.getResourceId(styleable.Banner_indicator_drawable_selected,
                    R.drawable.white_radius_dos);//小圆点选中图片
            unselectedIndicatorRes = typedArray.getResourceId(styleable.Banner_indicator_drawable_unselected,
                    R.drawable.white_radius_dos);//小圆点默认图
            scaleType = typedArray.getInt(styleable.Banner_image_scale_type, //图片缩放类型
                    scaleType);
            delayTime = typedArray.getInt(styleable.Banner_delay_time, 2000); //图片轮播停留时间
            scrollTime = typedArray.getInt(styleable.Banner_scroll_time, 800); //自定义翻页时间
            autoPlay = typedArray.getBoolean(styleable.Banner_is_auto_play, true); //是否自动轮播
            // The TypedArray must be recycled after reading, so no attribute can be read past this
            // point.
            typedArray.recycle();
        }

    }

    //初始化布局
    private void initView(Context context, AttributeSet attrs) {
        imageViews.clear();

        // With attachToRoot true, the layout is inflated directly into this FrameLayout, so the
        // lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.banner, this, true);

        viewPager = view.findViewById(R.id.bannerViewPager);
        titleLayout = view.findViewById(R.id.titleView);
        indicatorLayout = view.findViewById(R.id.indicatorInside);
        bannerTitleView = view.findViewById(R.id.bannerTitle);

        // Attributes must be parsed before initScroller, because initScroller reads scrollTime.
        parseAttributes(context, attrs);
        initScroller();
    }


    /**
     * 设置viewPager的滚动速度
     */
    private void initScroller() {
        try {
            // Replaces the ViewPager's private mScroller by reflection so that each page change
            // animates over scrollTime milliseconds. If the field cannot be found or set, the
            // error is logged and the pager keeps its default scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime); //自定义翻页时间
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public TextView getBannerTitle() {
        return bannerTitleView;
    }

    //设置是否自动轮播
    public BannerView setAutoPlay(boolean is_auto_play) {
        // The value is only stored. A runnable already posted checks it when it runs and stops
        // rescheduling once it is false.
        autoPlay = is_auto_play;
        return this;
    }

    /**
     * @param imageLoader 动态绑定第三方加载框架加载图片
     */
    public BannerView setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    //设置轮播停留时间 用于轮播时间
    public BannerView setDelayTime(int delayTime) {
        // Takes effect at the next post of autoPlayRunnable; a post already pending keeps its old
        // delay.
        this.delayTime = delayTime;
        return this;
    }


    /**
     * @param gravity 标题对齐方式
     */
    public BannerView setIndicatorGravity(int gravity) {
        // Values other than 5, 6 and 7 leave titleGravity unchanged.
        switch (gravity) {
            case 5:
                titleGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 6:
                titleGravity = Gravity.CENTER;
                break;
            case 7:
                titleGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        return this;
    }

    /**
     * @param transformerClass 设置切换动画
     */
    public BannerView setPageTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            // newInstance needs a public no-argument constructor; otherwise the exception is
            // caught and logged, and no transformer is set.
            ViewPager.PageTransformer transformer = transformerClass.newInstance();
            setPageTransformer(true, transformer);
        } catch (Exception e) {
            Log.e(TAG, "Please set the PageTransformer class");
        }
        return this;
    }

    /**
     * @param page 显示处于当前页左右的另外view个数
     */
    public BannerView setOffscreenLimit(int page) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(page);
        }
        return this;
    }


    /**
     * @param reverseDrawingOrder 自定义viewpager动画效果使用
     */
    public BannerView setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }


    public BannerView setTitleVisibilities(List<String> titleVisibilities) {
        this.titleVisibilities = titleVisibilities;
        return this;
    }
    //设置标题集合
    public BannerView setTitles(List<String> titles) {
        // For style 5, titles must hold exactly one entry per image, or updateTitleBar throws
        // during start.
        this.titles = titles;
        return this;
    }


    public BannerView setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }


    //设置是否可以拖动切换
    public BannerView setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    //设置轮播图数据
    public BannerView setImages(List<?> images) {
        this.images = images;
        // count is read once here and the list is kept by reference, so items added later are not
        // counted until setImages is called again. A null list throws here.
        this.count = images.size();
        return this;
    }

    public void updateBannerStyle(int bannerStyle) {
        // Hides the dots and title first, because updateIndicatorView only makes them visible
        // again for style 5.
        indicatorLayout.setVisibility(GONE);
        bannerTitleView.setVisibility(GONE);
        titleLayout.setVisibility(GONE);
        this.bannerStyle = bannerStyle;
        start();
    }

    /**
     * The order matters: indicator visibility and the title are set first, setImageList then
     * rebuilds the dots and the count + 2 page views, and initPager binds them and starts
     * autoplay. Calling start again rebuilds all of it.
     */
    public BannerView start() {
        updateIndicatorView();
        setImageList(images); //填入到容器中
        initPager(); //进行绘制
        return this;
    }

    private void updateTitleBar() {
        // Thrown as an unchecked RuntimeException, so start fails for style 5 whenever titles and
        // images differ in length.
        if (titles.size() != images.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }

        // Fixes the title bar at full width and 72 dp tall.
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(72.0F)));
        if (titles != null && titles.size() > 0) {
            bannerTitleView.setText(titles.get(0));
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateIndicatorView() {
        // Dots are shown only when there is more than one image; count 1 gives GONE.
        int visibility = count > 1 ? View.VISIBLE : View.GONE;
        switch (bannerStyle) { //非默认样式
            case 5:
                indicatorLayout.setVisibility(visibility);
                updateTitleBar();
                break;
        }
    }

    private void prepareIndicators() {
        // Clears the page views too, so each start builds its pages from scratch before the new
        // dots are made.
        imageViews.clear();
        if (bannerStyle == 1 || bannerStyle == 4
                || bannerStyle == 5) {
            createIndicators();
        }
    }

    //填入轮播主图
    private void setImageList(List<?> imageUrls) {
        // Null or empty data is logged and returns before any page or dot is rebuilt.
        if (imageUrls == null || imageUrls.size() <= 0) {
            Log.e(TAG, "Please set the images data.");
            return;
        }

        prepareIndicators();
        //绘制大图imageView，首尾各多一张用于循环
        for (int i = 0; i <= count+1 ; i++) {
            View imageView = null;
            // A loader may supply its own view; a plain ImageView is used when there is no loader
            // or the loader returns null.
            if (imageLoader != null) {
                imageView = imageLoader.createImageView(context); //第三方加载框架加载图片
            }
            if (imageView == null) {
                imageView = new ImageView(context);
            }
            // The scale type is applied only when the view is an ImageView; other views that a
            // loader supplies keep their own settings.
            setScaleType(imageView);

            //设置view对象的资源图像地址
            Object url; //第三方加载框架加载图片
            // Index 0 copies the last image and index count + 1 copies the first, with the real
            // pages at 1..count. For count 3, pages 0 to 4 show images 3, 1, 2, 3, 1.
            if (i == 0) {
                url = imageUrls.get(count-1);
            } else if (i == count + 1) {
                url = imageUrls.get(0);
            } else {
                url = imageUrls.get(i - 1);
            }
            imageViews.add(imageView);
            // Without a loader the page view is still created and added, but stays empty.
            if (imageLoader != null) {
                imageLoader.displayImage(context, url, imageView); //第三方加载框架加载图片
            } else {
                Log.e(TAG, "Please set images loader.");
            }

        }
    }

    private void setScaleType(View imageView) {
        if (imageView instanceof ImageView) {
            ImageView view = ((ImageView) imageView);
            // Values outside 0 to 7 leave the ImageView's existing scale type in place.
            switch (scaleType){
                case 0:
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 1:
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    view.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 6:
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 7:
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
            }
        }
    }

    //创建小圆点
    private void createIndicators(){
        // Both the list and the layout are emptied, so repeated start calls do not stack old dots.
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each dot gets indicatorMargin on both sides, so the gap between two neighbouring
            // dots is twice indicatorMargin.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            lineParams.leftMargin = indicatorMargin;
            lineParams.rightMargin = indicatorMargin;
            // The first dot starts selected, matching the initial page 1.
            if (i == 0)
                imageView.setImageResource(selectedIndicatorRes);
            else
                imageView.setImageResource(unselectedIndicatorRes);
            indicatorViews.add(imageView);
            // Styles 1 and 4 still create the dots so that onPageSelected can update them, but
            // only style 5 adds them to the layout.
            if (bannerStyle == 5) {
                indicatorLayout.addView(imageView, lineParams);
            }
        }
    }

    /**
     *
     * 对viewpager控件进行绘制
     *
     */
    private void initPager() {
        currentPosition = 1;
        // The adapter and the page change listener are created only once, so repeated start calls
        // do not register this listener twice.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        // Setting the adapter again makes the pager repopulate from the freshly built imageViews.
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        // Page 1 holds the first real image; page 0 is the copy of the last.
        viewPager.setCurrentItem(1);
        // Dragging is disabled for a single image, since there is nothing to loop through.
        if (scrollable&&count>1) {
            viewPager.setScrollable(true); //控制是否可拖动切换
        }else{
            viewPager.setScrollable(false);
        }
        if (autoPlay) startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing the runnable first keeps at most one post pending, so repeated calls do not
        // speed autoplay up.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, delayTime);
    }


    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }


    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself when autoplay is off or there is at most one image.
            if (count > 1&&autoPlay) {
                // Steps through pages 1..count + 1 and wraps around. With count 3 it goes 1 → 2 →
                // 3 → 4 (the copy of image 1, animated), then 4 % 4 + 1 = 1.
                currentPosition = currentPosition % (count + 1) + 1;
                // Page 1 shows the same image as the copy, so the jump is invisible. The immediate
                // repost then animates straight on to page 2, and the copy has already been shown
                // for a full delayTime.
                if (currentPosition == 1) {
                    //回到第一页时无动画跳转并立即继续轮播
                    viewPager.setCurrentItem(currentPosition, false);
                    handler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(autoPlayRunnable, delayTime);
                }
            }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This applies only when autoplay is on: a finger down pauses it, and lifting, cancelling
        // or touching outside restarts the full delay. The event is then dispatched normally in
        // every case.
        if (autoPlay) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public int getRealPosition(int position) { //用于视图点击时调用
        // Maps a pager index to a 0-based image index. With count 3, page 0 gives -1 % 3 = -1,
        // corrected to 2, and page 4 gives 3 % 3 = 0. count must not be 0, or the modulo throws
        // ArithmeticException.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
        // Keeps autoplay's counter in step with wherever the user left the pager.
        currentPosition = viewPager.getCurrentItem();
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE://No operation
                // At rest on a copy page, the pager jumps without animation to the real page
                // showing the same image: 0 goes to count and count + 1 goes to 1.
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentPosition == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://start Sliding
                // The same jump happens when a drag starts, so the user always drags from a real
                // page and can keep going past either end.
                if (currentPosition == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING://end Sliding
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        if (bannerStyle == 1 || bannerStyle == 4
                || bannerStyle == 5) {
            // Uses the same wrapping as getRealPosition, with + count keeping the value
            // non-negative. For count 3, page 0 selects dot 2 and page 4 selects dot 0;
            // createIndicators fills the list for exactly these styles.
            indicatorViews.get((lastPosition - 1 + count) % count).setImageResource(unselectedIndicatorRes);
            indicatorViews.get((position - 1 + count) % count).setImageResource(selectedIndicatorRes);
            // Stores the raw page index, copies included; the same formula converts it on the next
            // selection.
            lastPosition = position;
        }
        // Maps copy pages to their real ones for the title lookup: 0 becomes count and count + 1
        // becomes 1.
        position = position == 0 ? count : position; //用于绘制标题及主图
        position = position > count ? 1 : position;
        switch (bannerStyle) {
            case 5:
                //列表页潜规则，设了的才隐藏展示
                if (titleVisibilities.size() >= position && titleVisibilities.get(position-1).equals("1")) {
                    bannerTitleView.setVisibility(View.VISIBLE);
                } else if (titleVisibilities.size() >= position && titleVisibilities.get(position-1).equals("0")) {
                    bannerTitleView.setVisibility(View.GONE);
                }
                // Unlike the visibility flags, titles is indexed without a size check;
                // updateTitleBar already required one title per image at start.
                bannerTitleView.setText(titles.get(position - 1));
                break;
        }
    }

    @Deprecated
    public BannerView setOnBannerClickListener(OnBannerClickListener listter) {
        this.clickListener = listter;
        return this;
    }

    public BannerView setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    //供外部设置该接口
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }


    /**
     * Serves the prebuilt page views rather than creating them, so the page count is count + 2
     * after start.
     */
    class BannerPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) { //滑动容器，和绑定数据的位置
            // Each page is one fixed view object, added here and removed in destroyItem, which is
            // why isViewFromObject compares by identity.
            container.addView(imageViews.get(position)); //滑动容器
            View view = imageViews.get(position); //绑定数据的位置
            // The older listener receives the raw pager index, where real images are 1..count and
            // the copies are 0 and count + 1.
            if (clickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG,"你正在使用旧版点击事件接口，下标是从1开始，为了体验请更换为setOnBannerListener，下标从0开始计算");
                        clickListener.OnBannerClick(position);
                    }
                });
            }
            // This listener is set after the older one, so when both are present it replaces the
            // older one. It receives the 0-based index from getRealPosition.
            if (bannerListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerListener.OnBannerClick(getRealPosition(position));
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { //销毁滑动容器中的数据
            container.removeView((View) object);
        }
    }

    /**
     * 防止内存泄漏
     */
    public void destroy() {
        // Passing null removes every pending post on the handler, autoPlayRunnable included; call
        // this when the host is torn down.
        handler.removeCallbacksAndMessages(null);
    }
}
