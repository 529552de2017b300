package com.umeng.socialize.b.b;

import com.umeng.socialize.bean.az;
import com.umeng.socialize.bean.q;

/**
 * Stand-in for the share-result listener of the Umeng social share SDK (the name is the one the
 * app calls). ShareService calls a() when a share starts and a(platform, status, entity) when it ends.
 */
public interface d {

	void a();

	void a(q platform, int status, az entity);
}
