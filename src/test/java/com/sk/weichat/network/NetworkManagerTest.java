/*
 * Registers a new user, gets a login token and reads the user back through NetworkManager, against
 * the server that StubServerRule runs. Each NetworkManager call gets a fresh ResultSubscriber from
 * subscriber(), which writes its outcome into the one shared slot. await() then waits on that
 * slot, so the calls must run one at a time, each awaited before the next begins. The token
 * requests go straight through the NetApiManager service and parse the raw JSON body.
 */
package com.sk.weichat.network;

import com.sk.weichat.ServerAddress;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.bean.LoginRegisterResult;
import com.sk.weichat.net.NetApiManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.util.Md5Util;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * A single slot shared by the subscriber and await(): it holds the last value or
     * ResultException, and null means no reply yet.
     */
    private final Object[] result = new Object[1];

    @Test
    public void registersThenLogsInAgainstTheStandInServer() throws Exception {
        // The last seven digits of nanoTime are zero-padded, so a value ending in 42 gives
        // "13910000042". That is always 11 digits, and repeated runs seldom reuse a number.
        String phone = "1391" + String.format("%07d", System.nanoTime() % 10000000);
        NetworkManager.getInstance().sendMessageCode(phone, "86", null, subscriber());
        String code = (String) await();
        assertTrue(code.length() > 0);

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // Registration sends the MD5 of the password, while the token requests below send it in
        // plain form.
        params.put("passWord", Md5Util.toMD5("secret12"));
        NetworkManager.getInstance().registerUser(params, null, subscriber());
        await();

        String body = NetApiManager.getInstance().createUserService()
                .getShangToken(ServerAddress.getTokenAuthorization(), phone, "secret12", "all", "password")
                .execute().body().string();
        String token = new JSONObject(body).getString("access_token");

        NetworkManager.getInstance().getUserInfoByToken(token, null, subscriber());
        assertEquals(phone, ((LoginRegisterResult) await()).getMobile());

        String refused = NetApiManager.getInstance().createUserService()
                .getShangToken(ServerAddress.getTokenAuthorization(), phone, "wrong", "all", "password")
                .execute().body().string();
        // A wrong password still returns a readable body, and the refusal is recognised by its
        // error_description field.
        assertTrue(new JSONObject(refused).has("error_description"));
    }

    private ResultSubscriber<Object> subscriber() {
        // Clearing the slot here makes await() wait for this call's reply and not return the
        // previous one.
        result[0] = null;
        return new ResultSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                result[0] = o;
            }

            @Override
            protected void onError(ResultException e) {
                result[0] = e;
            }
        };
    }

    private Object await() throws Exception {
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        // A server error becomes an AssertionError that carries the server's message, so the test
        // fails with that text.
        if (result[0] instanceof ResultException) {
            throw new AssertionError(((ResultException) result[0]).getMsg());
        }
        return result[0];
    }
}
