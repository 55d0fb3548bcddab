package com.mivaro.sports.modulepublic.bean;

/** A football star card given to the reader: the main card of the draw. */
public class StarCardInfoEntity {
    public MainCardInfo mainCardInfo;

    public static class MainCardInfo {
        public String mainCardId;
    }
}
