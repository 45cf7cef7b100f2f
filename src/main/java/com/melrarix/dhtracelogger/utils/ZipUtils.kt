/*
 * Uses zip4j to pack a directory's direct children into an archive and to extract an archive, each
 * with an optional password. zipDirFile adds each top-level entry of the source directory as a
 * folder or a file, using DEFLATE at normal level. It enables ZIP standard encryption only when a
 * password is given. unZipDirFile checks that the archive is valid, applies the password only when
 * entries are encrypted, and extracts everything to the target path. Errors are printed, not
 * thrown.
 */
package com.melrarix.dhtracelogger.utils

import android.text.TextUtils
import java.io.File
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

object ZipUtils {
    fun zipDirFile(
        fromZipPath: String,
        toZipPath: String,
        zipPassword: String?
    ) {
        val zipFile = File(fromZipPath)
        val descFile = File(toZipPath)
        try {
            val zFile = ZipFile(descFile)
            val zipParams = ZipParameters()
            zipParams.compressionMethod = CompressionMethod.DEFLATE
            zipParams.compressionLevel = CompressionLevel.NORMAL
            // A null or empty password leaves the archive unencrypted.
            if (!TextUtils.isEmpty(zipPassword)) {
                val passwd = zipPassword?.toCharArray()
                zFile.setPassword(passwd)
                zipParams.isEncryptFiles = true
                zipParams.encryptionMethod = EncryptionMethod.ZIP_STANDARD
            }
            val files: Array<File> = zipFile.listFiles() as Array<File>
            // Adds the children one by one, so the source directory itself does not become a
            // top-level entry; its contents sit at the archive root.
            for (file in files) {
                if (file.isDirectory) {
                    zFile.addFolder(file, zipParams)
                } else {
                    zFile.addFile(file, zipParams)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun unZipDirFile(fromZipPath: String, toZipPath: String, zipPassword: String?) {
        val zipFile = File(fromZipPath)
        val descFile = File(toZipPath)
        try {
            val zFile = ZipFile(zipFile)
            // A missing or invalid archive makes the method return quietly without extracting.
            if(!zFile.isValidZipFile) return
            if (descFile.isDirectory && !descFile.exists()) {
                descFile.mkdir()
            }
            if (zFile.isEncrypted) {
                val password = zipPassword?.toCharArray()
                zFile.setPassword(password)
            }
            zFile.extractAll(toZipPath)
        } catch (e: ZipException) {
            e.printStackTrace()
        }
    }
}
