/*
 * A mutable holder for a code and a message; the code starts at 9999 and the message starts empty.
 */
package com.evvozo.facee.generate.comic.viewmodel

class FaceFusionStatus {
    var code = 9999
    var message = ""
}
