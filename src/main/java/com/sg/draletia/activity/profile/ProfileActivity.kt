/*
 * Shows the user's profile from values cached in MySharedPreference, refreshes the name and
 * picture from the server, and opens the balance, change-password, edit-profile and terms screens.
 * initUi wires the click listeners and starts the fetchuser call. Each ApiCallBack carries an
 * integer flag, and getApiResponse branches on it: 403 for the user fetch and 401 for
 * deactivation. Deactivation takes two steps: ConfirmDialog calls onPositiveClick with flag 100,
 * which sends the deactivate request, and a status of 1 clears the stored preferences and returns
 * to LoginActivity.
 */
package com.sg.draletia.activity.profile

import android.content.Intent
import com.bumptech.glide.Glide
import com.sg.draletia.R
import com.sg.draletia.activity.AccountBalanceActivity
import com.sg.draletia.activity.register.LoginActivity
import com.sg.draletia.activity.settings.ForgotPasswordActivity
import com.sg.draletia.activity.settings.TNCActivity
import com.sg.draletia.apiConnections.ApiCallBack
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.callbacks.ConfirmDialogCallback
import com.sg.draletia.constants.ApiConstants
import com.sg.draletia.databinding.ActivityProfileBinding
import com.sg.draletia.dialogs.ConfirmDialog
import com.sg.draletia.models.FetchUserModel
import com.sg.draletia.utils.MySharedPreference

class ProfileActivity : BaseActivity(), ConfirmDialogCallback, ApiResponseErrorCallback {

    private lateinit var binding: ActivityProfileBinding

    override fun getLayoutById(): Int {
        return R.layout.activity_profile
    }

    override fun initUi() {
        // The cast depends on BaseActivity having inflated the layout named by getLayoutById
        // before initUi runs.
        binding = viewBaseBinding as ActivityProfileBinding

        binding.llDeactivateAccount.setOnClickListener {
            // Flag 100 links this dialog to the branch in onPositiveClick, and this activity
            // receives the dialog's button callbacks.
            ConfirmDialog(
                this, getStringFromResource(R.string.deactivate_msg),
                getString(R.string.cancel), getString(R.string.deactivate_), this, 100
            ).show()
        }

        // The user id comes from preferences, and the result arrives in getApiResponse under flag
        // 403.
        val userId = MySharedPreference.getInstance().getStringData("USER_ID")
        ApiConstants.API_INTERFACE.fetchuser(userId)
            .enqueue(ApiCallBack(this, this, 403, true))

        // The coin count is shown only from the cached integer; the user fetch below does not
        // update it.
        binding.tvCoins.text =
            String.format("%s", MySharedPreference.getInstance().getIntData("WALLET_BALANCE"))

        binding.llAccountBalance.setOnClickListener {
            startActivity(Intent(this, AccountBalanceActivity::class.java))
        }
        binding.llChangePassword.setOnClickListener {
            // setIntent replaces this activity's own intent, so the following `intent` refers to
            // the new one. The CALL_FOR extra makes ForgotPasswordActivity show its
            // change-password heading.
            setIntent(Intent(this, ForgotPasswordActivity::class.java))
            intent.putExtra("CALL_FOR", "CHANGE_PASSWORD")
            startActivity(intent)
        }


        binding.profileEdit.setOnClickListener {
            setIntent(Intent(this, EditProfileActivity::class.java))
            startActivity(intent)
        }

        binding.llTnc.setOnClickListener {
            setIntent(Intent(this, TNCActivity::class.java))
            intent.putExtra("head", getStringFromResource(R.string.t_n_c))
            startActivity(intent)
        }

        binding.profileBack.setOnClickListener {
            finish()
        }
        val name = MySharedPreference.getInstance().getStringData("USER_NAME")
        val email = MySharedPreference.getInstance().getStringData("USER_EMAIL")
        // These fields show the stored values; the 403 response saves a new name to preferences
        // but does not rewrite these views.
        binding.profileUserName.setText(name)
        binding.profileUserEmail.setText(email)

    }

    override fun onPositiveClick(flag: Int) {
        if (flag == 100) {
            ApiConstants.API_INTERFACE.deactivateAccount()
                .enqueue(ApiCallBack(this, this, 401, false))
        }

    }

    override fun onNegativeClick(flag: Int) {
    }

    override fun getApiResponse(obj: Any?, flag: Int) {
        if (flag == 401) {
            val response = obj as BaseResponseModel<*>
            if (response.status == 1) {
                // Clearing preferences removes USER_ID and the other cached values. finishAffinity
                // then closes the activities in this task, so Back cannot return to the profile.
                MySharedPreference.getInstance().clearSharedPrefs()
                startActivity(Intent(this, LoginActivity::class.java))
                finishAffinity()
            }
        } else if (flag == 403) {

            val response = obj as FetchUserModel
            // The status is converted with toInt here, while the 401 branch compares it to an Int
            // directly. The `!!` operator throws if status or data is null.
            if (response.status!!.toInt() == 1) {
                MySharedPreference.getInstance()
                    .setStringData("USER_NAME", response.data!!.name.toString())
                MySharedPreference.getInstance()
                    .setStringData("USER_PIC", response.data!!.profileimage)

                // The placeholder icon is shown while Glide loads the image URL into the profile
                // view.
                Glide.with(this)
                    .load(response.data!!.profileimage)
                    .placeholder(R.drawable.ic_profile)
                    .into(binding.profileImage)
                    // NAME is a shared field on EditProfileActivity, so the edit screen can read
                    // the freshly fetched name.
                    EditProfileActivity.NAME = response.data!!.name.toString()


            }
        }
    }

    override fun getApiError(t: Throwable?, flag: Int) {
        // For both flags, failures are shown only as a toast of the throwable's message.
        showToast(t?.message)
    }
}
