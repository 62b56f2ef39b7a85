/*
 * Describes one adjustable attribute of a sub plugin: its bounds, current value, step and the list
 * of keyframe attributes. clone copies the item and gives the copy its own keyframe list from
 * KeyAttributeInfo.cloneLists. cloneLists applies clone to each item, which lets SubPluginInfo
 * duplicate its attribute list without copies sharing keyframe lists.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAttributeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SubPluginAttriItem implements Serializable, Cloneable {

    private static final long serialVersionUID = 7604815356457596535L;

    public int id;
    public String name;//名称
    public int min_value;//最小取值
    public int max_value;//最大取值
    public int cur_value;//当前取值
    public boolean is_support_key;//是否开启关键帧
    public List<KeyAttributeInfo> keyAttriList = new ArrayList<>();//关键帧属性列表
    public int step;//步长
    public int unit;//单位
    public int precision;//精度
    public int adjust_pos;
    public int control_type;
    public boolean is_unlimited_mode;//是否无限制
    public String wildcard;

    /**
     * A null list gives null. An exception from any item, including a null entry, is discarded
     * silently, and the list filled up to that point is returned.
     */
    public static List<SubPluginAttriItem> cloneLists(List<SubPluginAttriItem> lists) {
        if (lists == null) {
            return null;
        }

        List<SubPluginAttriItem> results = new ArrayList<>();
        try {
            for (SubPluginAttriItem tmp : lists) {
                results.add(tmp.clone());
            }
        } catch (Throwable tt) {
        }
        return results;
    }

    @Override
    public SubPluginAttriItem clone() throws CloneNotSupportedException {
        SubPluginAttriItem attItem = (SubPluginAttriItem) super.clone();
        // Object.clone copied only the reference, so without this step the copy and the original
        // would edit the same keyframe list; a null list stays null in the copy.
        if (this.keyAttriList != null) {
            attItem.keyAttriList = KeyAttributeInfo.cloneLists(this.keyAttriList);
        }
        return attItem;
    }


    /**
     * True only when the keyframe list exists and has at least one entry; is_support_key is not
     * checked.
     */
    public boolean isHadKeyFrame() {
        return keyAttriList != null && keyAttriList.size() > 0;
    }

    @Override
    public String toString() {
        return "SubPluginAttriItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", min_value=" + min_value +
                ", max_value=" + max_value +
                ", cur_value=" + cur_value +
                ", is_support_key=" + is_support_key +
                ", keyAttriList=" + keyAttriList +
                ", step=" + step +
                ", unit=" + unit +
                ", precision=" + precision +
                ", adjust_pos=" + adjust_pos +
                ", control_type=" + control_type +
                ", is_unlimited_mode=" + is_unlimited_mode +
                ", wildcard='" + wildcard + '\'' +
                '}';
    }
}
