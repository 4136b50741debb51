/*
 * Lets Robolectric tests exchange intents with the WeChat SDK as if WeChat were on the device.
 * install adds a package with WeChat's name, signature and SDK metadata to the shadow package
 * manager; request and answer each take the next started intent off Robolectric's queue, so each
 * started activity is read only once.
 */
package com.dorroro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A stand-in WeChat app for tests: installed with the certificate that the WeChat SDK checks. */
public class WeChat {

    public static final String PACKAGE = "com.tencent.mm";

    public static void install(int openSdkVersion) throws Exception {
        // Read from the SDK's private field by reflection, so the installed signature equals the
        // one the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        // Tests pass Build.PAY_SUPPORTED_SDK_INT, or one less to make WeChat look too old to pay.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", openSdkVersion);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                PACKAGE + ".PayActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** What the app asked WeChat for: the intent that started WeChat's activity. */
    public static Intent request() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started or the started one belongs to another package.
        return intent != null && PACKAGE.equals(intent.getComponent().getPackageName()) ? intent : null;
    }

    /** WeChat's answer, made as WeChat makes it: the intent that opens the app's entry activity. */
    public static Intent answer(Class<?> entryActivity, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entryActivity.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send starts the entry activity through the application; Robolectric records that intent
        // instead of launching it, and the next line takes it back with the token extra added.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
