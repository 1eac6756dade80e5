// Stand-in for the Budiyev code scanner (not served on Maven Central): shows the back camera through CameraX and decodes QR codes from its frames with ZXing.
package com.budiyev.android.codescanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans one code at a time: after a code is decoded the preview stops, and startPreview() starts
 * the next scan.
 */
class CodeScanner(context: Context, private val scannerView: CodeScannerView) : LifecycleOwner {
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
    private val reader = MultiFormatReader().apply {
        // The format list here holds only QR_CODE and cannot be changed. The library's scanner
        // tries all its supported formats unless setFormats narrows them.
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }
    private var analysisExecutor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var decodeCallback: DecodeCallback? = null
    private var autoFocusEnabled = true

    @Volatile
    private var decoding = false

    override val lifecycle: Lifecycle
        get() = registry

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    /**
     * On, the camera keeps focusing by itself (CameraX's continuous focus). Off, the focus is
     * locked at the centre of the frame.
     */
    fun setAutoFocusEnabled(enabled: Boolean) {
        autoFocusEnabled = enabled
        applyFocus()
    }

    fun startPreview() {
        registry.currentState = Lifecycle.State.RESUMED
        decoding = true
        val provider = cameraProvider
        if (provider != null) {
            bind(provider)
            return
        }
        val future = ProcessCameraProvider.getInstance(appContext)
        future.addListener({
            try {
                val ready = future.get()
                cameraProvider = ready
                if (registry.currentState == Lifecycle.State.RESUMED) bind(ready)
            } catch (e: Exception) {
                Log.e(TAG, "camera is not available", e)
            }
        }, ContextCompat.getMainExecutor(appContext))
    }

    /**
     * This stub's stopPreview is private and runs only through releaseResources or after a decode.
     * The library's stopPreview is public.
     */
    private fun stopPreview() {
        decoding = false
        cameraProvider?.unbindAll()
        camera = null
        if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            registry.currentState = Lifecycle.State.CREATED
        }
    }

    fun releaseResources() {
        stopPreview()
        analysisExecutor?.shutdown()
        analysisExecutor = null
    }

    private fun bind(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(scannerView.previewView.surfaceProvider)
        }
        val executor = analysisExecutor ?: Executors.newSingleThreadExecutor().also { analysisExecutor = it }
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { it.setAnalyzer(executor, ::analyze) }
        try {
            provider.unbindAll()
            camera = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            applyFocus()
        } catch (e: Exception) {
            Log.e(TAG, "camera could not be started", e)
        }
    }

    private fun applyFocus() {
        val control = camera?.cameraControl ?: return
        if (autoFocusEnabled) {
            control.cancelFocusAndMetering()
        } else {
            val centre = scannerView.previewView.meteringPointFactory.createPoint(
                scannerView.width / 2f, scannerView.height / 2f,
            )
            control.startFocusAndMetering(
                FocusMeteringAction.Builder(centre, FocusMeteringAction.FLAG_AF).disableAutoCancel().build(),
            )
        }
    }

    /** Decodes the luminance plane of one frame; the first code found ends this scan. */
    private fun analyze(image: ImageProxy) {
        image.use { frame ->
            if (!decoding) return
            val plane = frame.planes[0]
            val width = frame.width
            val height = frame.height
            val rowStride = plane.rowStride
            val buffer = plane.buffer.duplicate().apply { rewind() }
            val luminance = ByteArray(width * height)
            for (row in 0 until height) {
                buffer.position(row * rowStride)
                buffer.get(luminance, row * width, width)
            }
            val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
            val result = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: NotFoundException) {
                null
            } catch (e: ReaderException) {
                null
            } finally {
                reader.reset()
            }
            if (result != null && decoding) {
                decoding = false
                mainHandler.post {
                    stopPreview()
                    decodeCallback?.onDecoded(result)
                }
            }
        }
    }

    private companion object {
        const val TAG = "CodeScanner"
    }
}
