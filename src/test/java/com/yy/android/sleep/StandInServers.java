/*
 * A JUnit RunListener whose field initialisers, run before the constructor body, create an
 * AppServer on a free port serving src/main/res/raw and a LoginServiceStandIn built with
 * LoginManager's app id and key. The constructor lets the forum ask the login service who owns a
 * ticket, then sets sleep.server and sleep.login.server to the two addresses. testRunFinished
 * stops both servers once all tests are done.
 */
package com.yy.android.sleep;

import com.yy.android.independentlogin.LoginServiceStandIn;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.server.AppServer;

import java.io.File;
import java.io.IOException;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * The stand-in servers of a test run (surefire's listener, see pom.xml): the app's server
 * (AppServer, serving src/main/res/raw) and the login service (with the app's id and key) on free
 * ports, the forum knowing the login service's tickets, and the setting (system properties
 * sleep.server, sleep.login.server) pointing at them before any test, so that what SleepApp
 * starts in every test and in the start command (the music index, the login SDK) reaches them.
 * A test that needs a server of its own sets the property in @BeforeClass and puts it back after.
 */
public final class StandInServers extends RunListener {
    private final AppServer app = new AppServer(0, new File("src/main/res/raw"));
    private final LoginServiceStandIn login = new LoginServiceStandIn(LoginManager.APP_ID, LoginManager.APP_KEY);

    public StandInServers() throws IOException {
        app.forum.setTicketOwner(login::ticketOwner);
        System.setProperty("sleep.server", app.url("/"));
        System.setProperty("sleep.login.server", login.baseUrl());
    }

    @Override
    public void testRunFinished(Result result) {
        app.stop();
        login.stop();
    }
}
