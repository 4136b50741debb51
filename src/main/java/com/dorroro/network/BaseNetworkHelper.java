/*
 * Keeps one Volley request queue shared by every subclass; the first subclass instance creates it
 * from the application object.
 */
package com.dorroro.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorroro.LvbanApplication;

/**
 * http请求的基础类, 统一管理http任务队列
 */

public class BaseNetworkHelper {

    private static RequestQueue sQueue;

    protected BaseNetworkHelper() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(LvbanApplication.getInstance());
        }
    }

    /**
     * This requires a subclass instance to exist first, because sQueue is only created in the
     * constructor.
     */
    protected static void add(Request pRequest) {
        sQueue.add(pRequest);
    }

    protected RequestQueue getQueue() {
        return sQueue;
    }
}
