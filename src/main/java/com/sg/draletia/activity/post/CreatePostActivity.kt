package com.sg.draletia.activity.post

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.sg.draletia.R
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.bottomSheets.SelectionBottomSheet
import com.sg.draletia.constants.DataConstants
import com.sg.draletia.databinding.ActivityCreatePostBinding
import com.sg.draletia.models.CategoryModel
import com.sg.draletia.models.PostCreateModel
import com.sg.draletia.models.PostDetailModel
import com.sg.draletia.models.PostModel
import com.sg.draletia.models.ReportModel
import com.sg.draletia.service.MyForegroundService
import com.sg.draletia.utils.InternetConnectivity

import java.io.File

/**
 * Screen that collects a caption, paid flag, coin amount and category for an image or video post,
 * then passes the filled PostCreateModel to MyForegroundService and closes. It also receives
 * category picks from SelectionBottomSheet and API results through the callback interface.
 */
class CreatePostActivity : BaseActivity(), ApiResponseErrorCallback, SelectionBottomSheet.ItemClickListener {
    private lateinit var binding: ActivityCreatePostBinding
    /**
     * Assigned only when CALL_FOR is exactly "IMAGE_POST"; because it is lateinit, reading it on
     * any other path throws.
     */
    private lateinit var imgPath: String
    private var postDetailModel: PostModel? = null
    private var isEdit = false
    private var callFor:String?=null
    private var celebyteId:String?=null
    /**
     * Assigned only when CALL_FOR is exactly "VIDEO_POST"; the same lateinit rule as imgPath
     * applies.
     */
    private lateinit var videoPath: String
    /**
     * One model is reused for the whole screen. uploadImage or uploadVideo set the media fields,
     * then uploadPostDirect copies the form values in before sending.
     */
    private var postCreateModel: PostCreateModel =  PostCreateModel()
    /**
     * Stays a default CategoryModel until onItemClick finds a matching login category;
     * uploadPostDirect reads its id either way.
     */
    private var selectedCategory = CategoryModel()

