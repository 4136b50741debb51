/*
 * Lets WeChat deliver callbacks; all handling is inherited from the social SDK's callback
 * activity.
 */
package com.dorroro.prd.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
