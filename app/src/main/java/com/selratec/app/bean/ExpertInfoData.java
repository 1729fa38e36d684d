/*
 * Plain holder of an expert's profile text and counters (posts, video posts, fans, subscriptions,
 * score, status and follow state). toString prints every field; the class has no parsing or parcel
 * logic of its own.
 */
package com.selratec.app.bean;

public class ExpertInfoData {

    /**
     * article_post_count : 0
     * article_post_video_count : 0
     * description : 认定个人
     * fans : 0
     * id : 1
     * is_follow : false
     * proficient : 专家擅长
     * score : 5
     * status : 1
     * subscribe : 0
     * user_id : 30
     */
    public int article_post_count;
    public int article_post_video_count;
    public String description;
    public String face;
    public int fans;
    public int id;
    /**
     * A boolean, so the sample value false maps to it directly.
     */
    public boolean is_follow;
    public String name;
    public String phone;
    public String proficient;
    /**
     * An int here, while ExpertListData stores score as a String.
     */
    public int score;
    public int status;
    public int subscribe;
    public int user_id;

    @Override
    public String toString() {
        return "ExpertInfoData{" +
                "article_post_count=" + article_post_count +
                ", article_post_video_count=" + article_post_video_count +
                ", description='" + description + '\'' +
                ", face='" + face + '\'' +
                ", fans=" + fans +
                ", id=" + id +
                ", is_follow=" + is_follow +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", proficient='" + proficient + '\'' +
                ", score=" + score +
                ", status=" + status +
                ", subscribe=" + subscribe +
                ", user_id=" + user_id +
                '}';
    }
}
