/*
 * A disease category entry: its id, parent id, parent name, display name and icon. It serves as a
 * list item through BaseListBean, and toString prints every field.
 */
package com.selratec.app.bean;

import com.selratec.app.base.BaseListBean;

public class DiseaseClassifyData extends BaseListBean<DiseaseClassifyData> {

    /**
     * id : 532
     * parent : 124
     * name : 咽喉痛
     */
    public int id;
    public String parent_name;
    public int parent;
    public String name;
    public String icon;

    @Override
    public String toString() {
        return "DiseaseClassifyData{" +
                "id=" + id +
                ", parent_name='" + parent_name + '\'' +
                ", parent=" + parent +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
