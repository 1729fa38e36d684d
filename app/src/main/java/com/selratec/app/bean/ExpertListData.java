/*
 * An expert record used as a list item through BaseListBean, carrying profile, pricing, review
 * status, follow state and a nested list of RemarkData. It is Parcelable: writeToParcel writes all
 * 22 fields and the Parcel constructor reads them back in the same order, with the remark list
 * passed through RemarkData's own CREATOR. toString prints every field for logging.
 */
package com.selratec.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selratec.app.base.BaseListBean;

import java.util.List;

/**
 * "id": 6,//专家id
 * "target_id": "16",
 * "type": 0,//0男1女
 * "status": 0,//审核状态(1表示审核成功0表示等待审核)
 * "division": "测试",
 * "hospital": "农大一附院",// 所属医院
 * "score": "5.0",//评分
 * "proficient": "擅长摸鱼",
 * "description": "去过非洲的一名农民",
 * "is_unitary": 1,//1: 个人  2: 公司
 * "cost": 100,//预约费用
 * "professional_title": "测试",// 职称
 * is_follow:是否关注(true/false)
 * user_id:用户id
 * user_remark:用户备注信息列表
 * quick_cost:极速问诊价格
 */
public class ExpertListData extends BaseListBean<ExpertListData> implements Parcelable {

    public String description;
    public String face;
    public int id;
    public String name;
    /**
     * A String (the sample shows "5.0"), so numeric comparison needs parsing first.
     */
    public String score;
    public String target_id;
    public int type;
    public int user_id;
    public int status;
    public String proficient;
    public String phone;
    /**
     * cost and quick_cost are whole-number ints.
     */
    public int cost;
    public int quick_cost;
    public String division;
    public String hospital;
    public int is_unitary;
    public String professional_title;
    public boolean is_follow;
    public int age;
    public int sex;
    public int role;
    /**
     * Parcelled as a typed list, so each RemarkData element writes and reads itself through its
     * own Parcelable methods.
     */
    public List<RemarkData> user_remark;

    /**
     * Prints all 22 fields; the remark list is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "ExpertListData{" +
                "description='" + description + '\'' +
                ", face='" + face + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", score='" + score + '\'' +
                ", target_id='" + target_id + '\'' +
                ", type=" + type +
                ", user_id=" + user_id +
                ", status=" + status +
                ", proficient='" + proficient + '\'' +
                ", phone='" + phone + '\'' +
                ", cost=" + cost +
                ", quick_cost=" + quick_cost +
                ", division='" + division + '\'' +
                ", hospital='" + hospital + '\'' +
                ", is_unitary=" + is_unitary +
                ", professional_title='" + professional_title + '\'' +
                ", is_follow=" + is_follow +
                ", age=" + age +
                ", sex=" + sex +
                ", role=" + role +
                ", user_remark=" + user_remark +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.face);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.score);
        dest.writeString(this.target_id);
        dest.writeInt(this.type);
        dest.writeInt(this.user_id);
        dest.writeInt(this.status);
        dest.writeString(this.proficient);
        dest.writeString(this.phone);
        dest.writeInt(this.cost);
        dest.writeInt(this.quick_cost);
        dest.writeString(this.division);
        dest.writeString(this.hospital);
        dest.writeInt(this.is_unitary);
        dest.writeString(this.professional_title);
        // No boolean is written directly: true becomes byte 1 and false 0, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.is_follow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        dest.writeInt(this.role);
        // Writes an element count followed by each element's own writeToParcel output; a null list
        // is written as count -1.
        dest.writeTypedList(this.user_remark);
    }

    public ExpertListData() {
    }

    /**
     * Reads the 22 values in write order; any field added to one side must be added at the same
     * position on the other.
     */
    protected ExpertListData(Parcel in) {
        this.description = in.readString();
        this.face = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.score = in.readString();
        this.target_id = in.readString();
        this.type = in.readInt();
        this.user_id = in.readInt();
        this.status = in.readInt();
        this.proficient = in.readString();
        this.phone = in.readString();
        this.cost = in.readInt();
        this.quick_cost = in.readInt();
        this.division = in.readString();
        this.hospital = in.readString();
        this.is_unitary = in.readInt();
        this.professional_title = in.readString();
        this.is_follow = in.readByte() != 0;
        this.age = in.readInt();
        this.sex = in.readInt();
        this.role = in.readInt();
        // Rebuilds the list with RemarkData.CREATOR; a null list written comes back null, and an
        // empty one comes back as an empty ArrayList.
        this.user_remark = in.createTypedArrayList(RemarkData.CREATOR);
    }

    public static final Creator<ExpertListData> CREATOR = new Creator<ExpertListData>() {
        @Override
        public ExpertListData createFromParcel(Parcel source) {
            return new ExpertListData(source);
        }

        @Override
        public ExpertListData[] newArray(int size) {
            return new ExpertListData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
