/*
 * Completes a password reset by email code: the code and the new password typed here are sent with
 * the email address passed in the starting intent, and a second button asks the server to send the
 * code again. Both requests are queued through ApiCallBack with this activity as the receiver.
 * Replies come back to getApiResponse, where request codes 306 and 311 tell them apart, and
 * failures of either call show the throwable's message as a toast.
 */
package com.sg.draletia.activity.settings

import android.content.Intent
import com.sg.draletia.R
import com.sg.draletia.activity.register.LoginActivity
import com.sg.draletia.apiConnections.ApiCallBack
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.apiConnections.RequestGenerator
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.constants.ApiConstants
import com.sg.draletia.databinding.ActivityMailSentBinding

class MailSentActivity : BaseActivity(), ApiResponseErrorCallback {

    private var binding: ActivityMailSentBinding? = null
    private var email: String? = null

    override fun getLayoutById(): Int = R.layout.activity_mail_sent

    override fun initUi() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left)
        binding=viewBaseBinding as ActivityMailSentBinding
        binding?.ivBack?.setOnClickListener {
            onBackPressed()
        }

        // The address is read once from the "email" extra. If that extra is absent it stays null
        // and is passed as null to both request builders.
        email=intent.getStringExtra("email")

        binding?.tvResetPassword?.setOnClickListener {
            // The code and password fields are read when the button is tapped and are not checked
            // locally, so whatever is typed is sent as is.
            ApiConstants.API_INTERFACE.verifyEmailOtp(
                RequestGenerator.getVerifyEmailOtpObject(binding?.etOtp?.text.toString(),email,binding?.etPassword?.text.toString())
            ).enqueue(ApiCallBack(this, this, 306,true))
        }

        binding?.tvResendCode?.setOnClickListener {
            ApiConstants.API_INTERFACE.sendOtpOnEmail(
                RequestGenerator.getEmailOtpObject(email)
            ).enqueue(ApiCallBack(this, this, 311,true))

        }

    }

    override fun getApiResponse(responseObject: Any?, requestCode: Int) {
        // Both handled request codes expect a BaseResponseModel, so the cast is done once before
        // branching.
        val responseModel = responseObject as BaseResponseModel<*>
        when (requestCode) {
            // 306 is the reset. On success the whole task is cleared, so back cannot return to the
            // reset screens; a refusal, such as a wrong code, shows the server's message.
            306 ->
                if (responseModel.status == 1) {
                    startActivity( Intent(this,LoginActivity::class.java))
                    finishAffinity()
                } else {
                    showToast(responseModel.errorMsg)
                }

            // 311 is the resend. Only success gives feedback; a refused resend shows nothing.
            311 ->
                if (responseModel.status == 1) {
                    showToast(getString(R.string.code_sent_successfully))
                }

            else -> {}
        }
    }

    override fun getApiError(t: Throwable?, requestCode: Int) {
        showToast(t!!.message)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The reverse slide pair mirrors the one set in initUi, so leaving animates back toward
        // the left.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right)
    }
}
