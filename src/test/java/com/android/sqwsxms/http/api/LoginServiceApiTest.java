/*
 * Calls the app's LoginServiceApi against the stub server with a collecting observer, running the
 * main looper until an answer arrives. One test sends a code and logs in with the code the server
 * recorded. The other checks that a different code is refused. A result code of 1 marks success.
 */
package com.android.sqwsxms.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.UserBean;

import io.reactivex.observers.DisposableObserver;

import org.junit.Test;

import stub.StubServer;

public class LoginServiceApiTest extends StubServerTest {

    /** Collects what the app's observer receives. */
    static class Result extends DisposableObserver<Object> {
        /**
         * volatile so a value set by whichever thread runs the callback is seen by the done()
         * poll.
         */
        volatile Object value;
        volatile Throwable error;

        @Override public void onNext(Object o) { value = o; }
        @Override public void onError(Throwable e) { error = e; }
        @Override public void onComplete() { }

        /**
         * Only onNext or onError ends the wait; a request that just completes would run until
         * idleUntil times out.
         */
        boolean done() { return value != null || error != null; }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BaseResultBean call(java.util.function.Consumer<DisposableObserver> request) {
        Result result = new Result();
        request.accept((DisposableObserver) result);
        idleUntil(result::done);
        if (result.error != null) {
            throw new AssertionError(result.error);
        }
        return (BaseResultBean) result.value;
    }

    @Test
    public void sendCodeThenLogInWithIt() {
        String phone = "13800000001";
        BaseResultBean sent = call(o -> LoginServiceApi.doSendVerifyCode(o, phone, "0"));
        assertEquals(1, sent.code);

        BaseResultBean<UserBean> login = call(o -> LoginServiceApi.doLogin(o, phone, StubServer.lastCode(phone), "2"));
        assertEquals(1, login.code);
        assertEquals(phone, login.entity.getFaccount());
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = "13800000002";
        call(o -> LoginServiceApi.doSendVerifyCode(o, phone, "0"));
        // Picks whichever of two codes differs from the one the server sent, so the login must
        // fail.
        String wrong = "000000".equals(StubServer.lastCode(phone)) ? "111111" : "000000";

        BaseResultBean login = call(o -> LoginServiceApi.doLogin(o, phone, wrong, "2"));
        assertNotEquals(1, login.code);
    }
}
