package com.mivaro.sports.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** One remark (comment) of a post; parent is the remark it replies to. */
public class RemarkEntity implements Parcelable {
    public String id;
    public String content;
    public String uuids;
    public String imgs;
    public String createDate;
    public String praiseTotal;
    public boolean praise;
    public boolean report;
    public User userInfo;
    public RemarkEntity parent;
    public TagsEntity[] tags;

    @Override
    public int describeContents() {
        return 0;
    }

    /** The remark travels between screens as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RemarkEntity> CREATOR = new Creator<RemarkEntity>() {
        @Override
        public RemarkEntity createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), RemarkEntity.class);
        }

        @Override
        public RemarkEntity[] newArray(int size) {
            return new RemarkEntity[size];
        }
    };
}
