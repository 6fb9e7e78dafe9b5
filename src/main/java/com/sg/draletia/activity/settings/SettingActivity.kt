/*
 * Shows the settings screen: two radio buttons reflect the saved language, and the other rows open
 * change-password, privacy, terms or a logout confirmation. Choosing a language stores it through
 * LocaleManager and restarts from SplashActivity in a fresh task, so every screen is rebuilt in
 * the new locale. Logout runs when the confirmation dialog calls back into onPositiveClick, which
 * clears shared preferences and replaces the task with LoginActivity.
 */
package com.sg.draletia.activity.settings

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.sg.draletia.R
import com.sg.draletia.activity.SplashActivity
import com.sg.draletia.activity.register.LoginActivity
import com.sg.draletia.apiConnections.ApiResponseErrorCallback
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.baseClasses.BaseResponseModel
import com.sg.draletia.callbacks.ConfirmDialogCallback
import com.sg.draletia.databinding.ActivitySettingBinding
import com.sg.draletia.dialogs.ConfirmDialog
import com.sg.draletia.utils.MySharedPreference
import com.sg.draletia.utils.language.LocaleManager

class SettingActivity : BaseActivity(), ConfirmDialogCallback, ApiResponseErrorCallback {

    private var binding: ActivitySettingBinding? = null
    private var isUpdate: Boolean = false
    private var mContext: Context? = null

    override fun getLayoutById() = R.layout.activity_setting

    override fun initUi() {
        binding = viewBaseBinding as ActivitySettingBinding
        mContext = this@SettingActivity

        binding?.actionBar?.ivBack?.setOnClickListener {
            onBackPressed()
        }
        binding?.actionBar?.tvTitle?.text = getString(R.string.my_settings)

        // Any value other than "en" returned by getLanguagePref checks the Spanish button.
        if (LocaleManager.getLanguagePref(mContext) == "en") {
            binding?.rbEnglish?.isChecked = true
            binding?.rbSpanish?.isChecked = false
        } else {
            binding?.rbEnglish?.isChecked = false
            binding?.rbSpanish?.isChecked = true
        }

        setListener()
    }

    private fun setListener() {

        binding?.rbEnglish?.setOnClickListener {
            // Nothing compares against the current language, so tapping the already selected
            // button still stores it and restarts.
            setNewLocale(this@SettingActivity, "en")
        }

        binding?.rbSpanish?.setOnClickListener {
            setNewLocale(this@SettingActivity, "es")
        }

        binding?.tvChangePassword?.setOnClickListener {
            // This assigns the activity's own intent property. The CALL_FOR extra is set to
            // "CHANGE_PASSWORD" for ForgotPasswordActivity to read.
            intent = Intent(this, ForgotPasswordActivity::class.java)
            intent.putExtra("CALL_FOR", "CHANGE_PASSWORD")
            startActivity(intent)
        }

        binding?.tvPrivacy?.setOnClickListener {
            // The "head" extra is the localized title. TNCActivity compares it with the same
            // string resource to choose its page, so both screens must use R.string.privacy_policy
            // for that match to hold.
            intent =
                Intent(this, TNCActivity::class.java).putExtra(
                    "head",
                    getStringFromResource(R.string.privacy_policy)
                )
            startActivity(intent)
        }

        binding?.tvTc?.setOnClickListener {
            intent = Intent(this, TNCActivity::class.java).putExtra("head", getStringFromResource(R.string.t_n_c))
            startActivity(intent)
        }

        binding?.tvLogout?.setOnClickListener {
            // The flag 100 is handed to the dialog, which passes it back to onPositiveClick or
            // onNegativeClick. Both handlers here ignore it.
            ConfirmDialog(
                this,
                getStringFromResource(R.string.logout_msg),
                getString(R.string.cancel),
                getString(R.string.logout),
                this@SettingActivity, 100
            ).show()
        }
    }

    private fun setNewLocale(mContext: AppCompatActivity, language: String) {
        LocaleManager.setNewLocale(this, language)
        // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, this one
        // included, so back cannot return to screens drawn in the old language.
        startActivity(Intent(mContext, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    private fun hitApi(requestCode: Int) {
    }

    override fun getApiResponse(responseObject: Any?, requestCode: Int) {
        when (requestCode) {
            // For request code 100, a status of 1 clears preferences and replaces the whole task
            // with LoginActivity. Any other status does nothing.
            100 ->{
                val responseSettings = responseObject as BaseResponseModel<*>
                if (responseSettings.status == 1) {
                    MySharedPreference.getInstance().clearSharedPrefs()
                    startActivity(Intent(this, LoginActivity::class.java))
                    finishAffinity()
                }
            }
        }
    }

    override fun getApiError(throwable: Throwable?, requestCode: Int) {
        showToast(throwable?.message)
    }

    override fun onBackPressed() {
        // When isUpdate is true the caller receives RESULT_OK. Otherwise the default back
        // behaviour applies.
        if (isUpdate) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPositiveClick(flag: Int) {
        // Logout here needs no server reply. Preferences are cleared first, and then
        // finishAffinity closes this screen and every screen below it in the task.
        MySharedPreference.getInstance().clearSharedPrefs()
        startActivity(Intent(this, LoginActivity::class.java))
        finishAffinity()
    }

    override fun onNegativeClick(flag: Int) {

    }
}
