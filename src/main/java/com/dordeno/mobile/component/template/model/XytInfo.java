/*
 * Holds one template record: its file location, ids, source type, layout and size data, and flags.
 * XytMemoryCache indexes these records by ttidLong and filePath and stores them through its DAO.
 * Changing either field of a cached record without removing and re-adding it leaves the indexes on
 * the old key. The title is kept as a JSON object keyed by language id and is resolved per locale
 * when read.
 */
package com.dordeno.mobile.component.template.model;

import com.dordeno.mobile.component.template.keep.Keep;
import com.dordeno.mobile.component.template.util._QStyleUtil;

import java.util.Locale;

/**
 * xyt模板信息实体类
 */
@Keep
public class XytInfo {

    public int catagoryID;
    public int configureCount;
    public long createTime;

    /**
     * json array
     */
    public String extraInfo;
    public String fileName;
    /**
     * Key of the cache's path index; when the cache loads, a non-local record is dropped if no
     * file exists at this path.
     */
    public String filePath;
    /**
     * Compared with FromType.Local.value() when the cache loads; a local record survives even
     * without a file.
     */
    public int fromType;
    /**
     * Boxed, so unlike the other numeric fields it may be null.
     */
    public Long id;

    public int layoutFlag;
    public boolean needDownload;
    /**
     * Expected to be a JSON object whose keys are decimal language ids, since getTitle parses it
     * that way. It is read raw through getSourceTitle.
     */
    private String title;
    public int streamHeight;
    public int streamWidth;
    public String subPasterId;
    /**
     * Records with this flag set are excluded from XytMemoryCache.getMap but still appear in
     * getSnapshot.
     */
    public boolean templateDefault;
    public int templateType;
    public String ttidHexStr;
    /**
     * Key of the cache's id index, and the column value used when the cache deletes a single row.
     */
    public long ttidLong;
    public int version;
    public String xytZipttId;

    public XytInfo() {
    }

    public int getCatagoryID() {
        return catagoryID;
    }

    public int getConfigureCount() {
        return configureCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFromType() {
        return fromType;
    }

    public Long getId() {
        return id;
    }

    public int getLayoutFlag() {
        return layoutFlag;
    }

    public boolean getNeedDownload() {
        return needDownload;
    }

    /**
     * Returns the stored title JSON unchanged; getTitle gives the localised string.
     */
    public String getSourceTitle() {
        return title;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public String getSubPasterId() {
        return subPasterId;
    }

    public int getTemplateType() {
        return templateType;
    }

    /**
     * 取locale对应语言的标题
     */
    public String getTitle(Locale locale) {
        // Chinese, English and Arabic locales map to their own keys, and any other locale uses the
        // English key, so a French locale reads key "1033". An empty title or a missing key yields
        // "".
        return _QStyleUtil.getTitleFromXytTitle(title, locale);
    }

    public String getTtidHexStr() {
        return ttidHexStr;
    }

    public long getTtidLong() {
        return ttidLong;
    }

    public int getVersion() {
        return version;
    }

    public String getXytZipttId() {
        return xytZipttId;
    }

    public boolean isTemplateDefault() {
        return templateDefault;
    }

    public void setCatagoryID(int catagoryID) {
        this.catagoryID = catagoryID;
    }

    public void setConfigureCount(int configureCount) {
        this.configureCount = configureCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public void setSourceTitle(String title) {
        this.title = title;
    }

    public void setStreamHeight(int streamHeight) {
        this.streamHeight = streamHeight;
    }

    public void setStreamWidth(int streamWidth) {
        this.streamWidth = streamWidth;
    }

    public void setSubPasterId(String subPasterId) {
        this.subPasterId = subPasterId;
    }

    public void setTemplateDefault(boolean templateDefault) {
        this.templateDefault = templateDefault;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTtidHexStr(String ttidHexStr) {
        this.ttidHexStr = ttidHexStr;
    }

    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setXytZipttId(String xytZipttId) {
        this.xytZipttId = xytZipttId;
    }
}
