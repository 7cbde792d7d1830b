/*
 * Carries the three strings that NetDataListAdapter writes into each ranking row's name, score and
 * num views; the name is fixed when built, while score and num may be replaced.
 */
package com.pelretor.supercount.model;

/**
 * One row of the online ranking: user name, score and rank.
 */
public class ListData {
    private String name;
    private String score;
    private String num;

    public ListData(String name, String score, String num) {
        this.name = name;
        this.score = score;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
