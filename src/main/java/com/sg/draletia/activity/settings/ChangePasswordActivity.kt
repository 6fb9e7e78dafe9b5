/*
 * Collects the current, new and confirmation passwords, checks them locally and submits them with
 * changePassword under flag 123. A success status opens a CustomAlertDialog that uses this
 * activity as its callback, so confirming the dialog closes the screen. Slide animations run when
 * the screen opens and when Back closes it.
 */
package com.sg.draletia.activity.settings

import com.sg.draletia.R
import com.sg.draletia.apiConnections.ApiCallBack
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.apiConnections.RequestGenerator
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.callbacks.ConfirmDialogCallback
import com.sg.draletia.constants.ApiConstants
import com.sg.draletia.databinding.ActivityChangePasswordBinding
import com.sg.draletia.dialogs.CustomAlertDialog

class ChangePasswordActivity : BaseActivity(), ConfirmDialogCallback, ApiResponseErrorCallback {

    private lateinit var binding: ActivityChangePasswordBinding


    override fun getLayoutById(): Int {
        return R.layout.activity_change_password
    }

    override fun initUi() {
        overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_from_left )
        binding = viewBaseBinding as ActivityChangePasswordBinding

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvChangePassword.setOnClickListener {
            // The request is sent only when every check in canChangePassword passes.
            if (canChangePassword()) {
                val call = ApiConstants.API_INTERFACE.changePassword(
                    RequestGenerator.getChangePasswordObj(
                        binding.etOldPassword.text.toString(), binding.etNewPassword.text.toString()
                    )
                )
                call.enqueue(
                    ApiCallBack(this, this, 123, true)
                )
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, setting an error on that field
     * with no icon. Example: old password "abc" and new password "12345" fails the length check on
     * the new field, so the confirmation field is never checked.
     */
    private fun canChangePassword(): Boolean {
        if (binding.etOldPassword.text.toString().isEmpty()) {
            binding.etOldPassword.setError("Please enter your current password", null)
            return false
        } else if (binding.etNewPassword.text.toString().isEmpty()) {
            binding.etNewPassword.setError("Please enter your new password", null)
            return false
        } else if (binding.etNewPassword.text.toString().length < 6) {
            binding.etNewPassword.setError("Password should be min 6 character long.", null)
            return false
        } else if (binding.etConfirmPassword.text.toString().isEmpty()) {
            binding.etConfirmPassword.setError("Please re enter new password", null)
            return false
        } else if (
            binding.etNewPassword.text.toString()
                .compareTo(binding.etConfirmPassword.text.toString()) != 0
        ) {
            binding.etConfirmPassword.setError("Password does not match", null)
            return false
        }
        return true
    }

    override fun getApiResponse(obj: Any?, flag: Int) {
        // Every response is cast to BaseResponseModel; any status other than 1 does nothing.
        val response = obj as BaseResponseModel<*>
        if (response.status == 1) {
            // Passing this activity as the callback makes the dialog's positive button reach
            // onPositiveClick.
            CustomAlertDialog(this,getStringFromResource(R.string.password_change_msg),getStringFromResource(R.string.app_name),this,123).show()


        }
    }

    override fun getApiError(t: Throwable?, flag: Int) {
        showToast(t?.message)
    }

    override fun onBackPressed() {
        // The transition is set after super.onBackPressed so the reverse slide plays as the screen
        // closes.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left,
            R.anim.slide_out_from_right
        )
    }

    override fun onPositiveClick(flag: Int) {
        // Any flag finishes the screen, since 123 is the only flag this activity uses.
        finish()
    }

    override fun onNegativeClick(flag: Int) {
    }



}
