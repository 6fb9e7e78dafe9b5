/*
 * Runs a capture screen with three tabs that lets the user pick media from a gallery grid, take a
 * photo or record a video with CameraX, and then passes the result on. Photos and picked images go
 * through a UCrop crop limited to 1080 by 1080 and then to the post editor, while videos go to the
 * trimming screen. initUi wires the tabs and buttons and checks permissions, and once they are
 * granted it binds the camera through startCamera and fills the gallery. startCamera rebinds the
 * provider on every tab or lens change and picks image or video capture by isPhotoView. Only after
 * its main-thread listener runs are cameraControl and cameraInfo set, which the torch, zoom and
 * key handling rely on. The trimmer and the post editor are both started with request code 300,
 * and their OK result finishes this activity with OK as well.
 */
package com.sg.draletia.activity.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.CountDownTimer
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.VideoCapture
import androidx.camera.core.ZoomState
import androidx.camera.core.impl.VideoCaptureConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.tabs.TabLayout
import com.google.common.util.concurrent.ListenableFuture
import com.sg.draletia.R
import com.sg.draletia.activity.post.CreatePostActivity
import com.sg.draletia.adapter.MediaAdapter
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.callbacks.MediaCallback
import com.sg.draletia.databinding.ActivityCameraBinding
import com.sg.draletia.models.MediaModel
import com.sg.draletia.models.PostDetailModel
import com.sg.draletia.utils.VideoUtility
import com.yalantis.ucrop.UCrop
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CameraActivity : BaseActivity(), MediaCallback {

    private lateinit var mContext: Context
    lateinit var binding: ActivityCameraBinding
    lateinit var previewView: PreviewView
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var outputDirectory: File
    private var callFor: String? = null

    var celebyteId: String? = null
    private var challengeType: String? = null

    private lateinit var imagePreview: Preview
    private lateinit var imageCapture: ImageCapture
    lateinit var videoCapture: VideoCapture
    private lateinit var imageAnalysis: ImageAnalysis
    private var postDetailModel: PostDetailModel? = null
    /**
     * Latest zoom ratio reported by the camera's zoom state observer. Pinch scaling multiplies it,
     * and it stays 0 until the first observer call.
     */
    private var currentZoomRatio: Float = 0F
    /**
     * Linear zoom in the range 0 to 1, stepped only by the volume keys. It is kept here and never
     * read back from the camera, so pinch zoom does not change it.
     */
    private var linearZoom: Float = 0F

    /**
     * Single background thread that receives the photo and video save callbacks. Those callbacks
     * post back to the main thread through previewView before touching the UI. onDestroy shuts it
     * down.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Toggled by changeCameraFacing and read by startCamera when it builds the camera selector.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    private lateinit var cameraControl: CameraControl
    private lateinit var cameraInfo: CameraInfo
    /**
     * Chooses which capture use case startCamera builds and binds: image capture when true, video
     * capture when false.
     */
    var isPhotoView: Boolean = true

    /**
     * True between the start and the stop of a recording. Gallery and photo tab switches are
     * ignored while it is set, and Back stops the recording first.
     */
    var recording: Boolean = false
    /**
     * Last item tapped in the gallery grid. onPictureClick sets it and the Next button consumes
     * it.
     */
    private var selectedMediaModel: MediaModel? = null

    /**
     * Assigned by startTimer when a recording begins. Its onFinish is where the video button, the
     * flag and the hidden buttons are restored.
     */
    lateinit var timer: CountDownTimer

    override fun getLayoutById(): Int {
        return R.layout.activity_camera
    }

    override fun initUi() {

        // Assigned before handleGalleryIntent runs, because the background task it may start is
        // built with mContext.
        mContext = this@CameraActivity
        binding = viewBaseBinding as ActivityCameraBinding
        previewView = binding.previewView
        // The provider future is obtained once here, and startCamera reads it on every rebind.
        cameraProviderFuture = ProcessCameraProvider.getInstance(mContext)
        // Resolved before handleGalleryIntent, whose crop writes its output file into this folder.
        outputDirectory = getOutputDirectory(mContext)

        // An image or video handed in by the caller is processed straight away, and the camera and
        // gallery are still set up below.
        handleGalleryIntent()

        callFor = intent.getStringExtra("CALL_FOR")
        celebyteId = intent.getStringExtra("CELEBYTE_ID")

        // Tab views are indexed 0 gallery, 1 photo and 2 video, as in the companion constants.
        // With a CELEBYTE_ID the photo tab is hidden, leaving gallery and video. Otherwise all
        // three show.
        if (celebyteId != null) {
            //From Celebyte Flow
            val tabOne: ViewGroup = binding.tabLayout.getTabAt(0)?.view as ViewGroup
            tabOne.visibility = View.VISIBLE

            val tabTwo: ViewGroup = binding.tabLayout.getTabAt(1)?.view as ViewGroup
            tabTwo.visibility = View.GONE

            val tabThree: ViewGroup = binding.tabLayout.getTabAt(2)?.view as ViewGroup
            tabThree.visibility = View.VISIBLE

        } else {

            val tabOne: ViewGroup = binding.tabLayout.getTabAt(0)?.view as ViewGroup
            tabOne.visibility = View.VISIBLE

            val tabTwo: ViewGroup = binding.tabLayout.getTabAt(1)?.view as ViewGroup
            tabTwo.visibility = View.VISIBLE

            val tabThree: ViewGroup = binding.tabLayout.getTabAt(2)?.view as ViewGroup
            tabThree.visibility = View.VISIBLE

        }


        // startCamera reads previewView.display for the target rotation, so it is posted to run
        // after the view is attached. Without permissions the answer arrives in
        // onRequestPermissionsResult under code 101.
        if (allPermissionsGranted()) {
            previewView.post { startCamera() }
            fetchGalleryMedia()
        } else {
            ActivityCompat.requestPermissions(
                this, REQUIRED_PERMISSIONS, 101
            )
        }

        // Default shutter handler. Selecting the PHOTO tab sets the same listener again.
        binding.photoButton.setOnClickListener {
            takePicture()
        }

        // Tab switches change which panel is shown and rebind the camera for the chosen mode.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {

                    GALLERY -> {
                        if (!recording) {
                            binding.rlGalleryPreview.visibility = View.VISIBLE
                            binding.rlCameraPreview.visibility = View.GONE
                        }

                    }

                    PHOTO -> {
                        if (!recording) {
                            binding.rlGalleryPreview.visibility = View.GONE
                            binding.rlCameraPreview.visibility = View.VISIBLE
                            binding.photoButton.visibility = View.VISIBLE
                            binding.videoButton.visibility = View.GONE
                            binding.rlTimer.visibility = View.GONE

                            isPhotoView = true
                            // Rebinding with isPhotoView true replaces the video use case with
                            // image capture.
                            previewView.post { startCamera() }

                            binding.photoButton.setOnClickListener {
                                takePicture()
                            }
                        }
                    }

                    VIDEO -> {

                        binding.rlGalleryPreview.visibility = View.GONE
                        binding.rlCameraPreview.visibility = View.VISIBLE
                        binding.photoButton.visibility = View.GONE
                        binding.videoButton.visibility = View.VISIBLE

                        isPhotoView = false
                        // With isPhotoView false, startCamera binds videoCapture, which
                        // recordVideo and the stop path both use.
                        previewView.post { startCamera() }

                        // One button toggles. A press while recording stops and resets everything,
                        // and any other press starts a file recording and the one-hour countdown.
                        binding.videoButton.setOnClickListener {
                            if (recording) {
                                videoCapture.stopRecording()
                                it.isSelected = false
                                recording = false
                                // onFinish is called directly to reset the button and the
                                // recording flag, and to stop the countdown.
                                timer.onFinish()
                            } else {
                                recordVideo()
                                it.isSelected = true
                                recording = true
                                startTimer()
                                // The lens and gallery buttons are hidden while recording (the
                                // timer's onFinish shows them again). A lens switch calls
                                // startCamera, whose unbindAll would drop the recording use case.
                                binding.imgPickFromGallery.visibility = View.GONE
                                binding.facingBackButton.visibility = View.GONE
                            }
                        }
                    }

                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        // The torch needs cameraInfo and cameraControl, which exist only after startCamera's
        // listener has bound the camera.
        binding.cameraTorchButton.setOnClickListener {
            toggleTorch()
        }

        binding.imgPickFromGallery.setOnClickListener {
            pickImageFromGallery()
        }

        // Switching the lens rebinds the camera with the other facing.
        binding.facingBackButton.setOnClickListener {
            changeCameraFacing()
        }

        binding.cameraCloseButton.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Called only after permissions are granted. It sets up the gallery grid and the Back and Next
     * buttons.
     */
    private fun fetchGalleryMedia() {

        binding.imgBack.setOnClickListener {
            onBackPressed()
        }

        // Three columns. The adapter reports taps through this activity's onPictureClick and also
        // receives celebyteId.
        binding.rvGallery.layoutManager = GridLayoutManager(this, 3)
        binding.rvGallery.adapter = MediaAdapter(this, this, celebyteId)

        binding.imgNext.setOnClickListener {
            if (selectedMediaModel != null) {
                // An image goes to the crop, and anything else is handled as a video. In the
                // CELEBYTE_ID flow only videos are accepted.
                if (selectedMediaModel!!.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    if (celebyteId != null) {
                        showToast(getString(R.string.please_select_video))
                    } else {
                        val getRealPathFromURL =
                            VideoUtility.getPath(this, selectedMediaModel!!.mediaUri)
                        CropImage(getRealPathFromURL)
                    }
                } else {
                    // Non-image items are resolved to a file path. A path with no file behind it
                    // shows an error instead of opening the trimmer.
                    val getRealPathFromURL =
                        VideoUtility.getPath(this, selectedMediaModel!!.mediaUri)
                    val file = File(getRealPathFromURL)
                    if (file.exists()) {
                        val trimmerIntent =
                            Intent(this@CameraActivity, VideoTrimmerActivity::class.java)
                        trimmerIntent.putExtra("EXTRA_PATH", getRealPathFromURL)
                        trimmerIntent.putExtra("CELEBYTE_ID", celebyteId)
                        // Under code 300, a trimmer that returns OK makes onActivityResult close
                        // this screen with OK.
                        startActivityForResult(trimmerIntent, 300)
                    } else {
                        showToast(getString(R.string.please_select_proper_video))
                    }
                }

            }
        }
    }

    /**
     * Stores the tapped item for the Next button and shows it in the preview area.
     */
    override fun onPictureClick(mediaModel: MediaModel) {
        selectedMediaModel = mediaModel
        // Images and videos are previewed. Other types leave the preview as it was.
        if (mediaModel.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            // thumbnail(0.1f) loads a version at a tenth of the size first while the full image
            // arrives.
            Glide.with(this).load(mediaModel.mediaUri).thumbnail(0.1f)
                .placeholder(R.drawable.ic_sticker).transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imgSelectedImage)
            binding.imgSelectedImage.visibility = View.VISIBLE
            binding.rlVideoView.visibility = View.GONE
        } else if (mediaModel.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            binding.videoView.setVideoURI(mediaModel.mediaUri)
            binding.rlVideoView.visibility = View.VISIBLE
            binding.imgSelectedImage.visibility = View.GONE

            // Once prepared, the video seeks to 1000 ms so a frame from the first second shows,
            // and only then is the play button wired.
            binding.videoView.setOnPreparedListener {
                binding.videoView.seekTo(1000)

                binding.imgPlay.setOnClickListener {
                    // The play button toggles playback and swaps the icon between play and pause.
                    if (binding.videoView.isPlaying) {
                        binding.videoView.pause()
                        binding.imgPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                this, R.drawable.ic_white_play
                            )
                        )

                    } else {
                        binding.videoView.start()
                        binding.imgPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                this, R.drawable.ic_white_pause
                            )
                        )
                    }

                }

            }
            // At the end of playback the player is paused and the icon is reset to play.
            binding.videoView.setOnCompletionListener {
                binding.videoView.pause()
                binding.imgPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_white_play
                    )
                )
            }
        }
    }

    /**
     * shutdown lets queued callback tasks finish but accepts no new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    /**
     * A running recording is stopped, and the timer's onFinish resets the flag and buttons before
     * the screen closes.
     */
    override fun onBackPressed() {
        if (recording) {
            videoCapture.stopRecording()
            timer.onFinish()
        }

        super.onBackPressed()
    }

    /**
     * The extras carry a URI string, and the image extra is checked first if both are present.
     * Images go straight to the crop, while videos are resolved to a path on a background task
     * before the trimmer opens.
     */
    private fun handleGalleryIntent() {

        if (intent.getStringExtra("FROM_GALLERY_IMAGE_POST") != null) {
            val filepath = intent.getStringExtra("FROM_GALLERY_IMAGE_POST")
            val fileUri = Uri.parse(filepath)

            val getRealPathFromURL = VideoUtility.getPath(this, fileUri)
            CropImage(getRealPathFromURL)
        } else if (intent.getStringExtra("FROM_GALLERY_VIDEO_POST") != null) {
            val filepath = intent.getStringExtra("FROM_GALLERY_VIDEO_POST")
            val fileUri = Uri.parse(filepath)

            VideoPathAsync(mContext, fileUri).execute()
        }

    }

    /**
     * Starts a one-hour countdown (3,600,000 ms) that ticks every second. The label shows the time
     * left as minutes:seconds without zero padding. For example, 3,599,000 ms left gives 3599 s
     * and "59:59", and 65,000 ms gives "1:5". When the hour runs out, onFinish stops the
     * recording.
     */
    fun startTimer() {
        timer = object : CountDownTimer(3600000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                val seconds = millisUntilFinished / 1000
                binding.tvTimer.text = String.format("%s:%s", (seconds / 60), (seconds % 60))
                binding.rlTimer.visibility = View.VISIBLE

            }

            // Called either by the timer itself or directly by the stop button and Back. cancel
            // stops further ticks, and the rest resets the recording state and shows the gallery
            // and lens buttons again.
            override fun onFinish() {
                cancel()
                videoCapture.stopRecording()
                binding.videoButton.isSelected = false
                recording = false
                binding.imgPickFromGallery.visibility = View.VISIBLE
                binding.facingBackButton.visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * Flips between the back and front lens and rebinds. The rebind uses the current isPhotoView,
     * so the capture mode stays the same.
     */
    private fun changeCameraFacing() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        previewView.post { startCamera() }
    }

    /**
     * Opens a system chooser for any file, limited to image and video MIME types. The pick returns
     * in onActivityResult under 2002.
     */
    private fun pickImageFromGallery() {
        val intent = Intent()
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.select_media)),
            2002
        )

    }

    /**
     * Code 101 matches the request made in initUi. On a grant, the output folder is resolved again
     * and the camera and gallery are set up as in initUi. A denial shows a message and closes the
     * screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            if (allPermissionsGranted()) {
                outputDirectory = getOutputDirectory(this)
                previewView.post { startCamera() }
                fetchGalleryMedia()
            } else {
                Toast.makeText(
                    this, getString(R.string.permissions_not_grant), Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    /**
     * Returns false at the first permission not granted. An empty REQUIRED_PERMISSIONS yields
     * true.
     */
    private fun allPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    this, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) return false
        }
        return true
    }


    /**
     * Only RESULT_OK results are handled, so cancelled pickers, crops or child screens leave this
     * screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_REQUEST -> {
                    val fileUri = data!!.data
                    val getRealPathFromURL = VideoUtility.getPath(this, fileUri)
                    CropImage(getRealPathFromURL)
                }
                // UCrop reports the cropped file URI. A null intent or a null output skips the
                // editor.
                UCrop.REQUEST_CROP -> {
                    data?.let { UCrop.getOutput(it) }?.let { goToEditImage(it) }
                }
                // The chooser result is sorted by its path. A path containing .mp4, such as
                // /x/clip.mp4, goes to the trimmer if the file exists. Any other path, such as
                // /x/clip.mov, is sent to the image crop.
                2002 -> {
                    val fileUri = data!!.data
                    val getRealPathFromURL = VideoUtility.getPath(this, fileUri)
                    if (getRealPathFromURL.contains(VIDEO_EXTENSION)) {
                        val file = File(getRealPathFromURL)
                        if (file.exists()) {
                            val intent =
                                Intent(this@CameraActivity, VideoTrimmerActivity::class.java)
                            intent.putExtra("EXTRA_PATH", getRealPathFromURL)
                            intent.putExtra("CELEBYTE_ID", celebyteId)
                            startActivityForResult(intent, 300)
                        }
                    } else CropImage(getRealPathFromURL)
                }

                // The trimmer or post editor finished with OK, so OK is passed up and this screen
                // closes.
                300 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // Same video-to-trimmer handling as the Next button, for results under code 207.
                207 -> {
                    val fileUri = data!!.data
                    val getRealPathFromURL = VideoUtility.getPath(this, fileUri)
                    val file = File(getRealPathFromURL)
                    if (file.exists()) {
                        val intent = Intent(this@CameraActivity, VideoTrimmerActivity::class.java)
                        intent.putExtra("EXTRA_PATH", getRealPathFromURL)
                        intent.putExtra("CELEBYTE_ID", celebyteId)
                        startActivityForResult(intent, 300)
                    } else {
                        showToast(getString(R.string.please_select_proper_video))
                    }
                }

            }
        }
    }

    /**
     * Needs startCamera to have bound the video use case with isPhotoView false, so that
     * videoCapture is set. The file goes into outputDirectory, named by the current time in
     * milliseconds plus .mp4. Callbacks arrive on the executor and are posted to the main thread.
     */
    fun recordVideo() {
        val videoFile = createFile(outputDirectory, FILENAME, VIDEO_EXTENSION)

        videoCapture.startRecording(
            videoFile, executor, object : VideoCapture.OnVideoSavedCallback {
                override fun onVideoSaved(file: File) {

                    previewView.post {
                        // A recording stopped by Back saves while the screen closes: no trimmer then.
                        if (isFinishing) return@post

                        //Fire an intent to the trimming screen
                        val filePath = file.absolutePath
                        if (file.exists()) {
                            val trimmerIntent =
                                Intent(this@CameraActivity, VideoTrimmerActivity::class.java)
                            trimmerIntent.putExtra("EXTRA_PATH", filePath)
                            trimmerIntent.putExtra("CELEBYTE_ID", celebyteId)
                            startActivityForResult(trimmerIntent, 300)
                        } else {
                            showToast(getString(R.string.please_select_proper_video))
                        }

                    }
                }

                // The failure message is shown as a long toast on the main thread.
                override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                    val msg = "Video capture failed: $message"
                    previewView.post {
                        Toast.makeText(
                            this@CameraActivity, msg, Toast.LENGTH_LONG
                        ).show()
                    }
                }

            })
    }

    private fun toggleTorch() {
        // Any value other than ON, including no value yet, turns the torch on.
        if (cameraInfo.torchState.value != TorchState.ON) {
            cameraControl.enableTorch(true)
        } else {
            cameraControl.enableTorch(false)
        }
    }

    /**
     * Crops a captured photo. The result, at most 1080 by 1080 pixels, goes to a new timestamped
     * .jpg in outputDirectory and comes back under UCrop.REQUEST_CROP.
     */
    private fun CropImage(imageUri: Uri) {
        UCrop.of(
            imageUri, Uri.fromFile(createFile(outputDirectory, FILENAME, PHOTO_EXTENSION))
        ).withMaxResultSize(1080, 1080).start(this@CameraActivity)
    }

    /**
     * Path form of the crop, used for gallery images. The path is wrapped as a file URI, with the
     * same output folder and size limit.
     */
    private fun CropImage(imagePath: String) {

        val selectedImageFile = File(imagePath)
        val outputFile = createFile(outputDirectory, FILENAME, PHOTO_EXTENSION)

        UCrop.of(
            Uri.fromFile(selectedImageFile),
            Uri.fromFile(outputFile)
        ).withMaxResultSize(1080, 1080).start(this)
    }

    /**
     * Sends the cropped image to the post editor as a URI string with CALL_FOR IMAGE_POST. Its OK
     * result under 300 closes this screen.
     */
    private fun goToEditImage(imageUri: Uri) {
        val intent = Intent(this, CreatePostActivity::class.java)
        intent.putExtra("CALL_FOR", "IMAGE_POST")
        intent.putExtra("imgPath", imageUri.toString())
        startActivityForResult(intent, 300)

    }

    /**
     * Needs image capture to be bound with isPhotoView true. The photo is written to a timestamped
     * .jpg, and on success the main thread hands the file URI to the crop, which leads on to the
     * editor.
     */
    fun takePicture() {

        val photoFile = createFile(outputDirectory, FILENAME, PHOTO_EXTENSION)
        val outputOptions =
            ImageCapture.OutputFileOptions.Builder(photoFile).build()
        imageCapture.takePicture(outputOptions, executor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    previewView.post {
                        val uri = Uri.fromFile(photoFile)
                        CropImage(uri)

                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    val e = "Photo capture failed: ${exception.message}"
                    previewView.post {
                        Toast.makeText(this@CameraActivity, e, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    /**
     * Rebuilds the camera from scratch. unbindAll drops every use case, including a running
     * recording, and then a 4:3 preview plus one capture use case is built and bound to this
     * activity's lifecycle. cameraProviderFuture.get() blocks the calling thread until the
     * provider is ready. Binding happens in a listener on the main executor, and only there are
     * cameraControl and cameraInfo assigned and the torch, zoom and pinch handlers attached.
     */
    @SuppressLint("WrongThread")
    fun startCamera() {
        try {
            cameraProviderFuture.get().unbindAll()
            // previewView.display exists only once the view is attached, which is why every caller
            // posts to previewView.
            imagePreview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .setTargetRotation(previewView.display.rotation).build()

            if (isPhotoView) {
                imageCapture =
                    ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .build()
            } else {
                videoCapture = VideoCaptureConfig.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .build()
            }

            val cameraSelector =
                CameraSelector.Builder().requireLensFacing(lensFacing).build()
            cameraProviderFuture.addListener({
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                val useCaseGroup: Camera? = if (isPhotoView) {
                    cameraProvider.bindToLifecycle(
                        this, cameraSelector, imagePreview, imageCapture
                    )
                } else {
                    cameraProvider.bindToLifecycle(
                        this, cameraSelector, imagePreview, videoCapture
                    )
                }

                previewView.preferredImplementationMode = PreviewView.ImplementationMode.TEXTURE_VIEW
                // The TEXTURE_VIEW mode is chosen before the surface provider is created from the
                // bound camera's info.
                imagePreview.setSurfaceProvider(previewView.createSurfaceProvider(useCaseGroup!!.cameraInfo))
                cameraControl = useCaseGroup.cameraControl
                cameraInfo = useCaseGroup.cameraInfo
                // Observers are added again on each rebind, each tied to this activity's
                // lifecycle.
                setTorchStateObserver()
                setZoomStateObserver()
                setUpPinchToZoom()

            }, ContextCompat.getMainExecutor(this))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Frame analyzer that logs the average brightness of the first image plane at most once per
     * second.
     */
    private class LuminosityAnalyzer : ImageAnalysis.Analyzer {
        private var lastAnalyzedTimestamp = 0L

        /**
         * rewind sets the position to 0, so the whole plane is copied even if the buffer was read
         * before.
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            rewind()
            val data = ByteArray(remaining())
            get(data)
            return data
        }

        override fun analyze(image: ImageProxy) {

            val currentTimestamp = System.currentTimeMillis()
            // Frames within one second of the last measured one are skipped. For example, after a
            // measurement at 10,000 ms, a frame at 10,600 ms is skipped and one at 11,000 ms is
            // measured.
            if (currentTimestamp - lastAnalyzedTimestamp >= TimeUnit.SECONDS.toMillis(1)) {
                val buffer = image.planes[0].buffer
                val data = buffer.toByteArray()
                // Kotlin bytes are signed, so masking with 0xFF maps them to 0..255, and a byte of
                // -1 counts as 255.
                val pixels = data.map { it.toInt() and 0xFF }
                val luma = pixels.average()
                Log.d("CameraXApp", "Average luminosity: $luma")
                lastAnalyzedTimestamp = currentTimestamp
            }
            // Every frame is closed, skipped or not, because ImageAnalysis delivers no further
            // frames until the current one is closed.
            image.close()
        }
    }

    /**
     * Keeps the torch icon in step with the torch state the camera reports, so the icon changes
     * only after the camera confirms the change.
     */
    private fun setTorchStateObserver() {
        cameraInfo.torchState.observe(this, Observer {
            if (it == TorchState.ON) {
                binding.cameraTorchButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@CameraActivity,
                        R.drawable.ic_flash_on
                    )
                )
            } else {
                binding.cameraTorchButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@CameraActivity,
                        R.drawable.ic_flash_off
                    )
                )
            }
        })
    }

    /**
     * Records the current zoom ratio for pinch scaling, and only logs the linear zoom.
     */
    private fun setZoomStateObserver() {
        cameraInfo.zoomState.observe(this, object : Observer<ZoomState> {
            override fun onChanged(state: ZoomState) {
                currentZoomRatio = state.zoomRatio

                Log.d(TAG, state.linearZoom.toString())
            }
        })
    }

    /**
     * Pinch scales relative to the last reported ratio, so at 2.0 with a gesture factor of 1.1 the
     * requested ratio is 2.2. The touch listener consumes every event on the preview.
     */
    private fun setUpPinchToZoom() {
        val listener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scaleFactor = detector.scaleFactor

                cameraControl.setZoomRatio(currentZoomRatio * scaleFactor)
                return true
            }
        }

        val scaleGestureDetector = ScaleGestureDetector(mContext, listener)
        binding.previewView.setOnTouchListener { _, event ->
            scaleGestureDetector.onTouchEvent(event)
            return@setOnTouchListener true
        }
    }

    /**
     * Volume keys step the linear zoom by 0.1 and apply it. The step is skipped near the limits,
     * so 0.95 stays 0.95 on volume up and 0.05 stays 0.05 on volume down. Both keys are consumed,
     * and both need cameraControl from a finished bind.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (linearZoom >= 0.1) {
                    linearZoom -= 0.1f
                }
                cameraControl.setLinearZoom(linearZoom)
                true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (linearZoom <= 0.9) {
                    linearZoom += 0.1f
                }
                cameraControl.setLinearZoom(linearZoom)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Resolves a gallery video URI to a path off the main thread and shows the progress overlay
     * meanwhile. As an inner class it reads binding and celebyteId from the activity.
     */
    inner class VideoPathAsync(var mContext: Context, var videoUri: Uri) :
        AsyncTask<Void, Void, String>() {

        override fun onPreExecute() {
            binding.rlProgressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String? {
            return VideoUtility.getPath(mContext, videoUri)
        }

        override fun onPostExecute(path: String?) {
            binding.rlProgressBar.visibility = View.GONE

            // Only paths containing .mp4 whose file exists go to the trimmer, and any other path
            // shows a message.
            if (path!!.contains(".mp4")) {
                val file = File(path)
                if (file.exists()) {
                    val trimmerIntent = Intent(mContext, VideoTrimmerActivity::class.java)
                    trimmerIntent.putExtra("EXTRA_PATH", path)
                    trimmerIntent.putExtra("CELEBYTE_ID", celebyteId)
                    startActivityForResult(trimmerIntent, 300)
                }
            } else {
                showToast("Video format not supported...")
            }
        }

    }

    companion object {

        private const val TAG = "CameraActivtiy"
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        private const val VIDEO_EXTENSION = ".mp4"
        private const val PICK_REQUEST = 53

        /**
         * Tab positions in the TabLayout, matched against the selected tab in initUi.
         */
        private const val GALLERY = 0
        private const val PHOTO = 1
        private const val VIDEO = 2

        /**
         * Names the file by System.currentTimeMillis plus the extension, so 12345 with .jpg gives
         * 12345.jpg. Two files made in the same millisecond get the same name.
         */
        fun createFile(baseFolder: File, format: String, extension: String) = File(
            baseFolder, System.currentTimeMillis().toString() + extension
        )

        /**
         * Prefers a subfolder of the first external media directory and creates it with mkdirs. If
         * there is no such directory or the folder does not exist afterwards, the app's internal
         * files directory is used.
         */
        fun getOutputDirectory(context: Context): File {
            val appContext = context.applicationContext
            val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
                File(it, "Vicora").apply { mkdirs() }
            }

            return if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir
        }
    }
}
