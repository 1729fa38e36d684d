/*
 * A user account profile covering identity, role, contact, appearance, social binding, fans,
 * wallet amount and pay-password state, and location. It extends BaseResultsBean and is Parcelable
 * across 20 fields, which writeToParcel and the Parcel constructor process in the same order.
 * toString prints 19 of those fields; location_id is left out.
 */
package com.selratec.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selratec.app.base.BaseResultsBean;

public class UserInfoData extends BaseResultsBean<UserInfoData> implements Parcelable {

    /**
     * id : 29
     * create_time : 2018-01-10 14:33:37
     * role : 1
     * nick_name :
     * sex :
     * birthday :
     * headimgurl :
     * username :
     * is_bind_we_open : 0
     * fans : 1
     * amount_status : 0
     * location_name : 北海市
     * we_open_nick_name : 微信nick
     */
    public int id;
    public String create_time;
    public int role;
    public String phone;
    public String nick_name;
    /**
     * sex is an int; birthday, headimgurl and username are Strings that may be empty, as the
     * sample shows.
     */
    public int sex;
    public String birthday;
    public String headimgurl;
    public String username;
    public int is_bind_we_open;
    public int fans;
    /**
     * An int, unlike BillData.money, which is a double.
     */
    public int amount;
    public int amount_status;
    public int amount_pay_password_status;
    /**
     * A plain counter carried with the profile; nothing in this class updates it.
     */
    public int amount_pay_password_error_count;
    public String amount_id_number;
    public String amount_real_name;
    public String location_name;
    public String we_open_nick_name;
    /**
     * A String, and the last value in the parcel layout.
     */
    public String location_id;

    @Override
    public String toString() {
        return "UserInfoData{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", role=" + role +
                ", phone='" + phone + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", username='" + username + '\'' +
                ", is_bind_we_open=" + is_bind_we_open +
                ", fans=" + fans +
                ", amount=" + amount +
                ", amount_status=" + amount_status +
                ", amount_pay_password_status=" + amount_pay_password_status +
                ", amount_pay_password_error_count=" + amount_pay_password_error_count +
                ", amount_id_number='" + amount_id_number + '\'' +
                ", amount_real_name='" + amount_real_name + '\'' +
                ", location_name='" + location_name + '\'' +
                ", we_open_nick_name='" + we_open_nick_name + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 20 values. A new field is easiest kept aligned by appending it here and at the
        // end of the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.create_time);
        dest.writeInt(this.role);
        dest.writeString(this.phone);
        dest.writeString(this.nick_name);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.headimgurl);
        dest.writeString(this.username);
        dest.writeInt(this.is_bind_we_open);
        dest.writeInt(this.fans);
        dest.writeInt(this.amount);
        dest.writeInt(this.amount_status);
        dest.writeInt(this.amount_pay_password_status);
        dest.writeInt(this.amount_pay_password_error_count);
        dest.writeString(this.amount_id_number);
        dest.writeString(this.amount_real_name);
        dest.writeString(this.location_name);
        dest.writeString(this.we_open_nick_name);
        dest.writeString(this.location_id);
    }

    public UserInfoData() {
    }

    /**
     * Reads the 20 values in the exact write order; one field out of place would shift every later
     * value.
     */
    protected UserInfoData(Parcel in) {
        this.id = in.readInt();
        this.create_time = in.readString();
        this.role = in.readInt();
        this.phone = in.readString();
        this.nick_name = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.headimgurl = in.readString();
        this.username = in.readString();
        this.is_bind_we_open = in.readInt();
        this.fans = in.readInt();
        this.amount = in.readInt();
        this.amount_status = in.readInt();
        this.amount_pay_password_status = in.readInt();
        this.amount_pay_password_error_count = in.readInt();
        this.amount_id_number = in.readString();
        this.amount_real_name = in.readString();
        this.location_name = in.readString();
        this.we_open_nick_name = in.readString();
        this.location_id = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<UserInfoData> CREATOR = new Parcelable.Creator<UserInfoData>() {
        @Override
        public UserInfoData createFromParcel(Parcel source) {
            return new UserInfoData(source);
        }

        @Override
        public UserInfoData[] newArray(int size) {
            return new UserInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
