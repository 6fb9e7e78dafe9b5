/*
 * Confirms a user's email address with a code sent by email, using the address from the "email"
 * extra. A code longer than four characters after trimming is sent to the server. On status 1 the
 * cached login model is marked verified, the user is stored as logged in, and MainActivity
 * replaces the task; the resend button only goes back.
 */
package com.sg.draletia.activity.settings

import android.content.Intent
import com.google.gson.Gson
import com.sg.draletia.R
import com.sg.draletia.activity.MainActivity
import com.sg.draletia.apiConnections.ApiCallBack
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.apiConnections.RequestGenerator
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.constants.ApiConstants
import com.sg.draletia.constants.DataConstants
import com.sg.draletia.databinding.ActivityVerifyEmailBinding
import com.sg.draletia.utils.MySharedPreference

class VerifyEmailActivity : BaseActivity(), ApiResponseErrorCallback {

    private var binding: ActivityVerifyEmailBinding? = null
    private var email: String? = null

    override fun getLayoutById(): Int = R.layout.activity_verify_email

    override fun initUi() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left)
        binding=viewBaseBinding as ActivityVerifyEmailBinding
        binding?.ivBack?.setOnClickListener {
            onBackPressed()
        }

        email=intent.getStringExtra("email")

        binding?.tvProceed?.setOnClickListener {
            // The check needs at least five non-blank characters: "1234" shows the toast, while
            // "12345" is sent. The text actually sent is the untrimmed field value.
            if (binding?.etOtp?.text.toString().trim().length>4){
                ApiConstants.API_INTERFACE.verifyEmailOtp(
                    RequestGenerator.getVerifyEmailOtpObject(binding?.etOtp?.text.toString(),email)
                ).enqueue(ApiCallBack(this, this, 400,true))
            }else{
                showToast(getString(R.string.enter_correct_otp))
            }
        }

        binding?.tvResendCode?.setOnClickListener {
          // Resend goes through onBackPressed, so it leaves with the same reverse slide as the
          // back arrow.
          this.onBackPressed()
        }
    }

    override fun getApiResponse(responseObject: Any?, requestCode: Int) {
        when (requestCode) {

            400 -> {
                val responseModel = responseObject as BaseResponseModel<*>
                if (responseModel.status == 1) {
                    val loginResponseModel =
                        DataConstants.getInstance().loginResponseModel
                    // The shared login model from DataConstants is changed in place, so other
                    // readers of it see the verified flag too.
                    loginResponseModel.userData.emailverified=true

                    // The flag and the serialized model are stored as a pair, and the JSON
                    // includes the emailverified change made above.
                    MySharedPreference.getInstance().setBooleanData("islogin", true)

                    MySharedPreference.getInstance()
                        .setStringData("LOGIN_DATA", Gson().toJson(loginResponseModel))

                    startActivity(Intent(this, MainActivity::class.java))
                    // finishAffinity closes the screens beneath, so back from MainActivity does
                    // not return to verification.
                    finishAffinity()
                }else{
                    showToast(responseModel.errorMsg)
                }
            }

            else -> {}
        }
    }

    override fun getApiError(t: Throwable?, requestCode: Int) {
        showToast(t!!.message)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right)
    }
}
