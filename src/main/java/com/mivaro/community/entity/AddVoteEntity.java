package com.mivaro.community.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The vote being attached to a new post: its options, duration, and flag "1" when several options may be chosen.
 */
public class AddVoteEntity implements Serializable {
    /**
     * Starts as an empty list, not null, though setVotes may still put null here. The class is
     * Serializable, so any list set here and voteDate must be serializable too.
     */
    private List<String> votes = new ArrayList<>();
    private VoteDate voteDate;
    private String flag;
    private boolean complete;

    public List<String> getVotes() {
        return votes;
    }

    public void setVotes(List<String> votes) {
        this.votes = votes;
    }

    public VoteDate getVoteDate() {
        return voteDate;
    }

    public void setVoteDate(VoteDate voteDate) {
        this.voteDate = voteDate;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
