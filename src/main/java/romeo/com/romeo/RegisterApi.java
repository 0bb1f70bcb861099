/*
 * Declares the backend endpoints for Retrofit, each path resolved against the base URL that
 * ApiClient reads. POST calls send their fields form-encoded in declared order, and GET calls send
 * query parameters in declared order. For example, getQuestionsDetails("1001", "device-1")
 * requests getQuestionsDetails?order_id=1001&android_id=device-1.
 */
package romeo.com.romeo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend calls. Every call carries the device's ANDROID_ID.
 */
public interface RegisterApi {

    @FormUrlEncoded
    @POST("createUser")
    Call<User> createUser(@Field("android_id") String android_id);

    @FormUrlEncoded
    @POST("updatePushToken")
    Call<List<User>> updatePushToken(@Field("token") String token, @Field("android_id") String android_id);

    @GET("getContents")
    Call<List<ContentClient>> getContents(@Query("content_id") int content_id, @Query("android_id") String android_id);

    @GET("getParagraph")
    Call<List<ContentClient>> getParagraph(@Query("sub_id") int sub_id, @Query("android_id") String android_id);

    @FormUrlEncoded
    @POST("sendQuestion")
    Call<User> sendQuestion(@Field("dateofbirth") String dateofbirth, @Field("question") String question,
                            @Field("is_expert") int is_expert, @Field("android_id") String android_id);

    @GET("getQuestions")
    Call<List<QuestionsClient>> getQuestions(@Query("android_id") String android_id);

    @GET("getQuestionsDetails")
    Call<List<QuestionsClient>> getQuestionsDetails(@Query("order_id") String order_id, @Query("android_id") String android_id);
}
