package com.mivaro.mmds;

/** The risk collector's scenes: what the user is doing when the device's data is collected. */
public class Collector {
    /**
     * OTHER is the only scene defined.
     */
    public enum SCENE { OTHER }
}
