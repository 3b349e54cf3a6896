/*
 * Base for the Robolectric tests. Before each test it sends System.out into an in-memory buffer
 * and fully sets up a FightGameActivity, and after each test it restores the real System.out.
 */
package com.cyveBex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

//从清单启动应用, 并收下引擎替身 (CallC) 与各个替身打印的内容
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    protected ActivityController<FightGameActivity> controller;
    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @Before
    public void launch() {
        // The redirect comes before setup so that lines printed during launch, such as
        // IronSource.init, are captured; autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(output, true));
        controller = Robolectric.buildActivity(FightGameActivity.class).setup();
    }

    @After
    public void restoreOutput() {
        System.setOut(systemOut);
    }

    //读过即清空
    protected String printed() {
        String text = output.toString();
        output.reset();
        return text;
    }
}
