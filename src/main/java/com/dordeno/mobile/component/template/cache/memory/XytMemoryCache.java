/*
 * Keeps template records in two in-memory indexes, one by ttid and one by file path, and mirrors
 * each change into the database through XytInfoDao. The constructor loads all stored rows, keeps
 * those that are local or whose file still exists, and deletes the rest from the database before
 * any lookup runs. putAll adds records but inserts only those with a path not yet indexed, while
 * remove and removeAll drop records from both maps and the database. getMap and getSnapshot each
 * return a new HashMap, so callers can change the result without touching the cache.
 */
package com.dordeno.mobile.component.template.cache.memory;

import com.dordeno.mobile.component.template.XytManagerImpl;
import com.dordeno.mobile.component.template.cache.XytCache;
import com.dordeno.mobile.component.template.cache.db.XytInfoDao;
import com.dordeno.mobile.component.template.model.FromType;
import com.dordeno.mobile.component.template.model.XytInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于缓存与xyt相关信息，按路径和ttid索引，并同步到数据库
 */
public class XytMemoryCache implements XytCache {

    /**
     * Holds at most one record per path, the first one seen; later records with the same path are
     * not stored here.
     */
    private ConcurrentHashMap<String, XytInfo> pathMap = new ConcurrentHashMap<>();
    /**
     * Holds at most one record per ttid; a later record with the same ttid replaces the earlier
     * one.
     */
    private ConcurrentHashMap<Long, XytInfo> idMap = new ConcurrentHashMap<>();
    private XytInfoDao dao;

    public XytMemoryCache(){
        long start = System.currentTimeMillis();
        this.dao = new XytInfoDao();
        List<XytInfo> xytInfos = dao.queryAll();

        List<XytInfo> deletes = new ArrayList<>();
        for(XytInfo xytInfo : xytInfos){
            // Local records are kept even if their file is missing; any other record is kept only
            // while its file exists on disk.
            if(xytInfo.fromType == FromType.Local.value() || new File(xytInfo.getFilePath()).exists()){
                idMap.put(xytInfo.ttidLong,xytInfo);
                // A row whose path is already indexed stays in idMap yet falls through to the
                // deletion list below, so it is removed from the database but is still found by
                // getById.
                if(!pathMap.containsKey(xytInfo.filePath)){
                    pathMap.put(xytInfo.filePath,xytInfo);
                    continue;
                }
            }
            // 文件已不存在或路径重复的记录从数据库删除
            deletes.add(xytInfo);
        }
        // Runs after the loop, so the database is pruned in one batch once both maps are built.
        this.dao.deleteAll(deletes);
        XytManagerImpl.log("--->XytDB-->CacheMap=" + pathMap.size() + ",QueryMap="+idMap.size()+",deleteList="+deletes.size()
                +",cost="+(System.currentTimeMillis() - start)
                +"ms");
    }

    @Override
    public XytInfo getById(long ttid) {
        return idMap.get(ttid);
    }

    @Override
    public XytInfo getByPath(String filePath) {
        return pathMap.get(filePath);
    }

    /**
     * Entries marked as template default are left out. A key removed between keySet and get yields
     * null and is skipped, and any error ends the loop and returns what was copied so far.
     */
    @Override
    public HashMap<Long, XytInfo> getMap(){
        HashMap<Long,XytInfo> map = new HashMap<>();
        try
        {
            Set<Long> keys = idMap.keySet();
            for(long key : keys){
                XytInfo xytInfo = idMap.get(key);
                if(xytInfo != null && !xytInfo.isTemplateDefault()) {
                    map.put(key, xytInfo);
                }
            }
        }
        catch(Throwable e)
        {
        }
        return map;
    }

    /**
     * Removes by the record's current ttid and path; the database row is matched on the ttid
     * column, with the id passed as a decimal string.
     */
    @Override
    public void remove(XytInfo xytInfo) {
        idMap.remove(xytInfo.ttidLong);
        pathMap.remove(xytInfo.filePath);

        dao.deleteBy(XytInfoDao.TTID_LONG.columnName,""+xytInfo.ttidLong);
    }

    /**
     * For example, with three records where two share a path, all three go into idMap if their
     * ttids differ, but only two enter pathMap and are inserted into the database.
     */
    @Override
    public void putAll(List<XytInfo> list) {
        long start = System.currentTimeMillis();
        List<XytInfo> insert = new ArrayList<>();
        for(XytInfo xytInfo : list){
            idMap.put(xytInfo.ttidLong,xytInfo);
            if(!pathMap.containsKey(xytInfo.filePath)){
                pathMap.put(xytInfo.filePath,xytInfo);
                insert.add(xytInfo);
            }
        }

        dao.insertAll(insert);
        XytManagerImpl.log("--->XytDB-->query xytList.size="+list.size()+",insert.size="+insert.size()+",cost="+(System.currentTimeMillis() - start)+"ms");
    }

    /**
     * Unlike getMap, this copy also includes default templates.
     */
    @Override
    public HashMap<Long, XytInfo> getSnapshot() {
        return new HashMap<>(idMap);
    }

    /**
     * Clears both maps first, then deletes the whole list from the database in one call.
     */
    @Override
    public void removeAll(List<XytInfo> deletes) {
        for(XytInfo info : deletes){
            idMap.remove(info.ttidLong);
            pathMap.remove(info.filePath);
        }

        dao.deleteAll(deletes);
    }
}
