/*
 * Merges a newly loaded message list into the existing one. Each old message is replaced by the
 * first still-unmatched new message with the same localId. If the old localId is 0, a new message
 * with equal content also counts as a match. Each new message can replace at most one old message.
 * The old order is kept, and new messages left unmatched go in front in their own order.
 */
package com.dordeno.moblie.component.feedback.detail

import android.text.TextUtils

/**
 *  以旧消息列表为基础，用新列表中匹配到的消息替换对应的旧消息，新列表中未匹配的消息插入到集合头部。
 */
object ChatMessageMerger {

    /**
     * 合并新旧消息，优先按 localId 匹配
     *
     * @param oldList 旧消息列表
     * @param newList 新消息列表
     */
    fun mergeMessages(
        oldList: MutableList<ChatMessage>,
        newList: MutableList<ChatMessage>
    ): MutableList<ChatMessage> {
        val finalMessages: MutableList<ChatMessage> = ArrayList()
        // 新列表中尚未匹配的消息
        val unmatchedNewMessages = ArrayList<ChatMessage>()
        unmatchedNewMessages.addAll(newList)
        for (localMessage in oldList) {
            // 在新列表中查找匹配的消息
            var matchIndex = -1
            var finalMessage = localMessage
            for ((index, networkData) in unmatchedNewMessages.withIndex()) {
                if (isEqualMessage(localMessage, networkData)) {
                    matchIndex = index
                    finalMessage = networkData
                    break
                }
            }
            // Removing the match after the loop has exited is why a new message cannot replace two
            // old ones.
            if (matchIndex != -1) {
                // 匹配成功后从新列表中移除
                unmatchedNewMessages.removeAt(matchIndex)
            }
            // 将合并后的数据加入到这个中间集合
            finalMessages.add(finalMessage)
        }
        if (unmatchedNewMessages.isNotEmpty()) {
            // For example, old [A, B] and new [B', C] give A (no match), then B' for B, and C is
            // left over, so the result is [C, A, B'].
            finalMessages.addAll(0, unmatchedNewMessages)
        }
        return finalMessages
    }

    private fun isEqualMessage(
        localMessage: ChatMessage,
        networkData: ChatMessage,
    ): Boolean {
        var isEqualMessage: Boolean = (localMessage.localId == networkData.localId)
        if (!isEqualMessage) {
            // localId 为 0 时按消息内容匹配
            if (localMessage.localId == 0L) {
                // For example, an old message with localId 0 and content "hi" matches a new one
                // with localId 5 and content "hi". A non-zero old localId never falls back to
                // content.
                isEqualMessage = TextUtils.equals(localMessage.content, networkData.content)
            }
        }
        return isEqualMessage
    }
}
