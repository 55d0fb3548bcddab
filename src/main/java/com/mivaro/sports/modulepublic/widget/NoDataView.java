/*
 * Stacks a picture, a tip and a retry button in a centred column, and starts with the "no data"
 * tip. Callers switch the tip by type or set free text, the picture and the background, and attach
 * the retry action through getRefrushBtn or the button's fixed id.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/** The page a list shows instead of its rows when it has none, or failed to load: a picture, why, and a retry button. */
public class NoDataView extends LinearLayout {

    /**
     * Each type carries the string resource for its tip.
     */
    public enum NoDataType {
        TYPE_NO_DATA(R.string.no_data_tips),
        TYPE_LOAD_FAIL(R.string.load_fail_tips),
        TYPE_NET_ERROR(R.string.net_error_tips),
        TYPE_LOAD_ABNORMAL(R.string.load_abnormal_tips);

        private final int tipsRes;

        NoDataType(int tipsRes) {
            this.tipsRes = tipsRes;
        }
    }

    private final ImageView noDataIv;
    private final TextView noDataTv;
    private final Button refrushBtn;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        noDataIv = new ImageView(context);
        noDataIv.setImageResource(R.drawable.no_data_image);
        addView(noDataIv);
        noDataTv = new TextView(context);
        noDataTv.setGravity(Gravity.CENTER);
        addView(noDataTv);
        refrushBtn = new Button(context);
        // The fixed id lets a parent find the button by R.id.no_data_btn; with several such views
        // in one tree, a lookup returns the first one found.
        refrushBtn.setId(R.id.no_data_btn);
        refrushBtn.setText(R.string.refresh);
        addView(refrushBtn);
        // Default tip.
        setNoDataType(NoDataType.TYPE_NO_DATA);
    }

    public void setNoDataType(NoDataType type) {
        noDataTv.setText(type.tipsRes);
    }

    /**
     * Free text replaces the type's tip until the next setNoDataType.
     */
    public void setNoDataTv(String text) {
        noDataTv.setText(text);
    }

    public TextView getNoDataTv() {
        return noDataTv;
    }

    public void setNoDataImage(int resId) {
        noDataIv.setImageResource(resId);
    }

    /** colorRes: the colour resource of the page's background. */
    public void setBackground(int colorRes) {
        // Takes a colour resource id and looks up its value; a raw ARGB value is not accepted
        // here.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public Button getRefrushBtn() {
        return refrushBtn;
    }
}
