/*
 * Declares the Retrofit endpoints for obtaining a token, logging in, reading and updating the
 * profile, and adding or removing a user device. Each returns a Call that sends its request only
 * when executed or enqueued.
 */
package com.norvaro.performanceIndicators.controller;

import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.UserBaseModel;
import com.norvaro.performanceIndicators.model.User;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginController {


    /**
     * The request body is form-encoded, and each map entry becomes one name=value field.
     */
    @FormUrlEncoded
    @POST("token")
    Call<User> Token(@FieldMap Map<String, String> fields);

    /**
     * The username and password are passed as query parameters of a GET rather than in a body.
     */
    @GET("api/Auth/Login")
    Call<UserBaseModel> Login(@Query("Username") String email, @Query("Password") String password);

    @GET("api/profile")
    Call<User> GetProfile();

    /**
     * The reply is decoded as a User, the same type that GetProfile and Token return.
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Account/UpdateProfile")
    Call<User> UpdateProfile(@Body RequestBody JSONObject);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Mobile/DeleteUserDevice")
    Call<BaseModel> DeleteUserDevice(@Body RequestBody JSONObject);

    /**
     * This call has the same shape as DeleteUserDevice: a caller-built JSON body with a BaseModel
     * reply.
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Mobile/AddUserDevice")
    Call<BaseModel> AddUserDevice(@Body RequestBody JSONObject);
}
