/*
 * Collects a celebyte request and submits it. The request holds a date at least seven days ahead,
 * a message, a mobile number with a country entry, a public or private choice, and two required
 * consents. initUi starts the country-list call (request 366) and, when a login model exists,
 * prefills the celeb id and the cost from it. getApiResponse fills the country spinner for 366,
 * and for 330 shows a confirmation dialog that closes the activity when dismissed. onClick checks
 * the form fields in a fixed order. callForRequest then sends the request directly when the stored
 * wallet balance covers the cost, or through a payment bottom sheet when it does not.
 */
package com.sg.draletia.activity.celebByte;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sg.draletia.databinding.CelebyteRequestMessageBinding;
import com.sg.draletia.models.CountryCodeModel;
import com.sg.draletia.utils.MySharedPreference;
import com.sg.draletia.utils.PaymentRoundedBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CelebByteRequestActivity extends BaseActivity implements ApiResponseErrorCallback, View.OnClickListener {
    private Context mContext;
    private CelebyteRequestMessageBinding binding;
    private ImageView button_back;
    private EditText writemsg, mobilenum;
    private TextView date_day, date_month, date_year;
    private LinearLayout date_layout;
    private Calendar cldr;
    private TextView text_count;
    private DatePickerDialog datepicker;
    private CheckBox terms_cond, isPrivate, policy_privacy;
    private TextView tv_terms_condition, tv_privacy_r;
    private LinearLayout ll_request_celebyte;
    private TextView request_now;
    private Dialog mBottomSheetDialog;

    /**
     * Stays null until a date is picked in the dialog; onClick refuses to submit while it is null,
     * even though the day, month and year labels already show today.
     */
    private String dt_final = null;
    private String celeb_id = null;
    /**
     * Overwritten by onClick from the private checkbox just before each submit.
     */
    private String privacyType = "private";

    private ArrayList<String> countries = new ArrayList<>();
    /**
     * Set by the spinner listener to the whole label text, such as "(code) number", not just the
     * dialing number.
     */
    private String selectedCountryCode = null;


    Dialog msgDialog;

    @Override
    protected void initUi() {

        mContext = this;
        binding = (CelebyteRequestMessageBinding) viewBaseBinding;
        button_back = findViewById(R.id.button_back);
        writemsg = findViewById(R.id.write_msg);
        mobilenum = findViewById(R.id.mob_num);
        date_day = findViewById(R.id.date_day);
        date_month = findViewById(R.id.date_month);
        date_year = findViewById(R.id.date_year);
        text_count = findViewById(R.id.text_count);
        date_layout = findViewById(R.id.date_layout);

        terms_cond = findViewById(R.id.chk_terms_cond);
        isPrivate = findViewById(R.id.chk_mkt_pvt);
        policy_privacy = findViewById(R.id.chk_privacity);
        tv_terms_condition = findViewById(R.id.tv_terms_condition);
        tv_terms_condition.setPaintFlags(tv_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy_r = findViewById(R.id.tv_privacy_r);
        tv_privacy_r.setPaintFlags(tv_privacy_r.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ll_request_celebyte = findViewById(R.id.ll_request_celebyte);
        request_now = findViewById(R.id.tv_request_now_cost);

        // The reply comes back to getApiResponse with code 366 and fills the country spinner.
        ApiConstants.API_INTERFACE.getCountryCode().enqueue(new ApiCallBack<>(this, this, 366, false));

        // Without a login model, celeb_id stays null and the cost label keeps its layout text.
        if (DataConstants.getInstance().getLoginResponseModel() != null) {
            celeb_id = DataConstants.getInstance().getLoginResponseModel().celebrityId;
            request_now.setText(String.format("%s", DataConstants.getInstance().getLoginResponseModel().celebInfo.celeByteCost));

        }
        ll_request_celebyte.setOnClickListener(this);
        tv_terms_condition.setOnClickListener(this);
        tv_privacy_r.setOnClickListener(this);
        request_now.setOnClickListener(this);
        // While a finger is down on the message box, the parent is asked not to intercept touches
        // so the box can scroll its own text. ACTION_UP hands control back. Returning false lets
        // the EditText still handle the event normally.
        writemsg.setOnTouchListener((v, event) -> {

            if (v.getId() == R.id.write_msg) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });
        writemsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String value = String.valueOf(writemsg.length());
                text_count.setText(value + "/250");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so spaces at either end are not counted; "  hi " shows
                // 2/250. This replaces the value set in beforeTextChanged.
                text_count.setText(String.format("%s/250", writemsg.getText().toString().trim().length()));
            }
        });

        // date picker
        cldr = Calendar.getInstance();
        // These captured values seed both the initial labels and the picker's starting date on
        // every open.
        final int day = cldr.get(Calendar.DAY_OF_MONTH);
        final int month = cldr.get(Calendar.MONTH);
        final int year = cldr.get(Calendar.YEAR);
        date_day.setText(String.valueOf(day));
        date_month.setText(setMonth(month));
        date_year.setText(String.valueOf(year));

        date_layout.setOnClickListener(v -> {
            // The minimum date is now plus 7 × 86,400,000 ms (604,800,000 ms), so no day in the
            // next week can be picked.
            long currentTimeMillis = System.currentTimeMillis();
            // now invoke the DatePicker dialog
            long selectedMillis = currentTimeMillis + (86400L * 1000L * 7L);
            datepicker = new DatePickerDialog(CelebByteRequestActivity.this, (view, year1, monthOfYear, dayOfMonth) -> {
                date_day.setText(String.valueOf(dayOfMonth));
                date_month.setText(setMonth(monthOfYear));
                date_year.setText(String.valueOf(year1));
                // Calendar months are 0-based, hence +1. Month and day are zero-padded, so the
                // first month on the 5th gives year-01-05.
                dt_final = year1 + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);

            }, year, month, day);
            datepicker.getDatePicker().setMinDate(selectedMillis);
            datepicker.show();
        });
        button_back.setOnClickListener(v -> finish());


        // Tapping the country label opens the spinner's drop-down, which is otherwise reached only
        // by touching the spinner itself.
        binding.tvCountryCode.setOnClickListener(v -> {
            binding.spinnerCountry.performClick();
        });

    }

    /**
     * Maps a 0-based Calendar month (0 to 11) to its localized name string.
     */
    private String setMonth(int month) {

        switch (month) {
            case 0:
                return getString(R.string.january);

            case 1:
                return getString(R.string.february);

            case 2:
                return getString(R.string.march);

            case 3:
                return getString(R.string.april);

            case 4:
                return getString(R.string.may);

            case 5:
                return getString(R.string.june);

            case 6:
                return getString(R.string.july);

            case 7:
                return getString(R.string.august);

            case 8:
                return getString(R.string.september);

            case 9:
                return getString(R.string.october);

            case 10:
                return getString(R.string.november);

            case 11:
                return getString(R.string.december);

            // Any index outside 0 to 11 returns null, which the month TextView then receives as
            // its text.
            default:
                return null;
        }
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        // Code 330 is the submit reply from callForRequest; code 366 is the country list from
        // initUi.
        if (requestCode == 330) {
            BaseResponseModel responseModel = (BaseResponseModel) response;
            if (responseModel.status == 1) {
                showPopupMsg();
            } else {
                showToast(getString(R.string.please_try_again));
            }
        } else if (requestCode == 366) {
            CountryCodeModel responseModel = (CountryCodeModel) response;
            if (responseModel.status == 1) {
                updateCountry(responseModel.data);
            } else {
                showToast(getString(R.string.please_try_again));
            }
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        // Both requests share this handler, so an error does not say which call failed.
        showToast(getString(R.string.please_try_again) + "\n" + throwable.getMessage());
    }

    /**
     * Adds to the countries field without clearing it first. The item listener is attached even
     * when data is empty, in which case the spinner keeps its existing adapter.
     */
    private void updateCountry(List<CountryCodeModel.Country> data) {
        if (data.size() > 0) {
            int pos = 0;

            for (CountryCodeModel.Country country : data) {
                // Each entry reads "(countryCode) countryNumber"; the same text later becomes
                // selectedCountryCode.
                countries.add("(" + country.countryCode + ") " + country.countryNumber);
                // When no entry has "+57", pos stays 0 and the first country is preselected.
                if (country.countryNumber.equals("+57")) {
                    pos = data.indexOf(country);
                }
            }
            ArrayAdapter aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countries);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            //Setting the ArrayAdapter data on the Spinner
            binding.spinnerCountry.setAdapter(aa);
            // Setting the selection triggers onItemSelected once the adapter lays out, which fills
            // tvCountryCode and selectedCountryCode without any user action.
            binding.spinnerCountry.setSelection(pos);

        }

        //Performing action onItemSelected and onNothing selected
        binding.spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                binding.tvCountryCode.setText(String.format("%s", binding.spinnerCountry.getSelectedItem().toString()));
                setSelectedCountryCode(binding.spinnerCountry.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_request_now_cost:
            case R.id.ll_request_celebyte:
                // Checks run in this order and stop at the first failure, so only one toast
                // appears per tap. The mobile number is read from binding.etMobNum, not from the
                // mobilenum field.
                if (dt_final == null) {
                    showToast(getString(R.string.please_select_date_for_which_you_request_Celebyte));
                } else if (writemsg.getText().toString().trim().isEmpty()) {
                    showToast(getString(R.string.please_write_your_message));
                } else if (binding.etMobNum.getText().toString().trim().isEmpty()) {
                    showToast(getString(R.string.enter_mobile));
                } else if (!terms_cond.isChecked()) {
                    showToast(getString(R.string.please_select_terms_and_condition));
                } else if (!policy_privacy.isChecked()) {
                    showToast(getString(R.string.check_policy_privacy));
                } else {
                    try {
                        // A checked box means private and an unchecked one means public; the value
                        // is stored just before the request is built.
                        if (isPrivate.isChecked()) {
                            setPrivacyType("private");
                        } else {
                            setPrivacyType("public");
                        }
                        // Any exception thrown while building or sending the request is shown as a
                        // retry toast, not propagated.
                        callForRequest();
                    } catch (Exception e) {
                        showToast(getString(R.string.please_try_again) + "\n" + e.getMessage());
                    }
                }
                break;
            // Both links open TNCActivity; only the "head" extra differs.
            case R.id.tv_terms_condition:
                Intent tuncIntent = new Intent(CelebByteRequestActivity.this, TNCActivity.class);
                tuncIntent.putExtra("head", getStringFromResource(R.string.t_n_c));
                startActivity(tuncIntent);
                break;
            case R.id.tv_privacy_r:
                Intent policyIntent = new Intent(CelebByteRequestActivity.this, TNCActivity.class);
                policyIntent.putExtra("head", getStringFromResource(R.string.privacy_policy));
                startActivity(policyIntent);
                break;
        }
    }

    private void callForRequest() {
        // The int wallet balance in shared preferences is compared with the cost from the login
        // model, and an equal balance is enough.
        if (MySharedPreference.getInstance().getIntData("WALLET_BALANCE") >= DataConstants.getInstance().getLoginResponseModel().celebInfo.celeByteCost) {
            ApiConstants.API_INTERFACE.addCelebyteRequest(RequestGenerator.getaddCelebyte(celeb_id, getPrivacyType(), writemsg.getText().toString(), dt_final, binding.etMobNum.getText().toString(), getSelectedCountryCode())).enqueue(new ApiCallBack<>(CelebByteRequestActivity.this, this, 330, true));
        } else {
            // This runs when the payment sheet reports back. On success it sends the same request
            // with the same code 330, reading the form fields at that moment rather than when the
            // sheet opened.
            PaymentReturnResult paymentReturnResult = isSuccess -> {
                if (isSuccess) {
                    ApiConstants.API_INTERFACE.addCelebyteRequest(RequestGenerator.getaddCelebyte(celeb_id, getPrivacyType(), writemsg.getText().toString(), dt_final, binding.etMobNum.getText().toString(), getSelectedCountryCode())).enqueue(new ApiCallBack<>(CelebByteRequestActivity.this, this, 330, true));
                } else {
                    showToast(getString(R.string.please_try_again));
                }
                // The sheet is dismissed whether payment succeeded or failed.
                mBottomSheetDialog.dismiss();
            };
            // The cost passed to the sheet is the same celeByteCost used in the balance check
            // above.
            mBottomSheetDialog = new PaymentRoundedBottomSheetDialog(mContext, null, DataConstants.getInstance().getLoginResponseModel().celebInfo.celeByteCost, paymentReturnResult, "Celebyte");
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();
        }
    }


    public String getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(String privacyType) {
        this.privacyType = privacyType;
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void setSelectedCountryCode(String selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }


    private void showPopupMsg() {

        // Dismissing an earlier dialog here also fires that dialog's dismiss listener.
        if (msgDialog != null)
            msgDialog.dismiss();

        msgDialog = new Dialog(CelebByteRequestActivity.this);
        msgDialog.setContentView(R.layout.dialog_display_msg);
        msgDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        msgDialog.getWindow().setGravity(Gravity.CENTER);
        // Because touching outside is allowed, the dialog can close, and so finish the activity,
        // without pressing any button.
        msgDialog.setCanceledOnTouchOutside(true);
        TextView tv_msg = msgDialog.findViewById(R.id.tv_msg_sub);
        tv_msg.setText(getString(R.string.confirmation_msg_celebyte));
        msgDialog.show();
        // Every way the dialog closes ends the activity, so a successful request always returns to
        // the previous screen.
        msgDialog.setOnDismissListener(dialog -> {

            msgDialog.dismiss();
            CelebByteRequestActivity.this.finish();
        });
    }


    @Override
    protected int getLayoutById() {
        return R.layout.celebyte_request_message;
    }
}
