/*
 * Holds the fields of a question submission and can be passed between Android components as a
 * Parcelable. The five-argument constructor fills everything except type and reply_id, which stay
 * 0 until their setters are called. writeToParcel and the Parcel constructor must handle the seven
 * fields in one shared order, and CREATOR links them for unmarshalling.
 */
package com.selratec.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddQuestionData implements Parcelable {

    /**
     * type : 0
     * top_id : 7
     * images : ["test.jpg","sfs.jpg"]
     * age : 24
     * sex : 1
     * content : 问题内容
     * reply_id ：0
     */
    private int type;
    private int top_id;
    private String images;
    private String age;
    private int sex;
    private String content;
    private int reply_id;

    /**
     * type and reply_id are not set here, so they keep the int default 0.
     */
    public AddQuestionData(int topId, String images, String age, int sex, String content) {
        top_id = topId;
        this.images = images;
        this.age = age;
        this.sex = sex;
        this.content = content;
    }

    public int getTopId() {
        return top_id;
    }

    public void setTopId(int topId) {
        this.top_id = topId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReplyId() {
        return reply_id;
    }

    public void setReplyId(int reply_id) {
        this.reply_id = reply_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is top_id, images, age, sex, content, type, reply_id. The Parcel constructor
        // reads in this exact sequence, so a new field must go in at the same position in both
        // places.
        dest.writeInt(this.top_id);
        dest.writeString(this.images);
        dest.writeString(this.age);
        dest.writeInt(this.sex);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeInt(this.reply_id);
    }

    /**
     * Leaves every int at 0 and every String null.
     */
    public AddQuestionData() {
    }

    /**
     * Reads back in the order writeToParcel wrote. One field out of place would shift every later
     * value, and a String written as null comes back null.
     */
    protected AddQuestionData(Parcel in) {
        this.top_id = in.readInt();
        this.images = in.readString();
        this.age = in.readString();
        this.sex = in.readInt();
        this.content = in.readString();
        this.type = in.readInt();
        this.reply_id = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<AddQuestionData> CREATOR = new Creator<AddQuestionData>() {
        @Override
        public AddQuestionData createFromParcel(Parcel source) {
            return new AddQuestionData(source);
        }

        @Override
        public AddQuestionData[] newArray(int size) {
            return new AddQuestionData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
