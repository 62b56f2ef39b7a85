/*
 * Holds a storyboard's effects grouped under eleven fixed group ids, all read through EffectDao.
 * The constructor loads every group. restore passes an operation's effect modify data to
 * restoreEffects, which patches one group in a copy built by getAllEffect (add, delete by index or
 * unique id, update one entry or reload one group) and then swaps the result in. Whenever the
 * patch cannot be applied, or a reload is requested, every group is read again. The getters build
 * their results with BaseEffect.cloneLists from the held map.
 */
package com.dordeno.mobile.engine.project.effect;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.model.BaseEffect;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.ModifyData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

public class EffectStore implements EffectAPI {
    /**
     * Maps each group id to that group's effects. replaceEffects swaps in a whole new map
     * reference instead of copying into this one.
     */
    private SparseArray<List<BaseEffect>> effectsByGroup;

    public EffectStore(QStoryboard qStoryboard) {
        effectsByGroup = new SparseArray<>();
        replaceEffects(loadEffects(qStoryboard));
    }

    /**
     * These are the same ids listed in getAllEffect. A group added here must be added there too;
     * otherwise getAllEffect omits it and restoreEffects falls back to a full reload for it.
     */
    private SparseArray<List<BaseEffect>> loadEffects(QStoryboard qStoryboard) {
        SparseArray<List<BaseEffect>> effects = new SparseArray<>();
        effects.put(1,EffectDao.getGroupEffects(qStoryboard, 1));
        effects.put(4,EffectDao.getGroupEffects(qStoryboard, 4));
        effects.put(11,EffectDao.getGroupEffects(qStoryboard, 11));
        effects.put(20,EffectDao.getGroupEffects(qStoryboard, 20));
        effects.put(3,EffectDao.getGroupEffects(qStoryboard, 3));
        effects.put(6,EffectDao.getGroupEffects(qStoryboard, 6));
        effects.put(8,EffectDao.getGroupEffects(qStoryboard, 8));
        effects.put(40,EffectDao.getGroupEffects(qStoryboard, 40));
        effects.put(50,EffectDao.getGroupEffects(qStoryboard, 50));
        effects.put(107,EffectDao.getGroupEffects(qStoryboard, 107));
        effects.put(120,EffectDao.getGroupEffects(qStoryboard, 120));
        return effects;
    }

    /**
     * Clears the old map before swapping. With a null argument, the store is left holding that
     * emptied map.
     */
    private synchronized void replaceEffects(SparseArray<List<BaseEffect>> effects) {
        effectsByGroup.clear();
        if(effects != null) {
            effectsByGroup = effects;
        }
    }

