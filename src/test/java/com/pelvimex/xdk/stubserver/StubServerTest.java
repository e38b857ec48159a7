package com.pelvimex.xdk.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** Login, add a customer, find it in the list: the replacement server's round trip over HTTP. */
public class StubServerTest {

    private StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(Request.Builder request) throws Exception {
        return new JsonParser().parse(http.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void loginThenAddedCustomerIsListed() throws Exception {
        String api = server.baseUrl();
        call(new Request.Builder().url(api + "common/smscode?phone=13800000000&templateType=login"));
        JsonObject login = call(new Request.Builder().url(api + "account/login").post(new FormBody.Builder()
                .add("code", server.smsCode("13800000000")).add("phone", "13800000000")
                .add("deviceCode", "").add("deviceType", "0").build()));
        String token = login.getAsJsonObject("api_data").get("token").getAsString();

        JsonObject added = call(new Request.Builder().url(api + "account/register").header("token", token)
                .post(new FormBody.Builder().add("age", "35").add("name", "张三").add("phone", "13900000001")
                        .add("projectIds", "1").add("sex", "男").add("carport", "0").add("familyStructure", "1")
                        .add("wechatDefinition", "0").add("yearIncome", "2").build()));
        assertEquals(200, added.get("api_code").getAsInt());

        JsonObject list = call(new Request.Builder().header("token", token).url(api
                + "wechat/contacts?curPage=1&pageSize=10&search=&type=0&ageType=2&projectId=1&sex=0&wechatDefinition=0"));
        assertEquals(1, list.getAsJsonObject("api_page").get("totalRows").getAsInt());
        JsonObject row = list.getAsJsonArray("api_data").get(0).getAsJsonObject();
        assertEquals("张三", row.get("name").getAsString());
        assertEquals("A类客户", row.get("label").getAsString());

        JsonObject stranger = call(new Request.Builder().url(api + "wechat/contacts").header("token", "unknown"));
        assertEquals(401, stranger.get("api_code").getAsInt());
        assertEquals("请重新登录", stranger.get("api_message").getAsString());
    }
}
