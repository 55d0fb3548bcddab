package com.mivaro.sports.modulepublic.config;

/** Addresses of the services the module shares with the host app. */
public class ModuleConfig {
    public static String goldUrl = "http://gold-sit.example/gold-web/getGold";
}
