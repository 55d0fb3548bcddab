package com.mivaro.strategy.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mivaro.community.entity.result.ABStrategyResult;
import com.mivaro.sports.modulepublic.app.AppContextHolder;

/**
 * The A/B experiments given to this client, as the host's strategy service stored them (the JSON of
 * an ABStrategyResult under "experiments" in the "ab_strategy" preferences).
 */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    /** The experiment of that code, or null when the client is in none. */
    public ABStrategyResult.Experiment getExperiment(String experimentCode) {
        // Without a context or a stored list, every code reads as in no experiment.
        Context context = AppContextHolder.getInstance().getContext();
        String json = context == null ? null : context.getSharedPreferences("ab_strategy", Context.MODE_PRIVATE).getString("experiments", null);
        if (json == null) {
            return null;
        }
        try {
            // The stored JSON is read and parsed again on every call.
            ABStrategyResult result = new Gson().fromJson(json, ABStrategyResult.class);
            if (result != null && result.data != null && result.data.experimentList != null) {
                for (ABStrategyResult.Experiment experiment : result.data.experimentList) {
                    // The first matching experiment wins; experimentCode must not be null.
                    if (experiment != null && experimentCode.equals(experiment.experimentCode)) {
                        return experiment;
                    }
                }
            }
        } catch (JsonParseException e) {
            return null;
        }
        return null;
    }
}
