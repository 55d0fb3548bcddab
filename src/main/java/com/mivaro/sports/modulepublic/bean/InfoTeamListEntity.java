package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/** A team handed to the host's team page. */
public class InfoTeamListEntity implements Serializable {
    public String teamId;
    public String teamName;
    public String teamLogo;
}
