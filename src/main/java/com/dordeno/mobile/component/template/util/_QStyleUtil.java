/*
 * Reads template properties through the engine's QStyle class, and also handles id flags and
 * localised titles. Each reader creates a QStyle for the path, queries one or more values and
 * destroys it. Most readers treat a nonzero create result as failure and return a fallback such as
 * null, 0 or false, while the transition readers and isSupportSubFx query without checking it.
 * getTitle writes titles as a JSON object keyed by decimal language id, and getTitleFromXytTitle
 * reads them back through getLanguageId, so both sides depend on the same three ids.
 */
package com.dordeno.mobile.component.template.util;

import android.text.TextUtils;

import com.dordeno.mobile.component.template.XytExtInfo;
import com.dordeno.mobile.component.template.keep.Keep;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.base.QStyle;
import jallarix.utils.QSize;

/**
 * QStyle帮助类
 */
@Keep
public class _QStyleUtil {
    private static final int ARAB = 0x401;

    private static final int CHINESE_SIMPLE = 0x004;

    private static final int ENGLISH = 0x409;

    private static final String LANG_CODE_AR = "ar";

    private static final String LANG_CODE_EN = "en";

    private static final String LANG_CODE_ZH = "zh";

    /**
     * Only bit 62 is set; isXytVisiable tests it.
     */
    private static final long XYT_INVISIABLE_FLAG = 0x4000000000000000L;

    /**
     * Equal to 2^41, so only bit 41 is set; isMVTheme tests it.
     */
    private static final Long MV_THEME_ID_MASK = 2199023255552L;

    public static int getLanguageId(Locale locale) {
        // A null locale, or a language other than Chinese, English or Arabic, falls back to
        // English. The language code alone is compared, so any "zh" locale maps to the simplified
        // Chinese id whatever its region.
        int langId = ENGLISH;
        if (null != locale) {
            String language = locale.getLanguage();
            if (TextUtils.equals(language, LANG_CODE_ZH)) {
                langId = CHINESE_SIMPLE;
            } else if (TextUtils.equals(language, LANG_CODE_EN)) {
                langId = ENGLISH;
            } else if (TextUtils.equals(language, LANG_CODE_AR)) {
                langId = ARAB;
            }
        }
        return langId;
    }

    /**
     * 获取模板文件里面的配置信息
     */
    public static QStyle.QSlideShowSceCfgItem[] getSceneInfoArray(String templatePath) {
        if (TextUtils.isEmpty(templatePath)) {
            return null;
        }
        QStyle qStyle = new QStyle();
        QStyle.QSlideShowSceCfgItem[] infoArray = null;
        // Items are concatenated cover first, then body, then back cover. For example, 1, 3 and 1
        // items give an array of 5, with the body at indexes 1 to 3 and the back cover at 4. Null
        // is returned for a failed create or missing scene info, and an empty array when all three
        // groups are null.
        if (qStyle.create(templatePath, null, 1) == 0) {
            QStyle.QSlideShowSceCfgInfo slideShowSceCfgInfo = qStyle.getSlideShowSceCfgInfo();
            if (null != slideShowSceCfgInfo) {
                int allCfgItemCount = 0;
                if (null != slideShowSceCfgInfo.mCoverItem) {
                    allCfgItemCount += slideShowSceCfgInfo.mCoverItem.length;
                }

                if (null != slideShowSceCfgInfo.mBodyItem) {
                    allCfgItemCount += slideShowSceCfgInfo.mBodyItem.length;
                }

                if (null != slideShowSceCfgInfo.mBackCoverItem) {
                    allCfgItemCount += slideShowSceCfgInfo.mBackCoverItem.length;
                }
                infoArray = new QStyle.QSlideShowSceCfgItem[allCfgItemCount];
                int startIndex = 0;
                if (null != slideShowSceCfgInfo.mCoverItem) {
                    System.arraycopy(slideShowSceCfgInfo.mCoverItem, 0, infoArray, 0, slideShowSceCfgInfo.mCoverItem.length);
                    startIndex += slideShowSceCfgInfo.mCoverItem.length;
                }
                if (null != slideShowSceCfgInfo.mBodyItem) {
                    System.arraycopy(slideShowSceCfgInfo.mBodyItem, 0, infoArray, startIndex, slideShowSceCfgInfo.mBodyItem.length);
                    startIndex += slideShowSceCfgInfo.mBodyItem.length;
                }
                if (null != slideShowSceCfgInfo.mBackCoverItem) {
                    System.arraycopy(slideShowSceCfgInfo.mBackCoverItem, 0, infoArray, startIndex, slideShowSceCfgInfo.mBackCoverItem.length);
                }

            }
        }
        // Once the QStyle exists, destroy runs on every path out of this method.
        qStyle.destroy();
        return infoArray;
    }

