/*
 * Carries the template, watermark, AI and local media settings of one composite job and turns them
 * into the make-request model sent to the service. Media items are filled in during the job:
 * compression stores a compressed uri and each finished upload stores a remote url. isAllUploaded
 * checks those urls to decide when the make request can go out, and the conversion lists only
 * media whose remote url is set, each paired with the shared AI values.
 */
package com.dordeno.mobile.component.valmevik.core;

import android.net.Uri;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;

import java.util.ArrayList;
import java.util.List;

import com.dordeno.mobile.component.valmevik.callback.FileType;

/**
 * 制作合成具备的信息
 */
@Keep
public class CompositeRequest {

    /**
     * 是否强制制作
     */
    private boolean forceMake;

    /**
     * 输出类型
     */
    private FileType fileType;
    /**
     * 模板国家
     */
    private String country;

    /**
     * 模板语言
     */
    private String lang;

    /**
     * 模板格式
     */
    private String templateRule;

    /**
     * 模板扩展信息
     */
    private String templateExtend;
    /**
     * 模板编码
     */
    private String templateCode;
    /**
     * 模板url
     */
    private String templateUrl;
    /**
     * 本地媒体
     */
    private List<Media> mLocalMedia;

    /**
     * 是否添加水印
     **/
    private boolean watermark;
    /**
     * 水印id
     **/
    private String watermarkThemeId;

    /**
     * 水印url
     **/
    private String watermarkThemeUrl;

    /**
     * ai 支持的信息
     **/
    private AIConfig aiConfig;

    /**
     * 水印相关参数
     **/
    private List<String> watermarkTitles;

    public List<String> getWatermarkTitles() {
        return watermarkTitles;
    }


    /**
     * Only used when watermark is on; null means no titles are sent.
     */
    public void setWatermarkTitles(List<String> watermarkTitles) {
        this.watermarkTitles = watermarkTitles;
    }


    /**
     * Returns the live list that the task writes into, not a copy.
     */
    List<Media> getLocalMedia() {
        return mLocalMedia;
    }

    public String getWatermarkThemeId() {
        return watermarkThemeId;
    }

    public String getWatermarkThemeUrl() {
        return watermarkThemeUrl;
    }

    /**
     * True only when every media item has a remote url; an empty list gives true, and the list
     * must not be null.
     */
    boolean isAllUploaded() {
        for (Media media : mLocalMedia) {
            if (media.remoteUrl == null) {
                return false;
            }
        }
        return true;
    }

    public boolean isWatermark() {
        return watermark;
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


    /**
     * 提交制作请求参数
     *
     * @param forceMake       是否强制制作
     * @param fileType        文件类型
     * @param country         模板支持的国家
     * @param lang            模板支持的语言
     * @param templateRule    模板的格式
     * @param templateExtend  模板的扩展信息
     * @param templateCode    模板的编码
     * @param templateUrl     模板的链接
     * @param localMedia      本地媒体
     * @param aiConfig        ai配置
     */
    public CompositeRequest(boolean forceMake,
                            FileType fileType,
                            String country,
                            String lang,
                            String templateRule,
                            String templateExtend,
                            String templateCode,
                            String templateUrl,
                            List<Media> localMedia,
                            AIConfig aiConfig) {
        this.forceMake = forceMake;
        this.fileType = fileType;
        this.country = country;
        this.lang = lang;
        this.templateRule = templateRule;
        this.templateExtend = templateExtend;
        this.templateCode = templateCode;
        this.templateUrl = templateUrl;
        // The list is kept as given, so the task writes compressed and remote urls into the
        // caller's Media objects.
        this.mLocalMedia = localMedia;
        this.aiConfig = aiConfig;
    }

    /**
     * 转换http请求参数
     *
     * @param force 是否强制制作
     * @return 云合成请求参数
     */
    ValmeVikMakeRequest toValmeVikMakeRequest(boolean force) {
        ValmeVikMakeRequest request = new ValmeVikMakeRequest();
        // The argument can only turn force-make on: true always forces, while false falls back to
        // the constructor's value, so a retry can force without changing this object.
        request.setForceMake(force ? force : forceMake);
        // fileType must be set, since its wire value is read here.
        request.setFileType(fileType.value());
        request.setCountry(country);
        request.setLang(lang);
        request.setTemplateRule(templateRule);
        request.setTemplateExtend(templateExtend);
        request.setTemplateCode(templateCode);
        request.setTemplateUrl(templateUrl);
        // Watermark fields are copied only when the flag is on; otherwise none of them is set on
        // the model.
        if (watermark) {
            request.setWatermark(watermark);
            request.setWatermarkThemeId(watermarkThemeId);
            request.setWatermarkThemeUrl(watermarkThemeUrl);
            if (watermarkTitles != null) {
                request.setWatermarkTitles(watermarkTitles);
            }
        }
        List<ValmeVikMakeRequest.DataList> dataLists = new ArrayList<>();
        // Media without a remote url are left out, and aiConfig must be non-null when any item has
        // one, since its gender, age and score go on every entry.
        for (Media media : mLocalMedia) {
            // 上传成功
            if (media.remoteUrl != null) {
                // DataList is an inner class of the request model, so it is created through the
                // request instance.
                ValmeVikMakeRequest.DataList dataList = request.new DataList(
                        media.remoteUrl, media.titles, aiConfig.genderType, aiConfig.ageRank, aiConfig.score);
                dataLists.add(dataList);
            }
        }
        request.setDataList(dataLists);
        return request;
    }

    /**
     * Gender type, age rank and score shared by every uploaded media item in the make request.
     */
    @Keep
    public static class AIConfig {
        private int genderType;
        private int ageRank;
        private float score;

        public AIConfig(int genderType, int ageRank, float score) {
            this.genderType = genderType;
            this.ageRank = ageRank;
            this.score = score;
        }

        public int getAgeRank() {
            return ageRank;
        }

        public int getGenderType() {
            return genderType;
        }

        public float getScore() {
            return score;
        }

        public void setAgeRank(int ageRank) {
            this.ageRank = ageRank;
        }

        public void setGenderType(int genderType) {
            this.genderType = genderType;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }

    /**
     * 本地媒体信息
     */
    @Keep
    public static class Media {

        /**
         * 文件类型
         */
        private FileType mediaType;

        /**
         * 文件uri
         */
        private Uri uri;

        /**
         * 用于文件上传后保存远程uri
         */
        private String remoteUrl;

        /**
         * 图片文件压缩后保存uri
         */
        private Uri compressUrl;

        /**
         * 标题列表
         **/
        private List<String> titles;

        /**
         * Titles are copied into a new list, so later changes to the caller's list do not reach
         * this media; a null or empty list leaves titles null.
         */
        public Media(FileType mediaType, Uri uri, List<String> titles) {
            this.mediaType = mediaType;
            this.uri = uri;
            if (titles != null && !titles.isEmpty()) {
                this.titles = new ArrayList<>();
                this.titles.addAll(titles);
            }
        }

        public Media(FileType mediaType, Uri uri) {
            this.mediaType = mediaType;
            this.uri = uri;
        }

        Uri getCompressUrl() {
            return compressUrl;
        }

        FileType getMediaType() {
            return mediaType;
        }

        Uri getUri() {
            return uri;
        }

        /**
         * Set by the task after compression; when present, the upload uses it instead of the
         * original uri.
         */
        void setCompressUrl(Uri compressUrl) {
            this.compressUrl = compressUrl;
        }

        /**
         * Set by the task when an upload succeeds; a non-null value marks this media as uploaded.
         */
        void setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }

    }
}
