/*
 * Exposes the YSDK WeChat entry activity under this package, unchanged.
 */
package org.cocos2dx.plugin.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {
}
