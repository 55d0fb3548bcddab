/*
 * Lays out a post's body as a vertical run of text blocks and inline images inside a LinearLayout
 * held by this FrameLayout, with an optional badge view placed over it. setContent picks one of
 * three layouts: placeholder tags resolved through addTaggedContent and resolveTag, image markers
 * taken from the comma-separated uuids and imgs fields, or a single text block. Each layout adds
 * views in reading order through createTextView and addImage. The uuid path and resolveTag fill
 * clickImages, which ImageClickListener pages through, and addImage fills imageUrls, which
 * getFirstImg reads. setEssenceMode, setReplayTag and the item listener must be set before
 * setContent, because it reads them while building the views.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsDetailData;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.imageloader.progress.CircleProgressListener;
import com.mivaro.imageloader.progress.ProgressModelLoader;
import com.mivaro.imageloader.view.LodingCircleView;
import com.mivaro.sports.modulepublic.bean.ClickImageEntity;
import com.mivaro.sports.modulepublic.bean.TagsEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.SpannableUtil;
import com.mivaro.sports.modulepublic.widget.popwindow.PictDetailPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoTextView extends FrameLayout implements View.OnClickListener {
    /**
     * Holds every text block and image item in content order; setContent empties it before
     * rebuilding.
     */
    private LinearLayout container;
    private Context context;
    private int screenWidth;
    private PictDetailPopWindow picPopWindow;
    private PostsDetailData postsDetail;
    /**
     * Entries the picture viewer pages through; an image item's click position indexes this list,
     * so it must line up with the index given to addImage.
     */
    private List<ClickImageEntity> clickImages;
    private boolean replyMode = false;
    private View.OnClickListener itemClickListener;
    /**
     * Every url passed to addImage, in insertion order; getFirstImg reads the first one.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Defaults to 17 unless the contentTextSize attribute overrides it; setTextSize(float) treats
     * the value as sp.
     */
    private int textSize = 17;
    private boolean essenceMode = false;
    private boolean contentShown = false;
    /**
     * Badge added straight to this FrameLayout rather than to container, so
     * container.removeAllViews does not remove it and setContent removes it separately.
     */
    private TextView tvEssence;

    public PhotoTextView(Context context) {
        super(context);
        init(context, null);
    }

    public PhotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setReplayTag(boolean value) {
        replyMode = value;
    }

    @Override
    public void onClick(View v) {

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            // The TypedArray is recycled right after the one read, as Android requires.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Posts_Detail_View);
            textSize = a.getInteger(R.styleable.Posts_Detail_View_contentTextSize, 17);
            a.recycle();
        }
        screenWidth = AppUtils.getScreenWidth();

        // With a null root the layout_ attributes of the inflated root are ignored; the container
        // is attached by the addView below instead.
        container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_photo_text, null);
        addView(container);
    }


    public void setContentWithListener(PostsDetailData postsDetail, View.OnClickListener listener) {
        itemClickListener = listener;
        setContent(postsDetail);
    }

    public void setEssenceMode(boolean essenceMode) {
        this.essenceMode = essenceMode;
    }

    public void setContent(PostsDetailData postsDetail) {
        this.postsDetail = postsDetail;
        // Drops the previous post's urls, click entries, child views and badge so only the new
        // post is shown.
        imageUrls.clear();
        clickImages = new ArrayList<>();
        container.removeAllViews();
        removeView(tvEssence);
        int margin = DensityUtils.dip2px(10.0F);
        // One params object shared by every text block: 10 dp on both sides and 2 dp on top,
        // converted by dip2px.
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpContent.setMargins(margin, DensityUtils.dip2px(2.0F), margin, 0);
        // The badge needs all three: a title equal to the empty string (a null title does not
        // match), essence mode on and essence equal to "1".
        if ("".equals(postsDetail.title) && essenceMode && "1".equals(postsDetail.essence)) {
            tvEssence = new TextView(context);
            LayoutParams lpEs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpEs.topMargin = DensityUtils.dip2px(6.0F);
            lpEs.leftMargin = margin;
            int padding = DensityUtils.dip2px(4.0F);
            int vPadding = DensityUtils.dip2px(2.0F);
            tvEssence.setPadding(padding, vPadding, padding, vPadding);
            tvEssence.setLayoutParams(lpEs);
            tvEssence.setText("精华");
            tvEssence.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            tvEssence.setTextColor(getResources().getColor(R.color.circle_white));
            tvEssence.setBackground(getResources().getDrawable(R.drawable.bg_essence));
            addView(tvEssence);
            // leading spaces leave room for the essence badge
            if (!postsDetail.content.startsWith("\u3000\u2000 ")) {
                // The prefix is written back into postsDetail.content, so the data object itself
                // changes; the startsWith check stops repeated setContent calls from stacking
                // prefixes.
                postsDetail.content = "\u3000\u2000 " + postsDetail.content;
            }
        }
        // Tagged content wins; the uuid and plain layouts run only when addTaggedContent reports
        // that there are no tags.
        if (!addTaggedContent(postsDetail,lpContent)){
            if(TextUtils.isEmpty(postsDetail.uuids)) {
                // Newlines become <br/>, so setHtmlText takes its raw HTML branch and the line
                // breaks survive.
                TextView text = createTextView(null, postsDetail.content.replaceAll("\n", "<br/>"), lpContent);
                setHtmlText(text, text.getText().toString());
            }else{
                // Example: content "a{u1}b", uuids "{u1}", imgs "x.jpg" gives a block "a", image
                // x.jpg at position 0, then a block "b".
                String[] imgs = postsDetail.imgs.split(",");
                String[] uuids = postsDetail.uuids.split(",");
                String rest = postsDetail.content.replaceAll("\n", "<br/>");
                for (int i = 0; i < imgs.length; ++i){
                    // A click entry is added for every imgs entry, even one whose uuid is empty
                    // and whose item is never drawn, which keeps index i equal to the position
                    // given to addImage.
                    clickImages.add(new ClickImageEntity(imgs[i]));
                }
                // each uuid marks where the image with the same index goes in the content
                for (int i = 0; i < uuids.length; ++i){
                    String uuid = uuids[i];
                    if(!TextUtils.isEmpty(uuid)){
                        // The braces are escaped because String.split takes a regex, in which {
                        // and } are quantifier syntax; parts[0] is the text before the marker and
                        // parts[1] the text after it.
                        String[] parts = rest.split(uuid.replace("{","\\{").replace("}","\\}"));
                        if(parts.length>0 && !TextUtils.isEmpty(parts[0])){
                            TextView text = createTextView(null, parts[0], lpContent);
                            setHtmlText(text, text.getText().toString());
                        }if(i<imgs.length&&imgs[i]!=null&&!TextUtils.isEmpty(imgs[i])){
                            addImage(imgs[i],i);
                        }
                        // When the marker is missing, split returns all of rest as parts[0], which
                        // is shown above, so rest is cleared; a marker at the very end, as in
                        // "a{u}", also yields one part because split drops trailing empty strings.
                        if(parts.length>1){
                            rest = parts[1];
                        }else{
                            rest = "";
                        }
                    }
                }
                // Text after the last marker.
                if(!TextUtils.isEmpty(rest)){
                    TextView text = createTextView(null, rest, lpContent);
                    setHtmlText(text, text.getText().toString());
                }
            }
            contentShown = true;
        }
    }

    /**
     * Returns true whenever tags is non-empty; in that case the whole content is rendered here and
     * setContent adds nothing more.
     */
    private boolean addTaggedContent(PostsDetailData postsDetail, LinearLayout.LayoutParams lpContent) {
        boolean tagged = false;
        if (postsDetail.tags != null && postsDetail.tags.length != 0) {
            TextView text = null;
            int imageIndex = 0;
            String content = postsDetail.content.replaceAll("\n", "<br/>");
            HashMap<String, TagsEntity.TagEntity> mapTags = new HashMap();
            TagsEntity[] tags = postsDetail.tags;
            int tagCount = tags.length;

            int tagIndex;
            TagsEntity te;
            for(tagIndex = 0; tagIndex < tagCount; ++tagIndex) {
                te = tags[tagIndex];
                // resolveTag looks entries up by the whole placeholder, braces included, so the
                // map filled here must use those keys.
                te.addToMap(mapTags);
            }

            int first = 0;
            int last = 0;
            StringBuffer sb = new StringBuffer();
            Pair<TextView, Boolean> result;
            // walk through the {tag} placeholders of the content
            for(; (first = content.indexOf("{")) != -1 && (last = content.indexOf("}", first)) != -1; content = content.substring(last + 1)) {
                // Text before the placeholder is buffered in sb and flushed only when an image or
                // the end of content is reached.
                if (first > 0) {
                    sb.append(content.substring(0, first));
                }

                // result.first is the TextView later text is appended to (null after an image,
                // forcing a new block) and result.second is true when an image used up imageIndex.
                result = this.resolveTag(text, lpContent, mapTags, content.substring(first, last + 1), imageIndex, sb);
                if (result.second) {
                    ++imageIndex;
                }

                text = result.first;
            }

            // After the loop, content holds the text after the last "}", including any "{" that
            // had no closing brace.
            if (sb == null || sb.length() <= 0) {
                if (!TextUtils.isEmpty(content)) {
                    // With nothing buffered, the remainder is parsed by Html.fromHtml directly and
                    // does not go through setHtmlText, so the item listener is set here.
                    text = this.createTextView(text, Html.fromHtml(content), lpContent);
                    text.setOnClickListener(this.itemClickListener);
                }
            } else {
                // setHtmlText then re-renders the whole TextView text, including anything appended
                // to it earlier.
                text = this.createTextView(text, sb.append(content).toString(), lpContent);
                this.setHtmlText(text, text.getText().toString());
            }

            tagged = true;
            this.contentShown = true;
            return tagged;
        } else {
            return tagged;
        }
    }

        // tag type "1" inserts an image, type "2" appends a link; unknown keys are shown as text
        private Pair<TextView, Boolean> resolveTag(TextView text, LinearLayout.LayoutParams lpContent, HashMap<String, TagsEntity.TagEntity> mapTags, String key, int imageIndexToInsert, StringBuffer sb) {
        TagsEntity.TagEntity te = mapTags.get(key);
        if (te != null) {
            if ("1".equals(te.type)) {
                // Buffered text is flushed into the current block before the image; the flush is
                // skipped only when sb is empty and this is the first image.
                if (!TextUtils.isEmpty(sb) || TextUtils.isEmpty(sb) && imageIndexToInsert != 0) {
                    text = this.createTextView(text, sb, lpContent);
                    this.setHtmlText(text, text.getText().toString());
                    sb.delete(0, sb.length());
                }

                // clickImages starts empty in setContent and gains one entry per image right here,
                // so the k-th image gets position k and its click entry at index k.
                this.addImage(te.value, imageIndexToInsert);
                this.clickImages.add(new ClickImageEntity(te.value));
                return new Pair(null, true);
            } else if ("2".equals(te.type)) {
                // The href and name are HTML-encoded so quotes or angle brackets in them cannot
                // break the markup, and the "<font color=" prefix makes setHtmlText parse the
                // buffer as HTML.
                sb.append("<font color=\"blue\"><a href=\"" + TextUtils.htmlEncode(String.valueOf(te.value)) + "\">" + TextUtils.htmlEncode(String.valueOf(te.name)) + "</a></font>");
            }
        } else {
            // The unknown key is written into the current block directly, without going through
            // sb; the TextView passed in is returned, so a new block made here is not reused by
            // later tags.
            TextView keyText = this.createTextView(text, key, lpContent);
            this.setHtmlText(keyText, keyText.getText().toString());
        }

        // A known tag whose type is neither "1" nor "2" adds nothing, so its placeholder simply
        // disappears.
        return new Pair(text, false);
    }

    private TextView createTextView(TextView text, CharSequence content, LinearLayout.LayoutParams lpContent) {
        // A null text starts a new block appended to container; a non-null one only has the
        // content appended to it.
        if (text == null) {
            text = new TextView(this.context);
            text.setLayoutParams(lpContent);
            text.setTextColor(ContextCompat.getColor(this.context, R.color.circle_common_30));
            text.setTextSize(this.textSize);
            // No other line puts content into a new view: it reaches the view only through
            // StringUtils.insertTopicTag with the post's subject fields, and only when postsDetail
            // is set. Callers then read it back with getText().
            if (content != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                if (ssb != null && this.postsDetail != null) {
                    (new StringUtils()).insertTopicTag(ssb, this.context, text, this.postsDetail.subjectName, this.postsDetail.subjectStandpointDesc, Color.parseColor("#009CFF"), new OnClickListener() {
                        public void onClick(View v) {
                            ChannelDao.openSubjectPage(PhotoTextView.this.context, PhotoTextView.this.postsDetail.clubId, PhotoTextView.this.postsDetail.subjectId);
                        }
                    });
                }
            }

            // Adds 2 px of extra line spacing on top of a 1.2 multiplier.
            text.setLineSpacing(2.0F, 1.2F);
            this.container.addView(text);
        } else {
            text.append(content);
        }

        return text;
    }
    private void addImage(String url, int imageIndex) {
        final ImageView image;
        final View itemView;
        final ImageView gifImg;
        final LodingCircleView indicator;
        final int position;
        itemView = LayoutInflater.from(context).inflate(R.layout.view_image, null);
        image = (ImageView) itemView.findViewById(R.id.add_iv);
        gifImg = (ImageView) itemView.findViewById(R.id.gif_iv);
        indicator = (LodingCircleView) itemView.findViewById(R.id.loading_view);
        position = imageIndex;
        // Recorded before any loading, so imageUrls lists every image even when offline.
        imageUrls.add(url);
        final String thumbUrl = CollectionUtils.formatImageUrl(url);
        // A "_gif" marker in the url shows the gif overlay and play icon; the animation is only
        // loaded by the click listener.
        if (thumbUrl != null && thumbUrl.contains("_gif")) {
            gifImg.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.gif_play).setVisibility(View.VISIBLE);
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        // A placeholder size (width / 1.6) holds the slot until the real bitmap size is known.
        itemView.setLayoutParams(createImageParams(true, null));
        container.addView(itemView);
        // Offline, nothing is loaded and no click listener is attached, so the item stays at the
        // placeholder size.
        if (NetworkUtils.isAvailable(context)) {

            final RequestManager manager = Glide.with(context);
            {
                // size the item from the bitmap first, then load the downscaled image into it
                manager.load(thumbUrl).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        // The first load only serves to size the item from the bitmap's aspect
                        // ratio.
                        final LinearLayout.LayoutParams image_lp = createImageParams(false, bitmap);
                        itemView.setLayoutParams(image_lp);
                        // Posting defers the second load to a later pass of the UI thread, after
                        // the new layout params are applied.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                // The second load asks for half the laid-out width and height,
                                // center-cropped, to keep the decoded bitmap smaller than the
                                // slot.
                                manager.load(thumbUrl).asBitmap().centerCrop().dontAnimate().override(image_lp.width / 2, image_lp.height / 2).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                        image.setImageBitmap(resource);
                                        // The item becomes clickable only once this scaled image
                                        // has loaded.
                                        itemView.setOnClickListener(new ImageClickListener(position, indicator));
                                    }

                                    public void onLoadStarted(Drawable placeholder) {
                                        image.setImageResource(R.drawable.placeholder_grey_big);
                                    }
                                });
                            }
                        });

                    }
                });
            }
        }
    }
    /**
     * Example: if screenWidth is 1080 and dip2px(20) returns 60, the width is 1020. The
     * placeholder height is (int)(1020 / 1.6) = 637, and a 800x600 bitmap gives 0.75 * 1020 = 765.
     * replyMode takes 63 dp instead of 20 dp from the screen width.
     */
    private LinearLayout.LayoutParams createImageParams(boolean fakeInfo, Bitmap bitmap) {
        LinearLayout.LayoutParams image_lp;

        int marginImg = DensityUtils.dip2px(10.0F);
        int imageWidth = screenWidth - DensityUtils.dip2px(20.0F);

        if (replyMode) {
            imageWidth = screenWidth - DensityUtils.dip2px(63.0F);
        }
        int imageHeight = fakeInfo?(int) (imageWidth / 1.6):(int) (((double) bitmap.getHeight() / bitmap.getWidth()) * imageWidth);

        image_lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        // 10 dp on the left, top and right, none below.
        image_lp.setMargins(marginImg, marginImg, marginImg, 0);
        return image_lp;
    }

    /**
     * Bound to one image item; position is that image's index into clickImages.
     */
    class ImageClickListener implements View.OnClickListener {
        private int position = 0;
        private LodingCircleView loadingView;

        public ImageClickListener(int imagePosition, LodingCircleView loadingIndicator) {
            position = imagePosition;
            loadingView = loadingIndicator;
        }

        @Override
        public void onClick(View v) {
            // Positions outside clickImages are ignored, so the click does nothing.
            if (position >= 0 && position < clickImages.size()) {
                String url = clickImages.get(position).url;
                // a gif is loaded on first click, otherwise the picture viewer opens
                if (url.contains("_gif") && !clickImages.get(position).clicked) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setProgress(0, true);
                    // The flag is set before the load starts, so any later click opens the viewer
                    // even if this load fails.
                    clickImages.get(position).clicked = true;
                    // Loads the original gif, reports progress to the item's circle view and
                    // caches the source data on disk. The target is the add_iv inside the clicked
                    // item view.
                    Glide.with(context).using(new ProgressModelLoader(new CircleProgressListener(loadingView)))
                            .load(CollectionUtils.getOriginalUrl(url))
                            //直接取原图
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .into(new GlideDrawableImageViewTarget((ImageView) v.findViewById(R.id.add_iv)) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
                                    super.onResourceReady(resource, transition);
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                }
                            });
                } else {
                    // A new viewer over all clickImages is built on each click; saving stores the
                    // formatted version of the url it reports.
                    picPopWindow = new PictDetailPopWindow(context, clickImages);
                    picPopWindow.setOnPictSaveListener(new PictDetailPopWindow.OnPictSaveListener() {
                        @Override
                        public void onPictSaveClick(String url) {
                            CollectionUtils.savePicture(context, CollectionUtils.formatImageUrl(url));
                        }
                    });
                    picPopWindow.show();
                    // The page is selected after show, so the viewer opens on the clicked image.
                    picPopWindow.setCurrentItem(position);
                }

            }
        }

    }

    /**
     * A null text gets a fresh TextView that is never added to the layout.
     */
    private void setHtmlText(TextView text, String content) {
        TextView htmlText;
        if (text == null) {
            htmlText = new TextView(context);
        } else {
            htmlText = text;
        }
        // Content with <br or a font tag is parsed as HTML as is; anything else is HTML-encoded
        // first so markup characters appear literally.
        if (content.contains("<br")||content.contains("<font color=")){
            htmlText.setText(Html.fromHtml(content));
        }else{
            htmlText.setText(Html.fromHtml(TextUtils.htmlEncode(content)));
        }
        // Without LinkMovementMethod the link spans would not respond to taps.
        htmlText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charSequence = htmlText.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();

            Spannable sp = (Spannable) htmlText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            // Clearing removes every span Html.fromHtml produced, not just the URL spans; only the
            // URL ranges get a span back, as UrlClickableSpan.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                UrlClickableSpan clickableSpan = new UrlClickableSpan(url.getURL());
                style.setSpan(clickableSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Text size is in pixels here, so the formatting size passed is 1.4 times the rendered
            // text size.
            SpannableStringBuilder ssb = SpannableUtil.formatText(context, (int) (htmlText.getTextSize() * 1.4), style);
            if (ssb != null && postsDetail != null) {
                (new StringUtils()).insertTopicTag(ssb, this.context, htmlText, postsDetail.subjectName, postsDetail.subjectStandpointDesc, Color.parseColor("#009CFF"), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelDao.openSubjectPage(context, postsDetail.clubId, postsDetail.subjectId);
                    }
                });
            }
        }
        // The whole block forwards clicks to itemClickListener, which stays null unless
        // setContentWithListener set it.
        htmlText.setOnClickListener(itemClickListener);

    }

    /**
     * Returns the empty string when no image has been added.
     */
    public String getFirstImg() {
        if (imageUrls != null && imageUrls.size() > 0) {
            return imageUrls.get(0);
        }
        return "";
    }

}
