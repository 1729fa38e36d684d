/*
 * Holds a list of tags, each an id and a name, with toString output for logging. TagInfo is an
 * inner class, so each instance needs and keeps an enclosing TagsData.
 */
package com.selratec.app.bean;

import java.util.List;

public class TagsData {

    public List<TagInfo> data;
    @Override
    public String toString() {
        return "TagsData{" +
                "data=" + data +
                '}';
    }

    public class TagInfo {
        public int id;
        public String name;
        @Override
        public String toString() {
            return "TagInfo{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
