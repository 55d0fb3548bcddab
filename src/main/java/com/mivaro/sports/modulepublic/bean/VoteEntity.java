package com.mivaro.sports.modulepublic.bean;

/** One option of a vote, with the share of the votes it has. */
public class VoteEntity {
    public String status;
    public String index;
    public String content;
    public String proportion;
}
