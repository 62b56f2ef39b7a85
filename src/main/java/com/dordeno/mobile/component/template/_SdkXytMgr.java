/*
 * Public static entry points for the template module. Setup and install calls hand their arguments
 * to the XytManagerImpl singleton. getExtInfo works on its own: it looks up the installed template
 * by ttid, parses that template's extraInfo JSON array on every call, and returns the entry whose
 * fileID and subTemplateID both match, with a full file path filled in.
 */
package com.dordeno.mobile.component.template;

import android.content.Context;

import com.dordeno.mobile.component.template.keep.Keep;
import com.dordeno.mobile.component.template.model.FromType;
import com.dordeno.mobile.component.template.model.XytExtraInfo;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.component.template.util.TemplateIdUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class _SdkXytMgr {

    /**
     * 初始化Xyt模块
     */
    public static void init(Context context) {
        XytManagerImpl.getInstance().init(context);
    }

    @Deprecated
    public static void installDefaultAsset(List<String> filePaths, XytInstallListener xytInstallListener) {
        // Unlike the other install entry points, this goes through installLocal with its flag set
        // to true rather than through installPaths.
        XytManagerImpl.getInstance().installLocal(filePaths, true, xytInstallListener);
    }

    public static void asyncBatchInstall(List<String> filePaths, FromType fromType, XytInstallListener xytInstallListener) {
        XytManagerImpl.getInstance().installPaths(filePaths, fromType, xytInstallListener);
    }

    public static void installDev(List<String> filesList, XytInstallListener xytInstallListener) {
        XytManagerImpl.getInstance().installPaths(filesList, FromType.DEV, xytInstallListener);
    }

    public static void scanDevDir(String filename, XytInstallListener xytInstallListener) {
        XytManagerImpl.getInstance().installDev(filename, xytInstallListener);
    }


    /**
     * 获取拼接之后的extanInfo(带有完整文件路径)
     *
     * @param ttid         父级ttid
     * @param subTemplatID 保存的subTemplatID
     * @param fileID       保存的fileID
     */
    public static XytExtraInfo getExtInfo(long ttid,int subTemplatID,int fileID) {
        XytInfo xytInfo = XytManager.getXytInfo(ttid);
        // A template without extra info or without a file path gives null, so callers must handle
        // a missing result as well as a missing ttid.
        if (xytInfo == null || xytInfo.extraInfo == null || xytInfo.getFilePath() == null){
            return null;
        }
        List<XytExtraInfo> infoList = parseExtraInfo(xytInfo.extraInfo);
        for (XytExtraInfo info : infoList){
            // Both ids must match. The first matching entry wins, so duplicates later in the array
            // are never returned.
            if (info != null && info.fileName != null && info.fileID == fileID && info.subTemplateID == subTemplatID){
                // The path is built on the freshly parsed object, so the stored extraInfo string
                // is left unchanged. For example, if getParentDir yields /data/tpl and fileName is
                // bg.png, filePath becomes /data/tpl/bg.png.
                info.filePath = TemplateIdUtil.getParentDir(xytInfo.getFilePath()) + File.separator + info.fileName;
                return info;
            }
        }
        return null;
    }


    // 解析extraInfo的JSON数组，解析失败的单项会被跳过
    private static List<XytExtraInfo> parseExtraInfo(String extanInfo) {
        List<XytExtraInfo> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(extanInfo);
            int len = jsonArray.length();
            if (len <= 0) {
                return list;
            }
            for (int i = 0; i < len; ++i) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    XytExtraInfo info = new XytExtraInfo();
                    // Missing keys fall back to 0 and "", so an entry without fileID or
                    // subTemplateID will match a request for id 0.
                    info.fileID = jsonObject.optInt("fileID",0);
                    info.subTemplateID = jsonObject.optInt("subTemplateID",0);
                    info.fileName = jsonObject.optString("fileName","");
                    list.add(info);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }
        return list;
    }

}
