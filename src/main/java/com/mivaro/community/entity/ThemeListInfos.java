/*
 * Holds a list of themes and a list of comment entries.
 */
package com.mivaro.community.entity;

import com.mivaro.community.entity.result.ThemeInfo;

import java.util.List;

public class ThemeListInfos {

	public List<ThemeInfo> themeList;

	public List<RemarkInfo> remarkList;

}
