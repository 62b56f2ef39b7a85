package com.dordeno.mobile.component.template.cache;

import com.dordeno.mobile.component.template.model.XytInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Entries are keyed by the long ttid, and getByPath looks one up by its file path.
 */
public interface XytCache {

    void putAll(List<XytInfo> datas);

    void remove(XytInfo xytInfo);

    HashMap<Long, XytInfo> getMap();
    XytInfo getByPath(String filePath);
    XytInfo getById(long ttid);

    void removeAll(List<XytInfo> datas);

    HashMap<Long, XytInfo> getSnapshot();
}
