/*
 * Keeps an in-memory list of clip records read from a storyboard through ClipDao, and keeps that
 * list in step with the storyboard after each edit. The constructor loads every clip. restore
 * passes an operation's modify data to restoreClips, which patches a copy of the list for an add,
 * delete, update or sort by re-reading only the clips involved, and then swaps the result in. When
 * the edit fails its checks, restoreClips falls back to reading the whole list again. The getters
 * and the swap are synchronized on the store, but restoreClips itself runs outside that lock.
 */
package com.dordeno.mobile.engine.project.clip;

import android.text.TextUtils;

import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.ModifyData;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;

public class ClipStore implements ClipAPI {
    /**
     * Current clips in storyboard order. Only replaceClips changes it, by clearing and refilling
     * it in place, so the field is never reassigned.
     */
    private ArrayList<ClipData> clips = new ArrayList<>();

    public ClipStore(QStoryboard qStoryboard) {
        // The full list is read once here; after that, the held list changes only through restore.
        List<ClipData> loadClips = loadClips(qStoryboard);
        replaceClips(loadClips);
    }

    private List<ClipData> loadClips(QStoryboard qStoryboard) {
        return ClipDao.getClipDataList(qStoryboard);
    }

    /**
     * Clears first and then copies the entries, so a null list leaves the store empty instead of
     * holding stale clips. It is synchronized with the getters so that no reader sees a
     * half-filled list.
     */
    private synchronized void replaceClips(List<ClipData> clipData) {
        clips.clear();
        if (clipData != null) {
            clips.addAll(clipData);
        }
    }

