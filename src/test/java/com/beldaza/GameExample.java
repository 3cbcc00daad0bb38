/*
 * Runs one session in JUnit outside the usual runner. The session starts the game with both
 * permissions and waits for the first Login report. It then creates a role, enters the game and
 * waits for the second LoginRole report. Last, it places a 600 order.
 */
package com.beldaza;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * 示例：在 Robolectric 里启动厂商服务器替身与示例游戏（初始化并登录），再创建角色、进入游戏、下单。
 * [game] 行是游戏收到的结果，[server] 行是服务器收到的请求与回答。
 * 运行：mvn -q test-compile exec:java -Dexec.mainClass=com.beldaza.GameExample -Dexec.classpathScope=test
 */
public class GameExample extends SdkTestBase {
    @Test
    public void play() throws Exception {
        startGame(ALL);
        report("Login", 1);
        sdk.createRole(role());
        sdk.enterGame(role());
        report("LoginRole", 2);
        // 计费替身回答未支付
        pay(order("demo1", 600));
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(GameExample.class);
        // JUnitCore.runClasses prints nothing by itself, so every failure's stack trace is written
        // out here.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric 会留下线程，需要显式退出
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
