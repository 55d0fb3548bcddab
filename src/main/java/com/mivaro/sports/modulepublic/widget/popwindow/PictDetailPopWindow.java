/*
 * Shows a list of pictures full screen on black: a ViewPager with one image page per entry, an
 * "n/total" counter at the top centre and a save button at the bottom right. Page changes update
 * the counter through showIndex, and setCurrentItem jumps without animation and updates it too.
 * The list is kept as passed in, so the pager, counter and save button all read the same list.
 * show places the popup over an activity's decor view.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.bean.ClickImageEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

/**
 * The pictures of a post or remark full screen, one page each, with "n/total" and a save button
 * that hands the shown picture's address to the save listener. A tap on a picture closes it.
 */
public class PictDetailPopWindow extends PopupWindow {

    public interface OnPictSaveListener {
        void onPictSaveClick(String url);
    }

    private final Context context;
    private final List<ClickImageEntity> images;
    private final ViewPager pager;
    private final TextView indexText;
    private OnPictSaveListener saveListener;

    public PictDetailPopWindow(Context context, List<ClickImageEntity> images) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.images = images;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(context);
        pager.setAdapter(new PictAdapter());
        // The counter follows the pager here. The first page does not trigger this callback, which
        // is why the constructor ends with showIndex(0).
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        root.addView(pager);
        indexText = new TextView(context);
        indexText.setTextColor(0xFFFFFFFF);
        indexText.setPadding(pad, pad, pad, pad);
        root.addView(indexText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        ImageView save = new ImageView(context);
        save.setImageResource(R.drawable.widget_save_picture);
        save.setPadding(pad, pad, pad, pad);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = pager.getCurrentItem();
                // The bound check stops an empty list, whose current item is 0, from reaching the
                // listener.
                if (saveListener != null && item < PictDetailPopWindow.this.images.size()) {
                    saveListener.onPictSaveClick(PictDetailPopWindow.this.images.get(item).url);
                }
            }
        });
        root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Fills the counter before any page change, showing "1/total".
        showIndex(0);
    }

    private void showIndex(int position) {
        // position is zero-based; for example, page 0 of five pictures shows "1/5".
        indexText.setText((position + 1) + "/" + images.size());
    }

    public void setOnPictSaveListener(OnPictSaveListener listener) {
        this.saveListener = listener;
    }

    public void setCurrentItem(int position) {
        pager.setCurrentItem(position, false);
        // Reads the page back from the pager instead of using position, so the counter matches the
        // page ViewPager actually settled on after clamping an out-of-range position.
        showIndex(pager.getCurrentItem());
    }

    public void show() {
        // showAtLocation needs a view in an activity window. A non-Activity context falls back to
        // the current activity from AppContextHolder, and nothing is shown when there is none or
        // it is finishing.
        Activity activity = context instanceof Activity ? (Activity) context : AppContextHolder.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Pages are built on demand; each page's key object is its own image view, which is why
     * isViewFromObject compares the two directly.
     */
    private class PictAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A tap on any picture closes the popup. The loaded address goes through
            // CollectionUtils.formatImageUrl first, while the save listener receives the entry's
            // url as stored.
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Glide.with(context).load(CollectionUtils.formatImageUrl(images.get(position).url)).placeholder(R.drawable.widget_placeholder).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view when ViewPager drops it, so only the pages it keeps stay
            // attached.
            container.removeView((View) object);
        }
    }
}
