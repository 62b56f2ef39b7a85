/*
 * Declares the callbacks a feedback chat detail screen implements: replacing, appending or
 * updating messages, scrolling, showing an email, loading and errors.
 */
package com.dordeno.moblie.component.feedback.detail

interface FeedbackDetailView {
    fun setItems(messages: List<ChatMessage>, isInitRequest: Boolean)

    fun addItem(item: ChatMessage)

    fun updateItem(item: ChatMessage)

    fun updateItemAt(pos: Int, item: ChatMessage)

    fun scrollToEnd()

    fun setEmail(email: String)

    fun showLoading()

    fun showError(errMsg: String?)
}