    override fun initUi() {
        binding = viewBaseBinding as ActivityCreatePostBinding
        // Present when an existing post is opened; setDetail at the end of initUi fills the form
        // from it.
        postDetailModel = intent.getSerializableExtra("POST_MODEL") as? PostModel
        isEdit = intent.getBooleanExtra("isEdit", false)
        celebyteId=intent.getStringExtra("CELEBYTE_ID")
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // A non-null CELEBYTE_ID switches the title here and hides the post detail block further
        // down.
        binding.tvTitle.text = if (celebyteId!=null) getString(R.string.accept_celebyte) else getString(
            R.string.create_post
        )
        callFor=intent.getStringExtra("CALL_FOR")
        // The match is exact and case-sensitive. A null or other CALL_FOR value matches neither
        // branch, so no media is loaded.
        if(callFor.equals("IMAGE_POST", ignoreCase = false)){
            imgPath=intent.getStringExtra("imgPath").toString()
            Glide.with(this)
                .load(imgPath)
                .centerCrop()
                .into(binding.ivPost)
            binding.ivPost.visibility = View.VISIBLE
            binding.rlVideoView.visibility=View.GONE
        }else if(callFor.equals("VIDEO_POST", ignoreCase = false)){
            videoPath=intent.getStringExtra("videoPath").toString()
            binding.videoView.setVideoURI(Uri.parse(videoPath))
            binding.rlVideoView.visibility=View.VISIBLE
            binding.ivPost.visibility = View.GONE
            // Seeks to one second in so the view shows a frame. The play toggle is attached only
            // once the video is prepared, so taps before that do nothing.
            binding.videoView.setOnPreparedListener { binding.videoView.seekTo(1000)
               binding.imgPlay.setOnClickListener {
                   if (binding.videoView.isPlaying){
                       binding.videoView.pause()
                       binding.imgPlay.setImageDrawable(ContextCompat.getDrawable(this@CreatePostActivity,
                           R.drawable.ic_white_play))
                   }else{
                       binding.videoView.start()
                       binding.imgPlay.setImageDrawable(ContextCompat.getDrawable(this@CreatePostActivity,
                           R.drawable.ic_white_pause))
                   }
               }
            }
            // At the end of playback the icon is reset to play, so the next tap calls start()
            // again.
            binding.videoView.setOnCompletionListener {
                binding.videoView.pause()
                binding.imgPlay.setImageDrawable(ContextCompat.getDrawable(this@CreatePostActivity,
                    R.drawable.ic_white_play))
            }

        }
        if (celebyteId!=null){
            binding.llPostData.visibility = View.GONE
        }else{
            binding.llPostData.visibility = View.VISIBLE
        }
        // Checks run in order: connectivity first, then edit mode, then media type. An unknown
        // CALL_FOR makes the tap do nothing.
        binding.tvSharePost?.setOnClickListener {
            if (!InternetConnectivity.getInstance().isOnline(this)){
                showToast(getString(R.string.please_check_your_internet_connection))
            }else if (isEdit){
                uploadPostDirect(File(""), "IMAGE_POST")
            }else if(callFor.equals("IMAGE_POST", ignoreCase = false)){
                uploadImage(File(Uri.parse(imgPath).path))
            }else if(callFor.equals("VIDEO_POST", ignoreCase = false)){
                uploadVideo(videoPath)
            }
        }
        // Every toggle clears the amount, so turning the switch off and on again discards any
        // coins already entered.
        binding.isPaidSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.rlAmount.visibility = View.VISIBLE
            }else{
                binding.rlAmount.visibility = View.GONE
            }
            binding.etAmount.setText("")
        }
        binding.rlCategory.setOnClickListener{
            openSelectionBottomSheet()
        }
        // Runs last so the existing post's image and caption replace the default form contents.
        postDetailModel?.let {
            setDetail(it)
        }
    }

    /**
     * Shows only the first media item, so mediaContent must not be empty. The cursor is then moved
     * to the end of the caption.
     */
    private fun setDetail(postDetailModel: PostModel) {
        Glide.with(this)
            .load(postDetailModel.mediaContent[0])
            .centerCrop()
            .into(binding.ivPost)
        binding.etTitle.setText(postDetailModel.caption)
        binding.etTitle.setSelection(binding.etTitle.length())
    }

    private fun uploadImage(imgFile: File) {
        postCreateModel.imgFile=imgFile
        postCreateModel.mediaType="IMAGE_POST"
        uploadPostDirect(imgFile, "IMAGE_POST")
    }

    /**
     * The isPaid value set here is set again from the same switch in uploadPostDirect.
     */
    private fun uploadVideo(videoPath: String) {
        postCreateModel.videoPath=videoPath
        postCreateModel.mediaType="VIDEO_POST"
        postCreateModel.isPaid=binding.isPaidSwitch.isChecked
        uploadPostDirect(File(videoPath), "VIDEO_POST")
    }
    /**
     * The mediaFile argument is not read; the media comes from the fields the callers set on
     * postCreateModel. A postType other than the two known strings sends nothing.
     */
    private fun uploadPostDirect(mediaFile: File, postType :String) {
        postCreateModel.isPaid=binding.isPaidSwitch.isChecked
        postCreateModel.title=binding.etTitle.text.toString()
        // This is the raw text of the field, which is empty whenever the paid switch was last
        // toggled without a new amount.
        postCreateModel.coins=binding.etAmount.text.toString()
        postCreateModel.category=selectedCategory.id
        postCreateModel.celebyteId=celebyteId
        // In edit mode the method only fills the model; no service is started and the screen stays
        // open.
        if (!isEdit){
            if (postType=="IMAGE_POST"){
                val serviceIntent = Intent(this, MyForegroundService::class.java)
                serviceIntent.action = MyForegroundService.ACTION_START_FOREGROUND_SERVICE
                serviceIntent.putExtra("POST_CREATE_MODEL", postCreateModel)
                startService(serviceIntent)
                showToast(getString(R.string.your_post_is_uploading))
                // The caller receives RESULT_OK with an empty intent before the upload finishes,
                // because the service does the upload after this screen closes.
                setResult(RESULT_OK, Intent())
                finish()
            }else if (postType=="VIDEO_POST"){
                val serviceIntent = Intent(this, MyForegroundService::class.java)
                serviceIntent.action = MyForegroundService.ACTION_START_FOREGROUND_SERVICE
                serviceIntent.putExtra("POST_CREATE_MODEL", postCreateModel)
                startService(serviceIntent)
                showToast(getString(R.string.your_video_post_is_uploading))
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * Handles only flag 1112 with status 1, returning the PostDetailModel under POST_DETAILS_MODEL
     * and finishing. Any other flag, a null response or another status is ignored. The cast is
     * unchecked.
     */
    override fun getApiResponse(response: Any?, flag: Int) {
        if (flag==1112){
            val model = response as BaseResponseModel<PostDetailModel>?
            if (model != null && model.status == 1){
                val data = model.data
                val intent = Intent()
                intent.putExtra("POST_DETAILS_MODEL", data)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Errors for every flag only show the throwable's message; nothing is retried and the screen
     * stays open.
     */
    override fun getApiError(t: Throwable?, flag: Int) {
        showToast(t?.message)
    }

    override fun getLayoutById(): Int = R.layout.activity_create_post


    /**
     * Builds one unselected entry per login category, in the same order, and opens the sheet in
     * CATEGORIES mode. The user's choice returns through onItemClick.
     */
    private fun openSelectionBottomSheet() {
        val tagList = ArrayList<ReportModel>()
        val ary = DataConstants.getInstance().loginResponseModel.categories
        for (i in ary.indices) {
            // the "exclusive" category is shown to the user as "podcast"
            var label = ary[i].category
            if (ary[i].category.equals("exclusive", ignoreCase = true)){
                // Only the label is renamed. The login categories keep "exclusive", which
                // onItemClick matches after turning "podcast" back.
                label="podcast"
            }
            tagList.add(ReportModel(label, false))
        }
        val bottomSheetDialogFragment = SelectionBottomSheet(this)
        val bundle = Bundle()
        bundle.putSerializable("models", tagList)
        bundle.putSerializable("type", "CATEGORIES")
        bottomSheetDialogFragment.arguments = bundle
        bottomSheetDialogFragment.show(supportFragmentManager, "SelectionBottomSheet")
    }

    /**
     * For each selected entry, the header is set to the label as shown before any renaming. For
     * example, picking "podcast" displays "podcast" but sets selectedCategory to the category
     * named "exclusive". The match is exact and case-sensitive, and the last match wins. The
     * entries in the passed list are changed in place.
     */
    override fun onItemClick(tagModels: ArrayList<ReportModel>) {
        for (tagModel in tagModels){
            if (tagModel.isSelected == true) {
                binding.tvCategoryHead.text = tagModel.reportReason
                val ary = DataConstants.getInstance().loginResponseModel.categories
                for (data in ary) {
                    // This runs on each loop pass, but after the first pass the reason is already
                    // "exclusive", so later passes leave it unchanged.
                    if (tagModel.reportReason.equals("podcast", ignoreCase = true)) {
                        tagModel.reportReason = "exclusive"
                    }
                    if (tagModel.reportReason == data.category) {
                        selectedCategory = data
                    }
                }
            }
        }
    }
}
