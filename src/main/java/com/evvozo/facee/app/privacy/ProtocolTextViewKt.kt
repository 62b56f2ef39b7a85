package com.evvozo.facee.app.privacy

/**
 * Only forwards linkString to setTextProtocol.
 */
fun ProtocolTextView.applyTextProtocol(linkString: String) {
    this.setTextProtocol(linkString)
}
