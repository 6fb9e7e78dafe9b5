/*
 * Screen where a signed-in user books a one-to-one video call with a celebrity, using the login
 * data held by the DataConstants singleton. initUi fills the cost, email, available days and
 * duration spinner from that data, then fetches country codes asynchronously (request code 366)
 * and fills the country spinner when they arrive. Tapping a day, a duration or a country updates
 * the shared fields selectedDay, videoCost and selectedCountryCode. Book-now checks the form, then
 * callForRequest either books straight away (request code 350) or first opens a payment sheet
 * whose callback sends the same booking. A successful booking shows a message dialog, and closing
 * that dialog finishes the activity.
 */
package com.sg.draletia.activity.videoCall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.sg.draletia.R;
import com.sg.draletia.activity.settings.TNCActivity;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.callbacks.PaymentReturnResult;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.constants.DataConstants;
import com.sg.draletia.databinding.ActivityVideoCallRequestBinding;
import com.sg.draletia.models.CountryCodeModel;
import com.sg.draletia.models.LoginResponseModel;
import com.sg.draletia.utils.MySharedPreference;
import com.sg.draletia.utils.PaymentRoundedBottomSheetDialog;
import com.sg.draletia.utils.Validations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives both API results through getApiResponse and getApiError, which tell them apart by
 * request code, and handles both book-now views through onClick.
 */
