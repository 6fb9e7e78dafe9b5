/*
 * Runs post uploads in a started foreground service: a start intent carrying a serialized
 * PostCreateModel adds one to a pending counter, shows the upload notification and hands the media
 * to an upload path. Images are compressed and uploaded at once, while videos are first compressed
 * asynchronously by VideoCompressor. Each request is enqueued with an ApiCallBack whose flag (1111
 * for image, 1113 for video) routes the result back to getApiResponse or getApiError here. Every
 * outcome ends in stopForegroundService, delayed 3 seconds after a success, which lowers the
 * counter and tears the service down only at zero.
 */
package com.sg.draletia.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.sg.draletia.R
import com.sg.draletia.activity.MainActivity
import com.sg.draletia.activity.camera.CameraActivity
import com.sg.draletia.apiConnections.ApiCallBack
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.apiConnections.RequestGenerator
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.constants.ApiConstants
import com.sg.draletia.models.PostCreateModel
import com.sg.draletia.models.PostModel
import com.sg.draletia.utils.Utils

import id.zelory.compressor.Compressor

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Foreground service that uploads the post described by the PostCreateModel extra. Each start
 * intent replaces postCreateModel; a video keeps its own model while it compresses, and the
 * service stops when the last pending upload ends.
 */
class MyForegroundService : Service(), ApiResponseErrorCallback {
    /**
     * Every start reuses id 1, so the notification from a later post replaces the one already
     * shown rather than adding a second.
     */
    private val notificationId = 1
    private lateinit var outputDirectory: File
    var mContext: Context? = null
    var contentViewBig: RemoteViews? = null

    /**
     * Pause between a successful response and giving up the pending upload, so the service and its
     * notification stay about 3 seconds after the toast.
     */
    private val delayInMillis: Long = 3000
    /**
     * Built without a looper, so it posts to the thread that creates the service; the delayed stop
     * runnables run there.
     */
    private val mHandler: Handler = Handler()
    private var postCreateModel: PostCreateModel = PostCreateModel()
    /**
     * Raised once per start intent with a model and lowered once per finished upload or stop
     * action; for example two posts give 2, the first to finish drops it to 1 and returns early,
     * and the second drops it to 0 and stops the service.
     */
    private var pendingUploads = 0

