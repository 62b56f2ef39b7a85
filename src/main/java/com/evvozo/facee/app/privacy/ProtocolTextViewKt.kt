/*
 * Passes link text to setTextProtocol; Java calls it through ProtocolTextViewKt.
 */
@file:JvmName("ProtocolTextViewKt")

package com.evvozo.facee.app.privacy

fun ProtocolTextView.setProtocolText(linkString: String) {
    this.setTextProtocol(linkString)
}