public class VideoCallRequestActivity extends BaseActivity implements ApiResponseErrorCallback, View.OnClickListener {
    private ActivityVideoCallRequestBinding binding;
    private Dialog mBottomSheetDialog;
    private Context mContext;
    /**
     * Stays null unless the login model exists when initUi runs, and is sent as the celebrity id
     * in every booking.
     */
    private String celeb_id = null;
    private Calendar cldr;
    Dialog msgDialog;
    private CheckBox terms_cond;
    private CheckBox policy_privacy;
    /**
     * Coin price shown and charged. It starts from the flat videoCallCost and is replaced by the
     * matching duration's coins whenever a duration is selected; callForRequest compares it with
     * the wallet balance.
     */
    private int videoCost;
    /**
     * Spinner labels built as duration, a space, then the minutes string resource. The selection
     * listener rebuilds labels in exactly this format to find the price, so both places must
     * change together.
     */
    private ArrayList<String> durations = new ArrayList<>();
    /**
     * Country spinner labels in the form "(" + countryCode + ") " + countryNumber. callForRequest
     * relies on the number being the second space-separated piece.
     */
    private ArrayList<String> countries = new ArrayList<>();
    /**
     * Null until a day chip is tapped or a CALL_FOR extra arrives; booking is refused while it is
     * null.
     */
    private String selectedDay = null;
    /**
     * Holds the whole spinner label, parentheses included, not just the dialling number.
     */
    private String selectedCountryCode = null;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_video_call_request;
    }

    @Override
    protected void initUi() {
        mContext = this;
        binding = (ActivityVideoCallRequestBinding) viewBaseBinding;
        // Preselects a day passed in by the caller. setSelectedDay uses mContext and binding, so
        // it has to run after the two assignments above.
        if (getIntent().getStringExtra("CALL_FOR") != null){
            setSelectedDay(getIntent().getStringExtra("CALL_FOR"));
        }

        if (DataConstants.getInstance().getLoginResponseModel() != null) {
            celeb_id = DataConstants.getInstance().getLoginResponseModel().celebInfo.celebrityId;
            // Until a duration is picked, the screen shows and charges the flat video call cost.
            binding.tvCost.setText(String.format("%s", DataConstants.getInstance().getLoginResponseModel().celebInfo.videoCallCost));
            setVideoCost(DataConstants.getInstance().getLoginResponseModel().celebInfo.videoCallCost);
            binding.etEmail.setText(String.format("%s", DataConstants.getInstance().getLoginResponseModel().userData.email));
        }

        // Keeps a live "n/250" counter of the trimmed message length, so "hi  " shows 2/250.
        // beforeTextChanged counts the text before the edit, and afterTextChanged then overwrites
        // it with the count after the edit.
        binding.writeMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.textCount.setText(String.format("%s/250", binding.writeMsg.getText().toString().trim().length()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.textCount.setText(String.format("%s/250", binding.writeMsg.getText().toString().trim().length()));
            }
        });
        binding.llBookNow.setOnClickListener(this);
        binding.tvBookNow.setOnClickListener(this);
        binding.buttonBack.setOnClickListener(v -> finish());

        // Runs in the background. The country spinner stays empty until getApiResponse receives
        // request code 366 and passes the list to updateCountry.
        ApiConstants.API_INTERFACE.getCountryCode().enqueue(new ApiCallBack<>(this, this, 366, false));

        // hide days that are not available
        if (DataConstants.getInstance().getLoginResponseModel().celebInfo.otoAvailability != null) {
            // All chips are hidden first and only the listed days are shown again. When
            // otoAvailability is null all seven stay visible, and any name other than the seven
            // upper-case day names is ignored.
            hideAllDays();
            for(String day: DataConstants.getInstance().getLoginResponseModel().celebInfo.otoAvailability){
                switch (day) {
                    case "MONDAY":
                        binding.tvMon.setVisibility(View.VISIBLE);
                        break;
                    case "TUESDAY":
                        binding.tvTue.setVisibility(View.VISIBLE);
                        break;
                    case "WEDNESDAY":
                        binding.tvWed.setVisibility(View.VISIBLE);
                        break;
                    case "THURSDAY":
                        binding.tvThu.setVisibility(View.VISIBLE);
                        break;
                    case "FRIDAY":
                        binding.tvFri.setVisibility(View.VISIBLE);
                        break;
                    case "SATURDAY":
                        binding.tvSat.setVisibility(View.VISIBLE);
                        break;
                    case "SUNDAY":
                        binding.tvSun.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Each tap replaces the previous selection. A chip hidden with GONE cannot be tapped, so
        // only available days can be chosen here.
        binding.tvMon.setOnClickListener(v -> setSelectedDay("MONDAY"));
        binding.tvTue.setOnClickListener(v -> setSelectedDay("TUESDAY"));
        binding.tvWed.setOnClickListener(v -> setSelectedDay("WEDNESDAY"));
        binding.tvThu.setOnClickListener(v -> setSelectedDay("THURSDAY"));
        binding.tvFri.setOnClickListener(v -> setSelectedDay("FRIDAY"));
        binding.tvSat.setOnClickListener(v -> setSelectedDay("SATURDAY"));
        binding.tvSun.setOnClickListener(v -> setSelectedDay("SUNDAY"));

        updateDuration();

        //Terms n conditions
        terms_cond = findViewById(R.id.chk_terms_cond);
        policy_privacy = findViewById(R.id.chk_privacity);

        // OR-ing in the underline flag keeps the paint flags the view already has.
        binding.tvTermsCond.setPaintFlags(binding.tvTermsCond.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvTermsCond.setOnClickListener(v -> {
            // Both links open the same TNCActivity, and the "head" extra carries the title to
            // show.
            Intent intent = new Intent(VideoCallRequestActivity.this, TNCActivity.class);
            intent.putExtra("head", VideoCallRequestActivity.this.getStringFromResource(R.string.t_n_c));
            startActivity(intent);
        });

        binding.tvPrivacyR.setPaintFlags(binding.tvPrivacyR.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvPrivacyR.setOnClickListener(v -> {
            Intent intent1 = new Intent(VideoCallRequestActivity.this, TNCActivity.class);
            intent1.putExtra("head", VideoCallRequestActivity.this.getStringFromResource(R.string.privacy_policy));
            startActivity(intent1);
        });

        // The visible country text acts as a proxy that opens the spinner's dropdown.
        binding.tvCountryCode.setOnClickListener(v -> binding.spinnerCountry.performClick());
    }

    /**
     * Returns every day chip to the unselected white style. setSelectedDay calls it first so that
     * at most one chip looks selected.
     */
    private void resetDays(){
        binding.tvMon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvMon.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding.tvTue.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvTue.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding.tvWed.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvWed.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding.tvThu.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvThu.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding.tvFri.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvFri.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding.tvSat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvSat.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding.tvSun.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_oval_request));
        binding.tvSun.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    /**
     * Hides every chip so that initUi can show only the days listed in otoAvailability.
     */
    private void hideAllDays(){
        binding.tvMon.setVisibility(View.GONE);
        binding.tvTue.setVisibility(View.GONE);
        binding.tvWed.setVisibility(View.GONE);
        binding.tvThu.setVisibility(View.GONE);
        binding.tvFri.setVisibility(View.GONE);
        binding.tvSat.setVisibility(View.GONE);
        binding.tvSun.setVisibility(View.GONE);
    }

    /**
     * Labels are appended to the durations list and never cleared, so calling this twice would
     * list each duration twice.
     */
    private void updateDuration() {

        // Fill the duration options from the celebrity's duration costs
        if (DataConstants.getInstance().getLoginResponseModel().celebInfo.videoCallDurationCost != null) {
            for (LoginResponseModel.VideoDuration videoDuration : DataConstants.getInstance().getLoginResponseModel().celebInfo.videoCallDurationCost){
                // For example, a duration of 30 becomes "30 " followed by the minutes resource
                // text.
                durations.add(String.valueOf(videoDuration.duration + " " + mContext.getString(R.string.minutes)));
            }
            ArrayAdapter<String> dataAdapterUser = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, durations);
            dataAdapterUser.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.etDuration.setAdapter(dataAdapterUser);
        }

        // An Android Spinner with items normally reports its first selection after layout, so the
        // cost usually switches to the first duration's coins right after setup.
        binding.etDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (DataConstants.getInstance().getLoginResponseModel().celebInfo.videoCallDurationCost != null) {
                    for (LoginResponseModel.VideoDuration videoDuration : DataConstants.getInstance().getLoginResponseModel().celebInfo.videoCallDurationCost){
                        // Finds the price by comparing label text. The loop does not stop at a
                        // match, so if two durations share a label the later one's coins win.
                        if (binding.etDuration.getSelectedItem().toString().equals(String.valueOf(videoDuration.duration + " " + mContext.getString(R.string.minutes)))){
                            binding.tvCost.setText(String.format("%s", videoDuration.coins));
                            setVideoCost(videoDuration.coins);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Called only from the request-366 response. Labels are appended to the countries field, which
     * is a different list from the parameter of the same name.
     */
    private void updateCountry(List<CountryCodeModel.Country> countries) {

        // Fill the country code options, preselecting +57
        if (countries.size() > 0) {
            // Falls back to the first entry when no country has the number "+57".
            int defaultIndex = 0;
            for (CountryCodeModel.Country country : countries){
                this.countries.add("("+country.countryCode+") "+country.countryNumber);
                if (country.countryNumber.equals("+57")){
                    defaultIndex = countries.indexOf(country);
                }
            }

            ArrayAdapter<String> dataAdapterUser = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.countries);
            dataAdapterUser.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spinnerCountry.setAdapter(dataAdapterUser);
            // The spinner fires its listener for this preselection, and that listener is what
            // fills tvCountryCode.
            binding.spinnerCountry.setSelection(defaultIndex);
        }

        binding.spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label text shown and the stored code are the same string, for example "(XX)
                // +57".
                binding.tvCountryCode.setText(String.format("%s", binding.spinnerCountry.getSelectedItem().toString()));
                setSelectedCountryCode(binding.spinnerCountry.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void getApiResponse(Object responseObj, int requestCode) {
        if (requestCode == 350) {
            BaseResponseModel responseModel = (BaseResponseModel) responseObj;
            if (responseModel.status == 1) {
                showPopupMsg();
            } else {
                showToast(getString(R.string.please_try_again));
            }
        }else if (requestCode == 366) {
            CountryCodeModel responseModel = (CountryCodeModel) responseObj;
            if (responseModel.status == 1) {
                updateCountry(responseModel.data);
            } else {
                showToast(getString(R.string.please_try_again));
            }
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        showToast(getString(R.string.please_try_again));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_book_now || id == R.id.tv_book_now) {
            if (binding.etEmail.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.please_enter_email));
            } else if (binding.tvCountryCode.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.enter_pre_mobile));
            } else if (binding.etMobNum.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.enter_mobile));
            } else if (binding.writeMsg.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.please_write_your_message));
            } else if (getSelectedDay() == null) {
                showToast(getString(R.string.select_your_available_days));
            } else if (!(terms_cond.isChecked())) {
                showToast(getString(R.string.please_select_terms_and_condition));
            } else if (!(policy_privacy.isChecked())) {
                showToast(getString(R.string.check_policy_privacy));

            } else if (Validations.validateEmailID(binding.etEmail.getText().toString().trim(), mContext, R.string.valid_email_msg)) {
                callForRequest();
            }
        }
    }

    private void callForRequest() {
        // The wallet balance is an int read from shared preferences under "WALLET_BALANCE", and a
        // balance equal to the cost is enough to book without paying.
        if (MySharedPreference.getInstance().getIntData("WALLET_BALANCE") >= getVideoCost()) {
            // Splitting "(XX) +57" on spaces gives "+57" at index 1, so a typed "5551234" becomes
            // "+575551234". The typed number is added as entered, without trimming.
            String countryCode = binding.tvCountryCode.getText().toString().split(" ",-1)[1];
            String phoneNumber = countryCode+binding.etMobNum.getText().toString();

            // Sends the duration as its label text, the day as its upper-case name, the prefixed
            // phone number and the full country label. The response comes back as request code
            // 350.
            ApiConstants.API_INTERFACE.bookVideoCall(RequestGenerator.getBookVideoCallObject(celeb_id, binding.writeMsg.getText().toString(), binding.etDuration.getSelectedItem().toString(), getSelectedDay(), binding.etEmail.getText().toString(), phoneNumber, getSelectedCountryCode())).enqueue(new ApiCallBack<>(this, this, 350, true));
        } else {
            // This runs once the payment sheet reports back. The booking is sent only when the
            // payment succeeded, with the same prefixed number as above, and the sheet is
            // dismissed either way.
            PaymentReturnResult paymentReturnResult = status -> {
                if (status) {
                    ApiConstants.API_INTERFACE.bookVideoCall(RequestGenerator.getBookVideoCallObject(celeb_id, binding.writeMsg.getText().toString(), binding.etDuration.getSelectedItem().toString(), getSelectedDay(), binding.etEmail.getText().toString(), binding.tvCountryCode.getText().toString().split(" ",-1)[1]+binding.etMobNum.getText().toString(), getSelectedCountryCode())).enqueue(new ApiCallBack<>(this, this, 350, true));
                } else {
                    showToast(getString(R.string.please_try_again));
                }
                mBottomSheetDialog.dismiss();
            };
            // The sheet charges the current videoCost under the "OTO" tag. It is kept in
            // mBottomSheetDialog so that the payment callback can dismiss it.
            mBottomSheetDialog = new PaymentRoundedBottomSheetDialog(mContext, null, getVideoCost(),
                paymentReturnResult, "OTO");
            // The sheet's window must exist here, so this runs after construction and before show.
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();
        }
    }

    public  String getSelectedDay() {
        return selectedDay;
    }

    /**
     * The day must be non-null because equals is called on it. A name outside the seven is still
     * stored but no chip is highlighted.
     */
    public  void setSelectedDay(String day) {
        resetDays();
        selectedDay = day;
        if (day.equals("MONDAY")){
            binding.tvMon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvMon.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if (day.equals("TUESDAY")){
            binding.tvTue.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvTue.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if (day.equals("WEDNESDAY")){
            binding.tvWed.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvWed.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if (day.equals("THURSDAY")){
            binding.tvThu.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvThu.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if (day.equals("FRIDAY")){
            binding.tvFri.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvFri.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if (day.equals("SATURDAY")){
            binding.tvSat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvSat.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if (day.equals("SUNDAY")){
            binding.tvSun.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_oval));
            binding.tvSun.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    /**
     * Returns the full spinner label, not a bare dialling code, and this is what the booking
     * request receives.
     */
    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void setSelectedCountryCode(String selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }

    private void showPopupMsg() {
        // Closes any earlier success dialog before a new one replaces the reference.
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
        msgDialog = new Dialog(this);
        msgDialog.setContentView(R.layout.dialog_display_msg);
        msgDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        msgDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside the dialog cancels it, which also dismisses it and so fires the
        // listener below.
        msgDialog.setCanceledOnTouchOutside(true);
        msgDialog.show();
        // Any dismissal, whether by outside touch, back press or code, ends the booking screen
        // through finish.
        msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                msgDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * The cost checked against the wallet and charged by the payment sheet; it reflects the last
     * duration selected.
     */
    public int getVideoCost() {
        return videoCost;
    }

    public void setVideoCost(int videoCost) {
        this.videoCost = videoCost;
    }
}
