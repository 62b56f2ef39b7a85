/*
 * Request body model built through setters and turned into JSON by Gson. Each field's
 * SerializedName fixes its JSON key to the field's own name. Each DataList pairs a URL with a list
 * of text, plus either face points or gender, age rank and score, depending on which constructor
 * built it. ImageFacePoint supplies the x and y pairs for those points. The class offers setters
 * only.
 */
package com.dordeno.mobile.platform.valmevik.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 云合成制作接口请求模型
 */
@Keep
public class ValmeVikMakeRequest {
    @SerializedName("templateCode")
    private String templateCode;
    @SerializedName("templateUrl")
    private String templateUrl;
    @SerializedName("dataList")
    private List<DataList> dataList;
    @SerializedName("templateExtend")
    private String templateExtend;
    /**
     * Primitive, so it defaults to false and is still written to the JSON if setWatermark is never
     * called.
     */
    @SerializedName("watermark")
    private boolean watermark;
    @SerializedName("watermarkThemeId")
    private String watermarkThemeId;
    @SerializedName("watermarkThemeUrl")
    private String watermarkThemeUrl;
    @SerializedName("watermarkTitles")
    private List<String> watermarkTitles;
    @SerializedName("lang")
    private String lang;
    @SerializedName("country")
    private String country;
    @SerializedName("forceMake")
    private boolean forceMake;
    @SerializedName("fileType")
    private long fileType;
    @SerializedName("templateRule")
    private String templateRule;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public void setFileType(long fileType) {
        this.fileType = fileType;
    }

    public void setForceMake(boolean forceMake) {
        this.forceMake = forceMake;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public void setWatermarkThemeId(String watermarkThemeId) {
        this.watermarkThemeId = watermarkThemeId;
    }

    public void setWatermarkThemeUrl(String watermarkThemeUrl) {
        this.watermarkThemeUrl = watermarkThemeUrl;
    }

    public void setWatermarkTitles(List<String> watermarkTitles) {
        this.watermarkTitles = watermarkTitles;
    }

    /**
     * A non-static inner class, so each instance must be created from an enclosing request, as in
     * request.new DataList(url, texts).
     */
    @Keep
    public class DataList {
        @SerializedName("url")
        private String url;
        @SerializedName("fileText")
        private List<String> fileText;
        @SerializedName("coordinates")
        private List<ImageFacePoint> coordinates;

        @SerializedName("genderType")
        private int genderType;
        @SerializedName("ageRank")
        private int ageRank;
        @SerializedName("score")
        private float score;

        /**
         * Leaves coordinates null and genderType, ageRank and score at 0.
         */
        public DataList(String url, List<String> fileText) {
            this.url = url;
            this.fileText = fileText;
        }

        /**
         * Adds face coordinates, while gender, age rank and score stay 0.
         */
        public DataList(String url, List<String> fileText, List<ImageFacePoint> coordinates) {
            this.url = url;
            this.fileText = fileText;
            this.coordinates = coordinates;
        }

        /**
         * Carries gender, age rank and score instead of coordinates, which stay null.
         */
        public DataList(String url, List<String> fileText, int genderType, int ageRank, float score) {
            this.url = url;
            this.fileText = fileText;
            this.genderType = genderType;
            this.ageRank = ageRank;
            this.score = score;
        }
    }

    /**
     * Static, so it can be built without a request instance; the constructor's x and y are stored
     * as coordinateX and coordinateY.
     */
    @Keep
    public static class ImageFacePoint {
        @SerializedName("coordinateX")
        private int coordinateX;
        @SerializedName("coordinateY")
        private int coordinateY;

        public ImageFacePoint(int x, int y) {
            this.coordinateX = x;
            this.coordinateY = y;
        }
    }
}
