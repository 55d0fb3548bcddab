package com.mivaro.sports.modulepublic.bean;

import java.util.List;

/** The first page of remarks that comes with a post's detail. */
public class PostDetailRemarkData {
    public List<RemarkEntity> list;
    public int pageNo;
    public String queryTime;
}