    /**
     * Patches a copy built by getAllEffect and touches only the group named by the modify data.
     * Without effect modify data, the copy is returned unchanged.
     */
    public SparseArray<List<BaseEffect>> restoreEffects(QStoryboard qStoryboard, BaseOperate operate) {
        SparseArray<List<BaseEffect>> allEffect = getAllEffect();
        ModifyData modifyData = operate.modifyData();
        if (modifyData != null && modifyData.mEffectModifyData != null) {
            boolean modifySucc = false;
            if (modifyData.mEffectModifyData.modifyType != ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
                // A group id outside the loaded groups gives null here, which leads to a full
                // reload.
                List<BaseEffect> eff = allEffect.get(modifyData.mEffectModifyData.groupId);
                if (eff != null) {
                     if (modifyData.mEffectModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_ADD) {
                        // The insert index may equal the size, which appends. For example, in a
                        // group of 2 with index 2, the storyboard's effect at index 2 is read and
                        // added at the end.
                        modifySucc = modifyData.mEffectModifyData.index >= 0 && modifyData.mEffectModifyData.index <= eff.size();
                        if (modifySucc) {
                            BaseEffect effectData = EffectDao.getBaseEffect(qStoryboard, modifyData.mEffectModifyData.groupId, modifyData.mEffectModifyData.index);
                            modifySucc = effectData != null;
                            if (modifySucc) {
                                QELogger.d("EffectAPIImpl", "restore:add");
                                eff.add(modifyData.mEffectModifyData.index, effectData);
                                return allEffect;
                            }
                        }
                    } else if (modifyData.mEffectModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_DEL) {
                        // An empty unique id means removal by position; otherwise the effect is
                        // looked up by its id.
                        if (TextUtils.isEmpty(modifyData.mEffectModifyData.uniqueId)) {
                            modifySucc = modifyData.mEffectModifyData.index >= 0 && modifyData.mEffectModifyData.index < eff.size();
                            if (modifySucc) {
                                eff.remove(modifyData.mEffectModifyData.index);
                                QELogger.d("EffectAPIImpl", "restore:remove");
                                return allEffect;
                            }
                        } else {
                            Iterator<BaseEffect> it = eff.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    BaseEffect next = it.next();
                                    if (TextUtils.equals(next.uniqueId, modifyData.mEffectModifyData.uniqueId)) {
                                        // Returning straight after the removal means the iterator
                                        // is never used again after the list has changed.
                                        eff.remove(next);
                                        QELogger.d("EffectAPIImpl", "restore:remove:uniqueid");
                                        return allEffect;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    } else if (modifyData.mEffectModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_UPDATE) {
                        // A non-negative index replaces one entry with a fresh read; a negative
                        // index re-reads the whole group from the storyboard.
                        if (modifyData.mEffectModifyData.index >= 0) {
                            BaseEffect baseEffect = EffectDao.getBaseEffect(qStoryboard, modifyData.mEffectModifyData.groupId, modifyData.mEffectModifyData.index);
                            modifySucc = baseEffect != null && modifyData.mEffectModifyData.index < eff.size();
                            if (modifySucc) {
                                eff.set(modifyData.mEffectModifyData.index, baseEffect);
                                return allEffect;
                            }
                        } else {
                            allEffect.put(modifyData.mEffectModifyData.groupId, EffectDao.getGroupEffects(qStoryboard, modifyData.mEffectModifyData.groupId));
                            QELogger.d("EffectAPIImpl", "restore:update");
                            return allEffect;
                        }
                    }
                }
            }
            // Reached for NEED_RELOAD, a failed check, an unmatched modify type or a unique id
            // that was not found; every group is then read again.
            QELogger.d("EffectAPIImpl", "restore:reload");
            allEffect = loadEffects(qStoryboard);
        }
        return allEffect;
    }

    public void restore(QStoryboard qStoryboard, BaseOperate operate) {
        SparseArray<List<BaseEffect>> allEffect = restoreEffects(qStoryboard, operate);
        replaceEffects(allEffect);
    }

    @Override
    public synchronized SparseArray<List<BaseEffect>> getAllEffect() {
        SparseArray<List<BaseEffect>> effects = new SparseArray<>();
        effects.put(1,getEffectList(1));
        effects.put(4,getEffectList(4));
        effects.put(11,getEffectList(11));
        effects.put(20,getEffectList(20));
        effects.put(3,getEffectList(3));
        effects.put(6,getEffectList(6));
        effects.put(8,getEffectList(8));
        effects.put(40,getEffectList(40));
        effects.put(50,getEffectList(50));
        effects.put(107,getEffectList(107));
        effects.put(120,getEffectList(120));
        return effects;
    }

    @Override
    public synchronized BaseEffect getEffect(int type, int j) {
        List<BaseEffect> list = getEffectList(type);
        if (j > list.size() - 1) {
            return null;
        }
        return list.get(j);
    }

    @Override
    public synchronized List<BaseEffect> getEffectList(int type) {
        // Returns what BaseEffect.cloneLists makes of the stored group list.
        return BaseEffect.cloneLists(effectsByGroup.get(type));
    }

    @Override
    public synchronized List<BaseEffect> getEffectLists(int[] types) {
        List<BaseEffect> allList = new ArrayList<>();
        if(types != null){
            for(int index : types){
                List<BaseEffect> list = getEffectList(index);
                if(list != null){
                    allList.addAll(list);
                }
            }
        }
        return allList;
    }
}
