/*
 * 宿主替身: 代替 Android 与 cocos2d-x 引擎, 在 Robolectric 里启动这个应用。
 * 像桌面启动器那样启动 (清单里的 BTAppApplication, 然后启动器 Activity 的整个启动),
 * 再逐行读标准输入: "函数名 参数" 交给 BTNativeInterface.NativeInvoke 并打印回答, "broadcast 动作" 发出这个广播;
 * 每行之后打印设备做了什么 (启动的 Activity 与 intent, 震动与毫秒)。输入结束时结束 Activity 并退出。
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.cyveBex.jniSub.BTNativeInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("started " + app.getClass().getName() + ", " + launcher.getName());

        ShadowApplication device = shadowOf(app);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            String param = words.length > 1 ? words[1] : "";
            if (words[0].equals("broadcast")) {
                app.sendBroadcast(new Intent(param));
            } else if (!words[0].isEmpty()) {
                System.out.println("answer: " + BTNativeInterface.NativeInvoke(words[0], param));
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = device.getNextStartedActivity()) != null; ) {
                System.out.println("device: started activity " + started.getAction() + " " + started.getDataString());
            }
            if (vibrator.isVibrating()) {
                System.out.println("device: vibrated " + vibrator.getMilliseconds() + " ms");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(vibrator.getMilliseconds()));
            }
        }
        controller.pause().stop().destroy();
        System.out.println("finished " + launcher.getName());
    }
}
