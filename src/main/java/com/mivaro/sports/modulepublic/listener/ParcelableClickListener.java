package com.mivaro.sports.modulepublic.listener;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A click listener that can be put in a Bundle; it carries no state of its own. */
public abstract class ParcelableClickListener implements View.OnClickListener, Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
