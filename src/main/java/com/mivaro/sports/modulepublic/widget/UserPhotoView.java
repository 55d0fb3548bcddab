/*
 * Builds a horizontal author row in code: a 36dp round avatar with an 8dp gap, then a column that
 * takes the remaining width. The column holds a name row (nickname, author icon, owner tag) over
 * an info row (floor, date). The parts are public final fields with no setters, so callers set
 * text, images and visibility themselves. The author icon, owner tag and floor start GONE and must
 * be shown by the caller. The author icon has no image set here.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * Who wrote a post or a remark: the round avatar, the nickname with the author icon and the
 * poster's tag, and under them the floor and the date. Callers fill the parts directly.
 */
public class UserPhotoView extends LinearLayout {
    public final CircleImageView avatarView;
    public final TextView nicknameView;
    public final ImageView authorIcon;
    public final ImageView ownerTag;
    public final TextView floorView;
    public final TextView dateView;

    public UserPhotoView(Context context) {
        this(context, null);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // The avatar side is converted to pixels; for example, density 2 gives a 72 × 72 px
        // avatar.
        int avatar = (int) (36 * density);
        avatarView = new CircleImageView(context);
        avatarView.setImageResource(R.drawable.widget_avatar);
        LayoutParams avatarParams = new LayoutParams(avatar, avatar);
        avatarParams.rightMargin = (int) (8 * density);
        addView(avatarView, avatarParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 makes the text column take all the width left after the avatar
        // and its margin.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        texts.addView(nameRow);
        nicknameView = new TextView(context);
        nicknameView.setTextSize(14);
        nicknameView.setTextColor(0xFF333333);
        nameRow.addView(nicknameView);
        authorIcon = new ImageView(context);
        authorIcon.setVisibility(GONE);
        nameRow.addView(authorIcon);
        ownerTag = new ImageView(context);
        ownerTag.setImageResource(R.drawable.widget_owner_tag);
        ownerTag.setVisibility(GONE);
        nameRow.addView(ownerTag);

        LinearLayout infoRow = new LinearLayout(context);
        texts.addView(infoRow);
        floorView = new TextView(context);
        floorView.setTextSize(11);
        floorView.setTextColor(0xFF999999);
        floorView.setVisibility(GONE);
        // The right padding gives an 8dp gap before the date only while the floor is visible,
        // because a GONE view takes no space.
        floorView.setPadding(0, 0, (int) (8 * density), 0);
        infoRow.addView(floorView);
        dateView = new TextView(context);
        dateView.setTextSize(11);
        dateView.setTextColor(0xFF999999);
        infoRow.addView(dateView);
    }
}
