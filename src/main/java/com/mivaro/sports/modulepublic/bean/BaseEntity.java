package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/** The common base of the list beans. */
public class BaseEntity implements Serializable {
}
