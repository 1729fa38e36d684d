/*
 * One ledger entry (id, user, time, description, amount and a category string) that serves as a
 * list item through BaseListBean and can be passed between components as a Parcelable. The parcel
 * order is id, user_id, create_time, content, mtype, money: mtype comes before money, unlike the
 * declaration order, and the Parcel constructor mirrors that order exactly.
 */
package com.selratec.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selratec.app.base.BaseListBean;

public class BillData extends BaseListBean<BillData> implements Parcelable {

    /**
     * id : 5
     * user_id : 23
     * create_time : 2018-06-13 16:47:16
     * content : 提现
     * money : -0.08
     * mtype : account
     */
    public int id;
    public int user_id;
    public String create_time;
    public String content;
    /**
     * A double that may be negative, as in the sample -0.08.
     */
    public double money;
    public String mtype;

    /**
     * Wraps money in quotes in the output even though it is a number.
     */
    @Override
    public String toString() {
        return "BillData{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", create_time='" + create_time + '\'' +
                ", content='" + content + '\'' +
                ", money='" + money + '\'' +
                ", mtype='" + mtype + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeString(this.create_time);
        dest.writeString(this.content);
        dest.writeString(this.mtype);
        // money is written last; the reader must read it last as well.
        dest.writeDouble(this.money);
    }

    public BillData() {
    }

    /**
     * Reads in the write order above; swapping mtype and money here would corrupt both.
     */
    protected BillData(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.create_time = in.readString();
        this.content = in.readString();
        this.mtype = in.readString();
        this.money = in.readDouble();
    }

    public static final Creator<BillData> CREATOR = new Creator<BillData>() {
        @Override
        public BillData createFromParcel(Parcel source) {
            return new BillData(source);
        }

        @Override
        public BillData[] newArray(int size) {
            return new BillData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
