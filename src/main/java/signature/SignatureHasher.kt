/*
 * Builds one string from the app's own signing certificates. Each certificate's bytes are hashed
 * with SHA1 on their own, Base64-encoded and joined with colons. It returns an empty string if the
 * package or the digest algorithm cannot be found.
 */
package signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {

    @JvmStatic
    fun computeSignatureHash(ctx: Context): String {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            val signatureList = StringBuilder()
            val messageDigest = MessageDigest.getInstance("SHA1")
            // digest() resets the MessageDigest, so each hash covers one certificate rather than a
            // running total.
            for (signature in signatures) {
                messageDigest.update(signature.toByteArray())
                // With Base64.DEFAULT, each encoded piece ends with a newline, so that newline
                // stays before each colon.
                signatureList.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
                    .append(":")
            }
            val listLen = signatureList.length
            // Drops the trailing colon; with no signatures the string stays empty.
            if (listLen > 0) {
                signatureList.setLength(listLen - 1)
            }
            return signatureList.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}