    var tag: String = MyForegroundService::class.java.name
    /**
     * Only start intents are supported; binding throws.
     */
    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "Foreground service onCreate().")
    }

    companion object {
        const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"
        const val ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE"
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A sticky restart brings no intent, and so does nothing.
        when (intent?.action) {
            ACTION_START_FOREGROUND_SERVICE -> {
                startDataSyncService(intent!!)
            }
            ACTION_STOP_FOREGROUND_SERVICE -> {
                stopForegroundService()
            }
        }
        // Lets the system recreate the service after it has been killed.
        return Service.START_STICKY
    }

    /**
     * An intent without the POST_CREATE_MODEL extra changes nothing: no counter change, no
     * notification and no upload.
     */
    private fun startDataSyncService(intent: Intent) {
        mContext = this.applicationContext
        var obj = intent.getSerializableExtra("POST_CREATE_MODEL")
        if (obj != null) {
            postCreateModel = obj as PostCreateModel
            // Counted before any upload begins, so the decrement from that upload's callback
            // always has a matching increment.
            pendingUploads++
            startNewForegroundService()

            // The exact strings IMAGE_POST and VIDEO_POST select the path; the same strings are
            // passed on to uploadPostDirect.
            if (postCreateModel.mediaType == "IMAGE_POST") {
                uploadImage(postCreateModel.imgFile)
            } else if (postCreateModel.mediaType == "VIDEO_POST") {
                uploadVideo(postCreateModel.videoPath)
            }
        }
    }

    private fun uploadImage(imgFile: File) {
        uploadPostDirect(imgFile, "IMAGE_POST")
    }

    private fun uploadVideo(videoPath: String) {
        outputDirectory = CameraActivity.getOutputDirectory(this)
        // The compressed copy goes to a new timestamp-named .mp4 in the camera output directory.
        var file = CameraActivity.createFile(outputDirectory, "yyyy-MM-dd-HH-mm-ss-SSS", ".mp4")
        val outputVideoPath = file.path
        val model = postCreateModel

        // Falls back to the original video when compression fails or is cancelled. The upload
        // takes this post's model back, since another start may have replaced it meanwhile.
        VideoCompressor.start(videoPath, outputVideoPath, object : CompressionListener {
            override fun onStart() {
            }

            override fun onSuccess() {
                postCreateModel = model
                uploadVideoAfterCompress(file)
            }

            override fun onFailure() {
                postCreateModel = model
                uploadVideoAfterCompress(File(videoPath))
            }

            override fun onProgress(percent: Float) {
            }

            override fun onCancelled() {
                postCreateModel = model
                uploadVideoAfterCompress(File(videoPath))
            }
        }, VideoQuality.HIGH, false)
    }

    private fun uploadVideoAfterCompress(videoFile: File) {
        uploadPostDirect(videoFile, "VIDEO_POST")
    }

    /**
     * Reads the shared postCreateModel at call time; the image path runs directly from
     * startDataSyncService, so it sees the model that was just set.
     */
    private fun uploadPostDirect(mediaFile: File, postType: String) {
        if (postType.equals("IMAGE_POST")) {
            try {
                // The upload uses this quality-50 copy, while the multipart part keeps the
                // original file's name.
                var compressedImageFile = Compressor(this)
                    .setQuality(50)
                    .compressToFile(mediaFile)

                val requestFile: RequestBody =
                    compressedImageFile.asRequestBody("image/*".toMediaTypeOrNull())
                // The server takes the media in a part named singlefile on both paths.
                val body = MultipartBody.Part.createFormData(
                    "singlefile",
                    mediaFile.name,
                    requestFile
                )

                // Flag 1111 marks an image post, so its result lands in the 1111 branch of
                // getApiResponse or in getApiError.
                ApiConstants.API_INTERFACE.createNewPost(
                    body,
                    RequestGenerator.getNewPostObject(
                        postCreateModel.title,
                        postCreateModel.category,
                        postCreateModel.coins
                    )
                )
                    .enqueue(ApiCallBack(this, this, 1111, false))
            } catch (e: Exception) {
                // A failure while compressing or building the request gives up this post's pending
                // count, so it does not hold the service open.
                e.printStackTrace()
                stopForegroundService()
            }
        } else if (postType.equals("VIDEO_POST")) {
            // The file is sent as it is; compression already happened in uploadVideo.
            val requestFile: RequestBody = mediaFile.asRequestBody("video/*".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData(
                "singlefile",
                mediaFile.name,
                requestFile
            )

            // A non-null celebyteId sends the video as an acceptance with only the title;
            // otherwise it becomes a new post with title, category and coins, and both use flag
            // 1113.
            if (postCreateModel.celebyteId != null) {
                ApiConstants.API_INTERFACE.acceptCelebyte(
                    postCreateModel.celebyteId,
                    body,
                    RequestGenerator.getAcceptCelebyteObject(postCreateModel.title)
                )
                    .enqueue(ApiCallBack(this, this, 1113, false))
            } else {
                ApiConstants.API_INTERFACE.createNewPost(
                    body,
                    RequestGenerator.getNewPostObject(
                        postCreateModel.title,
                        postCreateModel.category,
                        postCreateModel.coins
                    )
                )
                    .enqueue(ApiCallBack(this, this, 1113, false))
            }
        }

    }


    /**
     * Called on every start, so the channel and notification are rebuilt each time and show the
     * title of the most recent post.
     */
    private fun startNewForegroundService() {
        try {
            // Channels exist only from API 26; on older versions the builder ignores this id.
            var NOTIFICATION_CHANNEL_ID = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NOTIFICATION_CHANNEL_ID = "com.sg.Vicora"
                val channelName = "Vicora"
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_NONE
                )
                notificationChannel.enableLights(false)
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val resultIntent = Intent(applicationContext, MainActivity::class.java)

            contentViewBig = RemoteViews(packageName, R.layout.custom_notification)
            contentViewBig!!.setTextViewText(R.id.tv_title, getString(R.string.uploading_post))
            contentViewBig!!.setTextViewText(R.id.tv_content, postCreateModel.title)


            // Tapping the notification opens MainActivity; request code 0 and flags 0 mean later
            // starts reuse the same PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                resultIntent, 0
            )

            val bitmapIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            val mBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bitmapIcon)
                .setContentTitle(getString(R.string.uploading_post))
                .setCustomBigContentView(contentViewBig)
                .setContentText(postCreateModel.title).setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            val notification = mBuilder.build()
            startForeground(notificationId, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun stopForegroundService() {
        // Another post still uploading keeps the service and its notification.
        if (--pendingUploads > 0) return
        // Reached also when a stop action arrives with nothing pending: the counter goes from 0 to
        // -1, which is not above 0, so the service stops.
        Log.d(tag, "Stop foreground service.")
        // Stop foreground service and remove the notification.
        stopForeground(true)
        // Stop the foreground service.
        stopSelf()
    }


    /**
     * Both flags are handled the same way: status 1 counts as success and shows a toast through
     * the application context, then the count is lowered after delayInMillis; any other status
     * lowers it at once.
     */
    override fun getApiResponse(obj: Any, flag: Int) {
        if (flag == 1111) {
            var postCreateResponseModel = obj as BaseResponseModel<PostModel>
            if (postCreateResponseModel.status == 1) {
                Utils.showToast(
                    mContext,
                    getString(R.string.post_uploaded)
                )
                mHandler.postDelayed(Runnable {
                    val postModel = postCreateResponseModel.data as PostModel
                    stopForegroundService()
                }, delayInMillis)
            } else {
                stopForegroundService()
            }
        } else if (flag == 1113) {
            var postCreateResponseModel = obj as BaseResponseModel<PostModel>
            if (postCreateResponseModel.status == 1) {
                Utils.showToast(
                    mContext,
                    getString(R.string.post_uploaded)
                )
                mHandler.postDelayed(Runnable {
                    val postModel = postCreateResponseModel.data as PostModel
                    stopForegroundService()
                }, delayInMillis)
            } else {
                stopForegroundService()
            }
        }
    }

    /**
     * Only flags 1090, 1111 and 1113 lower the count; an error carrying any other flag leaves the
     * service running.
     */
    override fun getApiError(t: Throwable, flag: Int) {
        if (flag == 1090 || flag == 1111 || flag == 1113) {
            stopForegroundService()
        }
    }

}
