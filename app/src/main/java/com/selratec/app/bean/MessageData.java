/*
 * A notification list item: its type label, text, owner, target type and id, read flag and
 * creation time. It is parsed through BaseListBean, and toString prints all eight fields.
 */
package com.selratec.app.bean;

import com.selratec.app.base.BaseListBean;

public class MessageData extends BaseListBean<MessageData> {

    /**
     * id : 1
     * message_type : 系统通知
     * content : 内容
     * user_id : 0
     * target_type : 100
     * target_id : 0
     * is_read : 1
     * create_time : 2018-04-09 11:01:54
     */
    public int id;
    public String message_type;
    public String content;
    public int user_id;
    public int target_type;
    public int target_id;
    /**
     * An int flag, as the sample value 1 shows, not a boolean.
     */
    public int is_read;
    public String create_time;

    @Override
    public String toString() {
        return "MessageData{" +
                "id=" + id +
                ", message_type='" + message_type + '\'' +
                ", content='" + content + '\'' +
                ", user_id=" + user_id +
                ", target_type=" + target_type +
                ", target_id=" + target_id +
                ", is_read=" + is_read +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
