package com.solvidor.voice.utils

import android.content.Context
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import java.io.File
import java.io.FileOutputStream

object MediaUtils {

    private lateinit var audioMlModelFilePaths: Array<String>

    /**
     * Prepares the media utilities when the media client starts: the noise-suppression models are
     * copied out of the app's assets when the app ships them ("models/").
     */
    fun setup(context: Context) {
        if (context.assets.list("models")?.isNotEmpty() == true) {
            copyModelAssets(context)
        }
    }

    /**
     * Must run before enableInsertableStream, which reads the lateinit paths and throws
     * UninitializedPropertyAccessException if they are unset.
     */
    fun copyModelAssets(context: Context) {
        audioMlModelFilePaths = arrayOf("models/model_1.tflite", "models/model_2.tflite")
            .map { copyAssetToFilesDir(context, it) }
            .toTypedArray()
    }

    /**
     * Copies one asset into filesDir and returns its absolute path; an existing file of the same
     * name is overwritten.
     */
    private fun copyAssetToFilesDir(context: Context, assetName: String): String {
        val buffer = context.assets.open(assetName).use { inputStream ->
            inputStream.readBytes()
        }

        // Stored under the asset's file name, without its folder
        val file = File(context.filesDir, assetName.substringAfterLast("/", assetName))
        FileOutputStream(file).use {
            it.write(buffer)
            it.flush()
        }

        return file.absolutePath
    }


    fun modifiedSDP(sdp: String) : String {
        return nativeModifySDP(sdp)
    }

    fun createAudioProcessorInternal(legId: String, pc: Long, track: Long, logger: TopicLoggerAdapter, delegate: MediaClientDelegate?): Long{
        // Each processor gets its own adapter holding legId, so its errors and warnings name that
        // leg.
        return nativeCreateAudioProcessorInternal(pc,track, TransformerObserverAdapter(legId, logger, delegate))
    }

    fun enableInsertableStream(ap: Long) {
        nativeEnableInsertableStream(ap, audioMlModelFilePaths)
    }

    fun disableInsertableStream(ap: Long) {
        nativeDisableInsertableStream(ap)
    }

    // The SDK's native media library is not part of this build (the media engine is the
    // com.solvidor.webrtc stand-in), so the SDP passes through unchanged.
    private fun nativeModifySDP(sdp: String) : String = sdp
    private external fun nativeCreateAudioProcessorInternal(pc: Long, track: Long, transformer: TransformerObserverAdapter): Long
    private external fun nativeEnableInsertableStream(ap: Long, modelPaths: Array<String>?)
    private external fun nativeDisableInsertableStream(ap: Long)
}