    /**
     * 根据模板路径得到模板需要资源数量
     */
    public static int getStyleConfigCount(String filePath) {
        int configCount = 0;
        QStyle qStyle = new QStyle();
        // A failed create returns 0, which callers cannot tell apart from a template with no
        // configure items.
        if (qStyle.create(filePath, null, 1) != 0) {
            qStyle.destroy();
            return 0;
        }
        configCount = qStyle.getConfigureCount();
        qStyle.destroy();
        return configCount;
    }

    /**
     * 获取模板封面位置
     */
    public static int getThemeCoverPos(String templatePath) {
        if (TextUtils.isEmpty(templatePath)) {
            return 0;
        }
        QStyle qStyle = new QStyle();
        // Empty paths and failed loads both report position 0.
        if (qStyle.create(templatePath, null, 1) != 0) {
            qStyle.destroy();
            return 0;
        }
        int index = qStyle.getThemeCoverPosition();
        qStyle.destroy();
        return index;
    }

    public static QSize getThemeTemplateSize(String filePath) {
        QSize size = null;
        QStyle qStyle = new QStyle();
        if (qStyle.create(filePath, null, 1) != 0) {
            qStyle.destroy();
            return null;
        }
        QSize qSize = new QSize();
        // The size is filled before destroy and kept only when the call returns 0; otherwise null
        // is returned.
        int ret = qStyle.getThemeExportSize(qSize);
        qStyle.destroy();
        if (ret == 0) {
            size = qSize;
        }
        return size;
    }

