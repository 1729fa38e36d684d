/*
 * A user remark (content, author name, user id and time) that extends BaseResultsBean and is
 * Parcelable so ExpertListData can carry a list of them. writeToParcel and the Parcel constructor
 * both use the order content, name, user_id, create_time.
 */
package com.selratec.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selratec.app.base.BaseResultsBean;

/**
 * content : 小明
 * name : 测试
 * user_id : 50
 * create_time : 2017-09-26 15:10:30
 */

public class RemarkData extends BaseResultsBean<RemarkData> implements Parcelable {


    public String content;
    public String name;
    public int user_id;
    public String create_time;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.name);
        dest.writeInt(this.user_id);
        dest.writeString(this.create_time);
    }

    public RemarkData() {
    }

    /**
     * Must read in the same order that writeToParcel writes.
     */
    protected RemarkData(Parcel in) {
        this.content = in.readString();
        this.name = in.readString();
        this.user_id = in.readInt();
        this.create_time = in.readString();
    }

    /**
     * ExpertListData passes this to createTypedArrayList, so its unmarshalling depends on this
     * field.
     */
    public static final Parcelable.Creator<RemarkData> CREATOR = new Parcelable.Creator<RemarkData>() {
        @Override
        public RemarkData createFromParcel(Parcel source) {
            return new RemarkData(source);
        }

        @Override
        public RemarkData[] newArray(int size) {
            return new RemarkData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
