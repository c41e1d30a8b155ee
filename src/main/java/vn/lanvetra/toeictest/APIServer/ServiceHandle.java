/*
 * Sends the question request asynchronously through one Retrofit client that is built once for the
 * class and uses a Gson converter. The caller gets the parsed ResponseQuestions, or the failure,
 * through its own Callback.
 */
package vn.lanvetra.toeictest.APIServer;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

import vn.lanvetra.toeictest.Dao.ResponseQuestions;

public class ServiceHandle {
    private Context mContext;
    /**
     * Dates in the JSON must match this ISO-style pattern with a numeric zone offset, or Gson
     * fails to parse them.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://quizhost.example/toeictest/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

    /**
     * Builds an API proxy on every call. enqueue returns at once, and the result is delivered
     * later to responseQuestionCallback.
     */
    public static void getQuestions(int part1, int part2, int part3, int part4, int part5, int part6, int part7, Callback<ResponseQuestions> responseQuestionCallback) {
        API api = retrofit.create(API.class);
        Call<ResponseQuestions> responseQuestionCall = api.getQuestions(part1, part2, part3, part4, part5, part6, part7);
        responseQuestionCall.enqueue(responseQuestionCallback);
    }

    public ServiceHandle(Context mContext) {
        this.mContext = mContext;
    }
}