    /**
     * Works on the list returned by getClipList, not on the field, and re-reads only the clips an
     * edit touched. With no clip modify data, the list comes back as it was.
     */
    public List<ClipData> restoreClips(QStoryboard qStoryboard, BaseOperate operate) {
        List<ClipData> clipList = getClipList();
        ModifyData modifyData = operate.modifyData();
        QCover cover = ThemeSubtitleUtil.getCover(qStoryboard);
        // storyboard clip indexes are shifted by one when a cover is present
        int i = 0;
        if (cover != null) {
            i = 1;
        }
        if (modifyData != null && modifyData.mClipModifyData != null) {
            boolean modifySucc = false;
            if (modifyData.mClipModifyData.index >= 0) {
                if (modifyData.mClipModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_ADD) {
                    int count = ClipDao.getClipCount(qStoryboard);
                    int size = clipList.size();
                    int insertIndex = modifyData.mClipModifyData.index;
                    // The add applies only when the index lies within the list and the storyboard
                    // now holds more clips than the list. For example, with a list of 3, a
                    // storyboard of 5 and index 1, storyboard clips 1 and 2 are inserted at
                    // positions 1 and 2.
                    modifySucc = insertIndex <= size && size < count;
                    if (modifySucc) {
                        while (size < count) {
                            ClipData clipData = ClipDao.getClipData(qStoryboard, insertIndex);
                            if (clipData != null) {
                                // The insert position and the storyboard index advance together
                                // even when a read returns null, so the min keeps the position
                                // within the list's bounds.
                                clipList.add(Math.min(insertIndex, clipList.size()), clipData);
                            }
                            size++;
                            insertIndex++;
                        }
                        // Inserting shifts every later clip, so each clip's destination range
                        // (read at the cover-adjusted index) and its transition info are read
                        // again.
                        for (int j = 0; j < clipList.size(); j++) {
                            ClipData clip = clipList.get(j);
                            clip.setDestRange(ClipUtils.getClipRange(qStoryboard, j + i));
                            clip.setCrossInfo(ClipDao.getClipTrans(qStoryboard, j));
                        }
                        QELogger.d("ClipAPIImpl", "restore:add");
                        return clipList;
                    }
                } else if (modifyData.mClipModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_DEL) {
                    // The index is already known to be non-negative here, so only the upper bound
                    // needs checking.
                    modifySucc = modifyData.mClipModifyData.index < clipList.size();
                    if (modifySucc) {
                        clipList.remove(modifyData.mClipModifyData.index);
                        for (int j = 0; j < clipList.size(); j++) {
                            ClipData clip = clipList.get(j);
                            clip.setDestRange(ClipUtils.getClipRange(qStoryboard, j + i));
                            clip.setCrossInfo(ClipDao.getClipTrans(qStoryboard, j));
                        }
                        QELogger.d("ClipAPIImpl", "restore:remove");
                        return clipList;
                    }
                } else if (modifyData.mClipModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_UPDATE) {
                    // Re-reads only the edited clip; the neighbouring clips keep their ranges and
                    // transitions.
                    ClipData updated = ClipDao.getClipData(qStoryboard, modifyData.mClipModifyData.index);
                    modifySucc = updated != null && modifyData.mClipModifyData.index < clipList.size();
                    if (modifySucc) {
                        clipList.set(modifyData.mClipModifyData.index, updated);
                        QELogger.d("ClipAPIImpl", "restore:update");
                        return clipList;
                    }
                } else if (modifyData.mClipModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS) {
                    // Does the same single-clip replacement as the update above, then refreshes
                    // every clip's range and transition.
                    ClipData updated = ClipDao.getClipData(qStoryboard, modifyData.mClipModifyData.index);
                    modifySucc = updated != null && modifyData.mClipModifyData.index < clipList.size();
                    if (modifySucc) {
                        clipList.set(modifyData.mClipModifyData.index, updated);

                        for (int j = 0; j < clipList.size(); j++) {
                            ClipData clip = clipList.get(j);
                            clip.setDestRange(ClipUtils.getClipRange(qStoryboard, j + i));
                            clip.setCrossInfo(ClipDao.getClipTrans(qStoryboard, j));
                        }
                        QELogger.d("ClipAPIImpl", "restore:update");
                        return clipList;
                    }
                } else if (modifyData.mClipModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_SORT) {
                    int toIndex = modifyData.mClipModifyData.toIndex;
                    // Both index and toIndex are range-checked here; index is known non-negative. toIndex
                    // applies to the list after the removal, so [A,B,C,D] with index 0 and toIndex
                    // 2 gives [B,C,A,D].
                    modifySucc = toIndex >= 0 && toIndex < clipList.size()
                            && modifyData.mClipModifyData.index < clipList.size();
                    if (modifySucc) {
                        ClipData moved = clipList.remove(modifyData.mClipModifyData.index);
                        clipList.add(modifyData.mClipModifyData.toIndex, moved);

                        for (int j = 0; j < clipList.size(); j++) {
                            ClipData clip = clipList.get(j);
                            clip.setDestRange(ClipUtils.getClipRange(qStoryboard, j + i));
                            clip.setCrossInfo(ClipDao.getClipTrans(qStoryboard, j));
                        }
                        QELogger.d("ClipAPIImpl", "restore:sort");
                        return clipList;
                    }
                }
            } else {
                // A negative index means the edit is identified by unique id, and this path
                // handles that only for deletes.
                if (!TextUtils.isEmpty(modifyData.mClipModifyData.uniqueId) && modifyData.mClipModifyData.modifyType == ModifyData.ModifyType.MODIFY_TYPE_DEL) {
                    ClipData target = null;
                    // Only the first clip with a matching unique id is removed.
                    for (ClipData candidate : clipList) {
                        if (TextUtils.equals(candidate.getUniqueId(), modifyData.mClipModifyData.uniqueId)) {
                            target = candidate;
                            break;
                        }
                    }
                    if (target != null) {
                        clipList.remove(target);
                        for (int j = 0; j < clipList.size(); j++) {
                            ClipData clip = clipList.get(j);
                            clip.setDestRange(ClipUtils.getClipRange(qStoryboard, j + i));
                            clip.setCrossInfo(ClipDao.getClipTrans(qStoryboard, j));
                        }
                        QELogger.d("ClipAPIImpl", "restore:remove:uniqueid");
                    }
                }
            }

            // Reached whenever the requested edit failed its checks or matched no branch; the
            // whole list is then read again from the storyboard.
            QELogger.d("ClipAPIImpl", "restore:reload");
            clipList = loadClips(qStoryboard);
        }
        return clipList;
    }

    /**
     * Computes the new list outside the lock, then swaps it in under the lock.
     */
    public void restore(QStoryboard qStoryboard, BaseOperate operate) {
        List<ClipData> clipData = restoreClips(qStoryboard, operate);
        replaceClips(clipData);
    }

    @Override
    public synchronized ClipData getClipByIndex(int index) {
        if (index < 0) {
            return null;
        }
        int size = clips.size();
        if (size > 0 && index <= --size) {
            try {
                return clips.get(index).clone();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public synchronized List<ClipData> getClipList() {
        return ClipData.cloneLists(clips);
    }
}
