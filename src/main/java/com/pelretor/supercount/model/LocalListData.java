package com.pelretor.supercount.model;

/**
 * One locally saved score: when it was made, the time taken (e.g. "12.345s") and its rank on
 * the page shown.
 */
public class LocalListData implements Comparable<LocalListData> {
    private String time;
    private String score;
    private String num;

    public LocalListData(String time, String score, String num) {
        this.time = time;
        this.score = score;
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * The score in seconds, without the trailing 's'.
     */
    private double seconds() {
        String s = score.endsWith("s") ? score.substring(0, score.length() - 1) : score;
        return Double.parseDouble(s);
    }

    /**
     * Lower time first: "9.870s" comes before "12.345s".
     */
    @Override
    public int compareTo(LocalListData o) {
        return Double.compare(seconds(), o.seconds());
    }
}