    /**
     * Only non-empty names are added, under the keys "4", "1033" and "1025". A template without
     * names gives "{}", and null is returned only on a JSON error.
     */
    private static String getTitle(QStyle qStyle) {
        JSONObject jsonObject = new JSONObject();
        try {
            String cnTitle = qStyle.getTemplateName(CHINESE_SIMPLE);
            if (!TextUtils.isEmpty(cnTitle)) {
                jsonObject.put(String.valueOf(CHINESE_SIMPLE), cnTitle);
            }
            String enTitle = qStyle.getTemplateName(ENGLISH);
            if (!TextUtils.isEmpty(enTitle)) {
                jsonObject.put(String.valueOf(ENGLISH), enTitle);
            }
            String arTitle = qStyle.getTemplateName(ARAB);
            if (!TextUtils.isEmpty(arTitle)) {
                jsonObject.put(String.valueOf(ARAB), arTitle);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从title json中获取locale语言对应的title
     */
    public static String getTitleFromXytTitle(String titleJson, Locale locale) {
        // Returns "" for an empty title, for invalid JSON, or when the locale's key is missing,
        // because JSONObject.get throws for absent keys.
        if (TextUtils.isEmpty(titleJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(titleJson);
            return (String) jsonObject.get(String.valueOf(getLanguageId(locale)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取转场时长
     */
    public static int getTranDuration(String tranPath) {
        if (TextUtils.isEmpty(tranPath)) {
            return 0;
        }
        QStyle style = new QStyle();
        // The create result is ignored here, and the duration is read regardless.
        style.create(tranPath, "", 0);
        int duration = style.getTransitionDuration();
        style.destroy();
        return duration;
    }

    /**
     * 判断转场是否可编辑
     */
    public static boolean getTranEditable(String tranPath) {
        if (TextUtils.isEmpty(tranPath)) {
            return false;
        }
        QStyle style = new QStyle();
        style.create(tranPath, "", 0);
        int editable = style.getTransitionEditable();
        style.destroy();
        // Only a value of exactly 1 counts as editable.
        return editable == 1;
    }

    /**
     * Loads the package and copies its id, category, sub-paster ids, layouts, title JSON, export
     * size, configure count and dummy flag into a new XytExtInfo; the template type is derived
     * from the id. Any failure, including a nonzero create result, returns null, and the finally
     * block destroys the QStyle on every path.
     */
    public static XytExtInfo getXytExtInfo(String xytZipPath) {
        QStyle qStyle = null;
        try {
            XytExtInfo xytExtInfo = new XytExtInfo();
            qStyle = new QStyle();
            int result = qStyle.create(xytZipPath, null, 1);
            if (result != 0) {
                return null;
            }
            xytExtInfo.extraInfo = getXytExtInfoJsonStr(qStyle.getExternalFileInfos());
            xytExtInfo.ttid = qStyle.getID();
            xytExtInfo.categoryId = qStyle.getCategroyID();
            xytExtInfo.subPasterIds = qStyle.getSubPasterID();
            xytExtInfo.layoutFlag = qStyle.getSupportedLayouts();
            xytExtInfo.templateType = QStyle.QTemplateIDUtils.getTemplateType(xytExtInfo.ttid);
            xytExtInfo.sourceTitle = getTitle(qStyle);
            QSize exportSize = new QSize();
            // When the export size cannot be read, stream width and height keep their default
            // values.
            if (qStyle.getThemeExportSize(exportSize) == 0) {
                xytExtInfo.streamWidth = exportSize.mWidth;
                xytExtInfo.streamHeight = exportSize.mHeight;
            }
            xytExtInfo.configureCount = qStyle.getConfigureCount();
            xytExtInfo.needDownload = qStyle.getDummyFlag();
            return xytExtInfo;
        } catch (Throwable ex) {
        } finally {
            if (qStyle != null) {
                qStyle.destroy();
            }
        }
        return null;
    }

    /**
     * Each external file becomes an object with fileID, subTemplateID and fileName. A null or
     * empty array, or any error while building, gives null.
     */
    private static String getXytExtInfoJsonStr(QStyle.QExternalFileInfo[] externalFileInfo) {
        if (externalFileInfo != null && externalFileInfo.length != 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (QStyle.QExternalFileInfo fileInfo : externalFileInfo) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fileID", fileInfo.fileID);
                    jsonObject.put("subTemplateID", fileInfo.subTemplateID);
                    jsonObject.put("fileName", fileInfo.fileName);
                    jsonArray.put(jsonObject);
                }
                return jsonArray.toString();
            } catch (Exception ex) {

            }
        }
        return null;
    }

    public static boolean isMVTheme(long xytId) {
        return 0 != (xytId & MV_THEME_ID_MASK);
    }

    public static boolean isNoneThemeID(long xytId) {
        // True for id zero and for the single id 2^56.
        return 72057594037927936L == xytId || 0 == xytId;
    }

    public static boolean isSupportSubFx(String xytPath) {
        if (TextUtils.isEmpty(xytPath)) {
            return false;
        }
        QStyle style = new QStyle();
        // An empty path gives false; otherwise the create result is not checked before the version
        // is read.
        style.create(xytPath, "", 0);
        int version = style.getVersion();
        boolean supported = version >= 0x30000;
        style.destroy();
        return supported;
    }

    public static boolean isXytVisiable(long flag) {
        // True when bit 62 of the flag is clear.
        return (flag & XYT_INVISIABLE_FLAG) == 0L;
    }
}
