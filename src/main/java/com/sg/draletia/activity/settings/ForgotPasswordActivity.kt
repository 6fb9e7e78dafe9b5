/*
 * Requests an email OTP with sendOtpOnEmail, serving both the forgot-password and change-password
 * flows. The CALL_FOR extra selects the flow: CHANGE_PASSWORD sets the change heading and hides
 * the login link, any other value sets the forgot heading, and a missing extra keeps the layout's
 * defaults. When the response has status 1, the screen opens MailSentActivity and passes the
 * entered email.
 */
package com.sg.draletia.activity.settings

import android.content.Intent
import android.view.View
import com.sg.draletia.R
import com.sg.draletia.apiConnections.ApiCallBack
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.apiConnections.RequestGenerator
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.constants.ApiConstants
import com.sg.draletia.databinding.ActivityForgotPasswordBinding

class ForgotPasswordActivity : BaseActivity(), ApiResponseErrorCallback {

    private lateinit var binding: ActivityForgotPasswordBinding
    private var callType = "FORGET_PASSWORD"

    override fun initUi() {
        overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_from_left
        )
        binding = viewBaseBinding as ActivityForgotPasswordBinding
        if (intent.getStringExtra("CALL_FOR") != null) {
            // The null check above guards this `!!`.
            callType = intent.getStringExtra("CALL_FOR")!!
            if (callType == "CHANGE_PASSWORD") {
                binding.tvHead.text = getString(R.string.change_your_password)
                binding.tvLogin.visibility = View.GONE
            } else {
                binding.tvHead.text = getString(R.string.did_you_forgot_your_password)
            }
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvLogin.setOnClickListener { onBackPressed()
        }
        binding.tvSendMail.setOnClickListener {
            // Any non-empty text, including spaces, is sent; no email format check is made here.
            if (getEmail().length > 0) {
                val call = ApiConstants.API_INTERFACE.sendOtpOnEmail(
                    RequestGenerator.getEmailOtpObject(getEmail())
                )
                call.enqueue(
                    ApiCallBack(this, this, 311, true)
                )
            } else {
                showToast(getString(R.string.error_enter_registered_email))
            }
        }
    }

    /**
     * Reads the field's current text each time it is called, so the check and the request both use
     * the same live value.
     */
    fun getEmail(): String {
        return binding.etMail.text.toString()
    }

    override fun getLayoutById(): Int {
        return R.layout.activity_forgot_password
    }

    override fun getApiResponse(obj: Any?, flag: Int) {
        // The flag is not checked, because 311 is the only request sent from this screen.
        val response = obj as BaseResponseModel<*>
        if (response.status == 1) {
            var intent = Intent(this, MailSentActivity::class.java)
            // The email is read from the field again when the response arrives.
            intent.putExtra("email", binding.etMail.text.toString())
            startActivity(intent)
        }
    }

    override fun getApiError(t: Throwable?, flag: Int) {
        showToast(t?.message)
    }

    override fun onBackPressed() {
        // The transition is applied after super.onBackPressed so the reverse slide plays as the
        // screen closes.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left,
            R.anim.slide_out_from_right
        )
    }
}
