/*
 * Declares the Retrofit endpoints for programs, stages, evaluations, criteria keys, histories,
 * reports and program admins. Each returns a Call that sends nothing until it is executed or
 * enqueued. Paths are resolved against the base URL of the Retrofit instance that creates the
 * implementation, and that instance's converter decodes responses into the listed models. JSON
 * bodies arrive as prebuilt RequestBody objects, so the caller does the serialization.
 */
package com.norvaro.performanceIndicators.controller;

import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.CriteriaBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.EvaluatioBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgramAdminBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgramBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgrameHistoriesBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.StageBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.StageDataBaseModel;
import com.norvaro.performanceIndicators.model.ProgramAdmins;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseController {

    @GET("api/Program/getPrograms")
    Call<ProgramBaseModel> GetPrograms();

    @GET("api/Program/listingStages")
    Call<StageBaseModel> GetStages();

    @GET("api/Program/listEvaluatios")
    Call<EvaluatioBaseModel> GetListEvaluatios(@Query("progId") int progId);


    /**
     * All three ids are sent as query parameters, and because they are int they can never be left
     * out.
     */
    @GET("api/program/listCriteriasKeys")
    Call<CriteriaBaseModel> GetListCriteriasKeys(@Query("stageId") int stageId, @Query("progId") int progId, @Query("evaluationId") int evaluationId);

    /**
     * The caller builds the JSON RequestBody, and this header declares it as UTF-8 JSON.
     */
    @Headers ({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Program/editVariablesValue")
    Call<BaseModel> EditVariablesValue(@Body RequestBody programsVariablesValuesModel);

    /**
     * This GET carries a status change. If rejectReason is null, Retrofit omits that query
     * parameter.
     */
    @GET("api/Program/accept_OR_decline")
    Call<BaseModel> AcceptOrDecline(@Query("stageId") int stageId,@Query("progId") int progId, @Query("evaluationId") int evaluationId, @Query("status") int status,@Query("rejectReason") String rejectReason);

    /**
     * This response is decoded directly into ProgramAdmins, not into a wrapper model.
     */
    @GET("api/Program/getUserInfo")
    Call<ProgramAdmins> getUserInfo(@Query("id") int id);

    /**
     * The query key here is programId, whereas the evaluation and criteria calls use progId.
     */
    @GET("api/Program/listHistories")
    Call<ProgrameHistoriesBaseModel> GetlistHistories(@Query("programId") int programId);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Program/searchPrograms")
    Call<ProgramBaseModel> SearchPrograms(@Body RequestBody SearchModel);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Program/updatingProgram")
    Call<BaseModel> UpdatingProgram(@Body RequestBody JSONObject);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("api/Program/addingProgram")
    Call<BaseModel> AddingProgram(@Body RequestBody JSONObject);

    @GET("api/Program/deletingProgram")
    Call<BaseModel> DeletingProgram(@Query("programId") int programId);

    /**
     * This POST has no body, so the program id travels in the query string.
     */
    @POST("api/Program/startNewEvaluation")
    Call<BaseModel> startNewEvaluation(@Query("programId") int programId);

    @GET("api/Program/bestProgramsReport")
    Call<ProgramBaseModel> GetBestProgramsReport();

    @GET("api/Program/acceptedEvaluationsReport")
    Call<ProgramBaseModel> GetAcceptedEvaluationsReport(@Query("programId") int programId);

    /**
     * api_key is sent as a plain query parameter alongside the two ids.
     */
    @GET("api/Program/getFinalEvaluationStage")
    Call<StageDataBaseModel> GetFinalEvaluationStage( @Query("progId") int progId, @Query("evaluationId")int evaluationId, @Query("api_key") String api_key);
    /**
     * Retrofit URL-encodes the name into the query string.
     */
    @GET("api/Program/list/ProgramAdminsByName")
    Call<ProgramAdminBaseModel> ProgramAdminsByName(@Query("name") String name);
}
