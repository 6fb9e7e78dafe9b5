package com.sg.draletia.apiConnections;

import com.google.gson.JsonObject;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.models.CelebyteResponseModel;
import com.sg.draletia.models.CountryCodeModel;
import com.sg.draletia.models.FetchUserModel;
import com.sg.draletia.models.GoLiveListModel;
import com.sg.draletia.models.GoLiveModel;
import com.sg.draletia.models.LoginResponseModel;
import com.sg.draletia.models.OrderHistoryModel;
import com.sg.draletia.models.PackageModel;
import com.sg.draletia.models.PostModel;
import com.sg.draletia.models.StickersModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's REST API (Retrofit). Paths are relative to ApiConstants.BASE_URL; the session token
 * travels as "Authorization: Bearer &lt;token&gt;", added to every request by the OkHttp client in
 * ApiConstants. JSON bodies are built by RequestGenerator.
 */
public interface ApiInterface {

    // ---- account ----

    @POST("user/login")
    Call<BaseResponseModel<LoginResponseModel>> loginUser(@Body JsonObject body);

    @POST("user/register")
    Call<BaseResponseModel<LoginResponseModel>> registerUser(@Body JsonObject body);

    /** Emails a code to the address in the body. */
    @POST("user/send-otp")
    Call<BaseResponseModel<Object>> sendOtpOnEmail(@Body JsonObject body);

    /** Checks an emailed code: with a password it resets the password, without one it verifies the email. */
    @POST("user/verify-otp")
    Call<BaseResponseModel<Object>> verifyEmailOtp(@Body JsonObject body);

    @POST("user/change-password")
    Call<BaseResponseModel<Object>> changePassword(@Body JsonObject body);

    @GET("user/fetch")
    Call<FetchUserModel> fetchuser(@Query("userId") String userId);

    @POST("user/update")
    Call<BaseResponseModel<LoginResponseModel.UserData>> updateProfile(@Body JsonObject body);

    @POST("user/deactivate")
    Call<BaseResponseModel<Object>> deactivateAccount();

    // ---- wallet ----

    /** data: the session user's wallet coins (a number). */
    @GET("wallet/balance")
    Call<BaseResponseModel<Integer>> getWalletBalance();

    @GET("wallet/transactions")
    Call<BaseResponseModel<List<OrderHistoryModel.TransactionModel>>> getTransactions();

    @GET("packages")
    Call<BaseResponseModel<List<PackageModel.Package>>> getPackages();

    /** Credits a paid package's coins; data: the new wallet balance. */
    @POST("packages/purchase")
    Call<BaseResponseModel<Integer>> purchasePackage(@Body JsonObject body);

    // ---- countries, celebytes, video calls, posts ----

    @GET("countries")
    Call<CountryCodeModel> getCountryCode();

    @POST("celebyte/request")
    Call<BaseResponseModel<Object>> addCelebyteRequest(@Body JsonObject body);

    @GET("celebyte/responses")
    Call<BaseResponseModel<CelebyteResponseModel>> getAllCelebyteResponse();

    @Multipart
    @POST("celebyte/{celebyteId}/accept")
    Call<BaseResponseModel<PostModel>> acceptCelebyte(@Path("celebyteId") String celebyteId,
                                                      @Part MultipartBody.Part file,
                                                      @PartMap Map<String, RequestBody> fields);

    @POST("videocall/book")
    Call<BaseResponseModel<Object>> bookVideoCall(@Body JsonObject body);

    @Multipart
    @POST("post/create")
    Call<BaseResponseModel<PostModel>> createNewPost(@Part MultipartBody.Part file,
                                                     @PartMap Map<String, RequestBody> fields);

    // ---- stickers and go live ----

    @GET("stickers")
    Call<BaseResponseModel<StickersModel>> getIcons(@Query("celebrityId") String celebrityId,
                                                    @Query("category") String category);

    @GET("stickers/emoticons")
    Call<BaseResponseModel<StickersModel>> getEmoticons();

    /** A celebrity starts (or resumes) its session; others get the running one. */
    @POST("golive")
    Call<BaseResponseModel<GoLiveModel>> goLive();

    @GET("golive/{goLiveId}/users")
    Call<BaseResponseModel<GoLiveListModel>> getLiveUsers(@Path("goLiveId") String goLiveId);
}
