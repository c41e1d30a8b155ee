/*
 * Declares the Retrofit GET call to "getquestion", relative to the client's base URL. It sends
 * seven integer query parameters, one per part, and parses the reply into ResponseQuestions.
 */
package vn.lanvetra.toeictest.APIServer;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

import vn.lanvetra.toeictest.Dao.ResponseQuestions;

public interface API {

    /**
     * Each argument goes out as its own query parameter, for example part1=10&part2=0 and so on.
     */
    @GET("getquestion")
    Call<ResponseQuestions> getQuestions(
            @Query("part1")int part1,
            @Query("part2")int part2,
            @Query("part3")int part3,
            @Query("part4")int part4,
            @Query("part5")int part5,
            @Query("part6")int part6,
            @Query("part7")int part7
    );
}
