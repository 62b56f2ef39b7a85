package com.dordeno.mobile.component.template.cache;

import com.dordeno.mobile.component.template.model.XytInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Entries are keyed by the long ttid, and getByKey looks one up by its hex string form.
 */
public interface XytCache {

    void putAll(List<XytInfo> datas);

    void put(XytInfo xytInfo);

    HashMap<Long, XytInfo> getMap();
    XytInfo getByKey(String ttidHexStr);
    XytInfo getById(long ttid);

    void replaceAll(List<XytInfo> datas);

    HashMap<Long, XytInfo> getSnapshot();
}
