/*
 * Plain holder for one template's metadata, returned by _QStyleUtil.getXytExtInfo and copied field
 * by field into an XytInfo by XytManagerImpl.createXytInfo.
 */
package com.dordeno.mobile.component.template;

public class XytExtInfo {
    public long   ttid;
    public String extraInfo;
    public String sourceTitle;

    public int    categoryId;
    public int    version;
    public int    templateType;

    // 辅助修改布局的数据
    public int layoutFlag;
    public int streamWidth;
    public int streamHeight;

    // 下载标识
    public boolean needDownload;

    // 配置文件的条目数
    public int configureCount;
    // 子特效id
    public long[] subPasterIds;
}
