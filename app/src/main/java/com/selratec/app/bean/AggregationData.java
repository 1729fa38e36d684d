/*
 * Wraps a list of AggregationInfoData records, each carrying one post, question or answer entry.
 * Nested objects hold the customer-service replier, doctor, expert, adopted answer and its author,
 * and the posting user. All types are Serializable, and because the nested types are inner
 * (non-static) classes, each instance keeps a reference to its enclosing object; serializing one
 * also serializes that enclosing object. The classes hold only public fields, and every one except
 * ExpertInfo has a toString for logging.
 */
package com.selratec.app.bean;

import java.io.Serializable;
import java.util.List;

public class AggregationData implements Serializable {

    /**
     * id : 21
     * article_category_id : 18
     * article_category_name : 中医治疗
     * author_image :
     * content : 描述2
     * description : 描述
     * remark : 1
     * create_time : 2018-05-07 09:29:19
     * title : 标题
     * title_image : 图片地址
     * view : 1
     * is_collect : 0
     * type : 2
     * reply_customer_service : {"name":"昵称1","face":"图片路径1"}
     */
    public List<AggregationInfoData> data;
    /**
     * Prints the list through each element's own toString; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "AggregationData{" +
                "data=" + data +
                '}';
    }

    /**
     * Inner class: creating one outside AggregationData needs an enclosing instance, as in
     * outer.new AggregationInfoData(), and the record keeps that instance for its lifetime.
     */
    public class AggregationInfoData  implements Serializable{
        public int id;
        public int reply_id;
        public int article_category_id;
        public String article_category_name;
        public String author;
        public String author_image;
        public String content;
        public String description;
        public int remark;
        public String create_time;
        public String title;
        public String title_image;
        public int view;
        public boolean is_collect;
        public int type;
        /**
         * Each nested-object field stays null when its object is absent, so code reading a nested
         * field must check it first.
         */
        public CustomerInfo reply_customer_service;
        public DoctorInfo hosp_doctor_info;
        public ExpertInfo expert_info;
        public int expert_id;
        public DoctorReplyInfo reply_hosp_doctor;
        public int adopt;
        public AdoptAnswer adopt_answer;
        /**
         * reward is a long, while the other counters and ids here are ints.
         */
        public long reward;
        public AdoptAnswerUser adopt_answer_user;
        public int is_answer;
        public UserInfo user;
        public String images;
        public int status;
        public int user_id;
        public int additional_question_total;
        public int sex;
        public int age;
        public int question_type;
        public String video;
        public int hosp_doctor_id;
        public int answer_count;
        public int score;
        public int review;
        public int is_temp_reply;

        public String user_face0;
        public String user_name0;
        public String user_face;
        public String user_name;

        /**
         * Gives a one-line dump of the fields declared from id through additional_question_total,
         * printing nested objects through their own toString. Fields declared after
         * additional_question_total, such as sex, age, video, answer_count and the user_face and
         * user_name pairs, are not included.
         */
        @Override
        public String toString() {
            return "AggregationInfoData{" +
                    "id=" + id +
                    ", reply_id=" + reply_id +
                    ", article_category_id=" + article_category_id +
                    ", article_category_name='" + article_category_name + '\'' +
                    ", author='" + author + '\'' +
                    ", author_image='" + author_image + '\'' +
                    ", content='" + content + '\'' +
                    ", description='" + description + '\'' +
                    ", remark=" + remark +
                    ", create_time='" + create_time + '\'' +
                    ", title='" + title + '\'' +
                    ", title_image='" + title_image + '\'' +
                    ", view=" + view +
                    ", is_collect=" + is_collect +
                    ", type=" + type +
                    ", reply_customer_service=" + reply_customer_service +
                    ", hosp_doctor_info=" + hosp_doctor_info +
                    ", expert_info=" + expert_info +
                    ", expert_id=" + expert_id +
                    ", reply_hosp_doctor=" + reply_hosp_doctor +
                    ", adopt=" + adopt +
                    ", adopt_answer=" + adopt_answer +
                    ", reward=" + reward +
                    ", adopt_answer_user=" + adopt_answer_user +
                    ", is_answer=" + is_answer +
                    ", user=" + user +
                    ", images='" + images + '\'' +
                    ", status=" + status +
                    ", user_id=" + user_id +
                    ", additional_question_total=" + additional_question_total +
                    '}';
        }

        /**
         * Poster identity held in the user field; as an inner class of AggregationInfoData it
         * keeps a reference back to that record.
         */
        public class UserInfo  implements Serializable{
            public int id;
            public String face;
            public String name;

            @Override
            public String toString() {
                return "UserInfo{" +
                        "id=" + id +
                        ", face='" + face + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }

        /**
         * Replier name and face held in reply_customer_service; its toString prints face before
         * name.
         */
        public class CustomerInfo implements Serializable {
            /**
             * name : 昵称1
             * face : 图片路径1
             */
            public String name;
            public String face;
            @Override
            public String toString() {
                return "CustomerInfo{" +
                        "face='" + face + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }

        /**
         * Held in hosp_doctor_info; its toString includes professional_title and user_id besides
         * name and face.
         */
        public class DoctorInfo implements Serializable {

            /**
             * name : 111
             * face : 31231
             */
            public String name;
            public String face;
            public String professional_title;
            public int user_id;
            @Override
            public String toString() {
                return "DoctorInfo{" +
                        "face='" + face + '\'' +
                        ", name='" + name + '\'' +
                        ", professional_title='" + professional_title + '\'' +
                        ", user_id=" + user_id +
                        '}';
            }
        }

        /**
         * Has no toString, so the record's toString shows expert_info in the default Object form:
         * class name and hash code.
         */
        public class ExpertInfo implements Serializable {

            /**
             * name : 111
             * face : 123
             */
            public String name;
            public String face;
        }

        /**
         * Held in reply_hosp_doctor; its toString prints face, name and id but not
         * professional_title.
         */
        public class DoctorReplyInfo implements Serializable {

            /**
             * face :
             * name :
             * id :
             */
            public String face;
            public String name;
            public int id;
            public String professional_title;
            @Override
            public String toString() {
                return "DoctorReplyInfo{" +
                        "face='" + face + '\'' +
                        ", name='" + name + '\'' +
                        ", id=" + id +
                        '}';
            }
        }

        /**
         * Held in adopt_answer; its toString prints only content, so images does not appear in
         * logs.
         */
        public class AdoptAnswer implements Serializable {

            /**
             * content : 回答内容
             * images :
             */
            public String content;
            public String images;
            @Override
            public String toString() {
                return "AdoptAnswer{" +
                        "content='" + content + '\'' +
                        '}';
            }
        }

        /**
         * Held in adopt_answer_user; a face and name pair printed by toString.
         */
        public class AdoptAnswerUser implements Serializable {

            /**
             * face : 路径
             * name : 用户昵称
             */

            public String face;
            public String name;
            @Override
            public String toString() {
                return "AdoptAnswerUser{" +
                        "face='" + face + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
