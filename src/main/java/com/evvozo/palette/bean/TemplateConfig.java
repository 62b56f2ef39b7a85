/*
 * Serializable template settings: author details, material count bounds, face and body
 * requirements, related templates and backgrounds, template flags, age and gender change options,
 * and a mixed-make result group. A media-type code is turned into the MediaType enum by
 * getMediaType. Most fields are plain values with getter and setter pairs and no checks.
 */
package com.evvozo.palette.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 模板配置
 * <p>
 */
public class TemplateConfig implements Serializable {

    private String authorLogo;
    private String insLink;

    private int needSmartCrop;
    private int materialMin;
    private int materialMax;
    private List<RelationTemplate> relationTemplates;
    private List<RelationTemplate> relationBackgrounds; // 关联背景
    private int needBody;
    private int needFace;
    private int maxFace;

    /**
     * Stored and returned by reference, so changes a caller makes to the array show up in this
     * config.
     */
    private int[] templateFlag;

    private PeopleChange peopleChange;
    /**
     * 素材类型： null、0、3 所有， 1 图片， 2 视频， 4 视频优先， 其他 所有
     */
    private String dataType;
    private int localTemplateRule;
    private ResultGroupList mixMake;


    public String getAuthorLogo() {
        return authorLogo;
    }

    public String getInsLink() {
        return insLink;
    }

    public int getLocalTemplateRule() {
        return localTemplateRule;
    }

    public int getMaterialMax() {
        return materialMax;
    }

    public int getMaterialMin() {
        return materialMin;
    }

    public int getMaxFace() {
        return maxFace;
    }

    /**
     * Compares exact strings, so 2 gives VID while 5, an empty string or a padded 1 falls through
     * to ALL; null is checked first.
     */
    public MediaType getMediaType() {
        if (dataType == null || "0".equals(dataType) || "3".equals(dataType)) {
            return MediaType.ALL;
        } else if ("1".equals(dataType)) {
            return MediaType.PIC;
        } else if ("2".equals(dataType)) {
            return MediaType.VID;
        } else if ("4".equals(dataType)) {
            return MediaType.VID_FIRST;
        } else {
            return MediaType.ALL;
        }
    }

    public ResultGroupList getMixMake() {
        return mixMake;
    }

    public int getNeedBody() {
        return needBody;
    }

    public int getNeedFace() {
        return needFace;
    }

    public int getNeedSmartCrop() {
        return needSmartCrop;
    }

    public PeopleChange getPeopleChange() {
        return peopleChange;
    }

    public List<RelationTemplate> getRelationBackgrounds() {
        return relationBackgrounds;
    }

    public List<RelationTemplate> getRelationTemplates() {
        return relationTemplates;
    }

    public int[] getTemplateFlag() {
        return templateFlag;
    }

    public void setAuthorLogo(String authorLogo) {
        this.authorLogo = authorLogo;
    }

    public void setLocalTemplateRule(int localTemplateRule) {
        this.localTemplateRule = localTemplateRule;
    }

    public void setMaterialMax(int materialMax) {
        this.materialMax = materialMax;
    }

    public void setMaterialMin(int materialMin) {
        this.materialMin = materialMin;
    }

    public void setMixMake(ResultGroupList mixMake) {
        this.mixMake = mixMake;
    }

    public void setNeedBody(int needBody) {
        this.needBody = needBody;
    }

    public void setNeedFace(int needFace) {
        this.needFace = needFace;
    }

    public void setNeedSmartCrop(int needSmartCrop) {
        this.needSmartCrop = needSmartCrop;
    }

    public void setPeopleChange(PeopleChange peopleChange) {
        this.peopleChange = peopleChange;
    }

    public void setTemplateFlag(int[] templateFlag) {
        this.templateFlag = templateFlag;
    }


    public enum MediaType {
        ALL, PIC, VID, VID_FIRST;

        MediaType() {
        }
    }

    /**
     * A non-static inner class, so each instance holds its enclosing TemplateConfig, which Java
     * serialization writes along with it. Creating one needs an enclosing instance.
     */
    public class PeopleChange implements Serializable {

        private int isAllowAgeChange;
        private int isAllowGenderChange;

        public int getIsAllowAgeChange() {
            return isAllowAgeChange;
        }

        public int getIsAllowGenderChange() {
            return isAllowGenderChange;
        }

        public void setIsAllowAgeChange(int isAllowAgeChange) {
            this.isAllowAgeChange = isAllowAgeChange;
        }

        public void setIsAllowGenderChange(int isAllowGenderChange) {
            this.isAllowGenderChange = isAllowGenderChange;
        }
    }
}
