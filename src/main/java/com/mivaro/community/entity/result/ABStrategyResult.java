/*
 * Maps an A/B strategy reply: data holds a list of experiments and a version timestamp, and each
 * Experiment pairs an experiment code with a strategy code and a tracking id. Every field is
 * public and also has a getter and setter, so readers can use either form. DataBean and Experiment
 * are non-static inner classes, so building one by hand needs an enclosing instance, for example
 * result.new Experiment().
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class ABStrategyResult extends BaseResult {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {

        public List<Experiment> experimentList;
        /**
         * This is a String, not a number, so any ordering of versions must parse it first.
         */
        public String versionTimestamp;

        public List<Experiment> getExperimentList() {
            return experimentList;
        }

        public void setExperimentList(List<Experiment> experimentList) {
            this.experimentList = experimentList;
        }

        public String getVersionTimestamp() {
            return versionTimestamp;
        }

        public void setVersionTimestamp(String versionTimestamp) {
            this.versionTimestamp = versionTimestamp;
        }
    }

    public class Experiment {

        public String experimentCode;
        public String strategyCode;
        public String trackingId;

        public String getExperimentCode() {
            return experimentCode;
        }

        public void setExperimentCode(String experimentCode) {
            this.experimentCode = experimentCode;
        }

        public String getStrategyCode() {
            return strategyCode;
        }

        public void setStrategyCode(String strategyCode) {
            this.strategyCode = strategyCode;
        }

        public String getTrackingId() {
            return trackingId;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }
    }
}
