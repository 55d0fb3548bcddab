/*
 * Abstract GET parameters adding a transient int page size and a long index.
 */
package com.mivaro.community.entity;

import com.android.volley.pojos.params.JGetParams;

/**
 * 下拉刷新的bean.
 * 
 */
public abstract class RefreshParam extends JGetParams {

	public transient int pageSize;
	public long index;
}
