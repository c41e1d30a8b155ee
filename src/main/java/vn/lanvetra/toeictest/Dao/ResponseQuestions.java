/*
 * Gson target for a server reply that holds an error code, a message and a data block. Each list
 * in the data block maps one JSON key to a typed list of part records.
 */
package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseQuestions {

    @SerializedName("error_code")
    public Integer errorCode;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing ResponseQuestions; qpart7
     * is a separate list beside part7.
     */
    public class Data {
        @SerializedName("part1")
        public List<ToeicPart1> part1;
        @SerializedName("part2")
        public List<ToeicPart2> part2;
        @SerializedName("part3")
        public List<ToeicPart3> part3;
        @SerializedName("part4")
        public List<ToeicPart4> part4;
        @SerializedName("part5")
        public List<ToeicPart5> part5;
        @SerializedName("part6")
        public List<ToeicPart6> part6;
        @SerializedName("part7")
        public List<ToeicPart7> part7;
        @SerializedName("qpart7")
        public List<ToeicQPart7> qpart7;
    }
}
