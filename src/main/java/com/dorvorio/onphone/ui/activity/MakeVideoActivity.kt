/*
 * Shows a CameraX preview, binds preview, frame analysis and video capture to this activity's
 * lifecycle, and hands a recorded video's URI back to the caller. onCreate wires three buttons:
 * close, switch between front and back camera, and record. The switch stops the timer and any
 * recording and then rebinds through startCamera, which reads cameraSelector on every call. The
 * camera is started only once every entry of PERMISSIONS is granted, either straight from onCreate
 * or later from onRequestPermissionsResult. The timer and recording fields are shared by the
 * buttons and the lifecycle callbacks, which stop or cancel them.
 */
package com.dorvorio.onphone.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Range
import android.util.Size
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.concurrent.futures.await
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CameraPreviewBinding
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import kotlinx.coroutines.launch

class MakeVideoActivity : AppCompatActivity() {
    val binding by lazy { CameraPreviewBinding.inflate(layoutInflater) }
    /**
     * Targets 20 to 25 frames per second. Being lazy, the same Preview instance is reused on every
     * rebind after a camera switch.
     */
    internal val preview: Preview by lazy {
        // Preview
        Preview.Builder().setTargetFrameRate(Range(20, 25)).build()
    }
    /**
     * Asks for 512x512 YUV frames. KEEP_ONLY_LATEST drops older frames while analysis is busy
     * instead of queueing them.
     */
    private val imageAnalysis: ImageAnalysis by lazy {
        ImageAnalysis.Builder()
            .setTargetResolution(Size(512, 512))
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
    }


    /**
     * Starts on the front camera. The switch button toggles it, and startCamera reads it on each
     * bind.
     */
    @SuppressLint("RestrictedApi")
    internal var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    /**
     * Assigned only in startCamera, so reading it before the first startCamera call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraProvider: ProcessCameraProvider

    /**
     * Requests SD quality. If the device lacks SD, the fallback takes the nearest quality above
     * it, or else one below.
     */
    internal val recorder: Recorder by lazy {
        Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(
                    Quality.SD,
                    FallbackStrategy.higherQualityOrLowerThan(Quality.SD)
                )
            )
            .build()
    }
    /**
     * Wraps the single recorder. The lazy instance means each rebind attaches the same
     * VideoCapture use case.
     */
    val videoCapture: VideoCapture<Recorder> by lazy {
        VideoCapture.withOutput(recorder)
    }
    /**
     * Created in onCreate and set to null in onDestroy, so every later timer?. call does nothing.
     */
    @JvmField
    var timer: VideoRecordingTimer? = null

    @JvmField
    var recording: Recording? = null

    /** Whether a recording of the record button runs; set by the button's record events. */
    var isRecording = false

    companion object {
        private const val PERMISSION_REQUEST_CODE = 9999

        /**
         * Always holds CAMERA and RECORD_AUDIO. On API 28 (P) or lower it also holds the two
         * external storage permissions, so it has 2 or 4 entries.
         */
        @JvmField
        val PERMISSIONS = arrayListOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO
        ).also {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                it.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                it.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Finishing here sets no result, so the caller receives RESULT_CANCELED.
        binding.firstImage.setTimeoutClickListener(1000) {
            finish()
        }
        binding.secondImage.setTimeoutClickListener(1000) {
            // Any selector other than the back camera, including the initial front default,
            // becomes the back camera, and the back camera becomes the front one.
            cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
                CameraSelector.DEFAULT_FRONT_CAMERA
            else
                CameraSelector.DEFAULT_BACK_CAMERA

            // Runs in a coroutine because startCamera suspends. The timer and the current
            // recording are stopped before the use cases are unbound and rebound to the other
            // camera.
            lifecycleScope.launch {
                timer?.onFinish()
                recording?.stop()
                startCamera()
            }
        }

        // When recording registers, the icon switches to stop and the timer starts. On completion
        // the icon is restored and the activity finishes with the URI from getVideoUri.
        binding.thirdImage.setOnClickListener(object : RecorderClickHandler(1000, this) {
            override fun onRegister() {
                binding.thirdImage.setImageResource(R.drawable.ic_stop_recorder)
                timer?.start()
            }

            override fun onComplete() {
                binding.thirdImage.setImageResource(R.drawable.ic_start_recorder)
                timer?.onFinish()
                finishWithResult(getVideoUri())
            }

            override fun onClick(v: View?) {
                starOrStopRecording(v)
            }

        })
        // Created before the permission check, so the timer exists even when the camera starts
        // later from the permission callback.
        timer = VideoRecordingTimer(this)
        // Ask for all permissions as soon as one is missing, otherwise start the camera
        for (permission in PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(baseContext, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests the whole array, not just the missing permission, then returns, so
                // startCamera runs only from onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE)
                return
            }
        }
        lifecycleScope.launch {
            startCamera()
        }

    }

    private suspend fun startCamera() {

        // Suspends until the process-wide camera provider is ready.
        cameraProvider = ProcessCameraProvider.getInstance(this).await()

        // Attach the viewfinder's surface provider to preview use case
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Bind use cases to camera
        cameraProvider.unbindAll()

        // The preceding unbindAll clears the previous camera's use cases, so binding with a new
        // selector does not clash with them. A bind failure, such as an unsupported use-case
        // combination, is only printed, and the activity stays open.
        try {
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                imageAnalysis,
                preview,
                videoCapture
            )

        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    /**
     * Re-checks every permission with checkSelfPermission instead of reading grantResults.
     * startCamera runs only when all of them are granted, and nothing happens otherwise.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            val hasAllPermissions = PERMISSIONS.all {
                ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
            }
            if (hasAllPermissions) {
                lifecycleScope.launch {
                    startCamera()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        timer?.cancel()
        // The recording ends whenever the screen leaves the foreground. The timer is only
        // cancelled, so the next recording starts it again.
        recording?.stop()
        recording = null
    }

    /**
     * Cancels the timer, resets the record icon and returns the URI as a string under the
     * "VideoPath" extra with RESULT_OK before finishing.
     */
    private fun finishWithResult(path : Uri){
        timer?.cancel()
        binding.thirdImage.setImageResource(R.drawable.ic_start_recorder)
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("VideoPath", path.toString())
        })
        finish()
    }
}
