/*
 * Exception that carries an integer error code, which stays -10000 when it is built from a message
 * alone.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

class IapException : Exception {
    constructor(msg: String) : super(msg)
    constructor(code: Int, msg: String) : super(msg) {
        errCode = code
    }

    var errCode: Int = -10000
}
