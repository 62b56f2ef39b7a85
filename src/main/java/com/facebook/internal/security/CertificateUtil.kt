/*
 * Builds a text fingerprint of the app's signing certificates. Each signature is SHA-1 hashed,
 * Base64-encoded and joined with colons. A missing package or missing algorithm yields an empty
 * string.
 */
package com.facebook.internal.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object CertificateUtil {
    const val DELIMITER = ":"

    @JvmStatic
    fun getCertificateHash(ctx: Context): String {
        return try {
            val hashText = StringBuilder()
            val pm: PackageManager = ctx.packageManager
            val packageInfo = pm.getPackageInfo(
                ctx.packageName, PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                digest.update(signature.toByteArray())
                // digest() also resets the digest, so each hash covers only its own signature.
                // With Base64.DEFAULT, each entry ends in a newline before its colon.
                hashText.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                hashText.append(DELIMITER)
            }
            // Trims the trailing colon. With no signatures the builder stays empty and an empty
            // string is returned.
            if (hashText.isNotEmpty()) {
                hashText.setLength(hashText.length - 1)
            }
            hashText.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
