/*
 * Holds the path of one sub plugin, a subType, a disable flag and its attribute items. clone
 * copies the object and rebuilds attributeList through SubPluginAttriItem.cloneLists, which also
 * gives each item its own keyframe list. Attributes of a cloned plugin can therefore be edited
 * without changing the original.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SubPluginInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 7182902968913303615L;

    public String subPluginPath;//小功能路径

    /**
     * Unlike the other fields this one is private, so it is read and written only through
     * getSubType and setSubType.
     */
    private int subType;
    public List<SubPluginAttriItem> attributeList = new ArrayList<>();//小功能属性列表
    public boolean disable;

    /**
     * The only constructor requires the path; attributeList starts as an empty list, not null.
     */
    public SubPluginInfo(String subPluginPath) {
        this.subPluginPath = subPluginPath;
    }

    /**
     * Same contract as SubPluginAttriItem.cloneLists: null for a null list, and a partial list if
     * an item's clone throws.
     */
    public static List<SubPluginInfo> cloneLists(List<SubPluginInfo> lists) {
        if (lists == null) {
            return null;
        }

        List<SubPluginInfo> results = new ArrayList<>();
        try {
            for (SubPluginInfo tmp : lists) {
                results.add(tmp.clone());
            }
        } catch (Throwable tt) {
        }
        return results;
    }

    @Override
    public SubPluginInfo clone() throws CloneNotSupportedException {
        SubPluginInfo pluginInfo = (SubPluginInfo) super.clone();
        if (this.attributeList != null) {
            pluginInfo.attributeList = SubPluginAttriItem.cloneLists(this.attributeList);
        }
        return pluginInfo;
    }


    /**
     * Returns the live list, not a copy, so changes made through it change this object.
     */
    public List<SubPluginAttriItem> getAttributeList() {
        return attributeList;
    }

    public String getSubPluginPath() {
        return subPluginPath;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "SubPluginInfo{" +
                "subPluginPath='" + subPluginPath + '\'' +
                ", subType=" + subType +
                ", attributeList=" + attributeList +
                ", disable=" + disable +
                '}';
    }
}
