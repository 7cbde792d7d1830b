package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.post;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


import stubs.RankingServer;

/** The ranking server's replacement, over HTTP as the app talks to it. */
public class RankingServerTest {
    private RankingServer server;

    @Before
    public void start() throws Exception {
        server = AppHarness.startServer(null, null, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Registers or logs in the user, then uploads a score in seconds. */
    static String upload(String table, String name, String seconds) throws Exception {
        post("/loginRegister", "name", name, "pass", "pw-" + name);
        return post("/addDataList", "table", table, "name", name, "pass", "pw-" + name, "score", seconds);
    }

    @Test
    public void ranksBestFirstAndPagesByThirteen() throws Exception {
        StringBuilder page1 = new StringBuilder();
        for (int i = 15; i >= 1; i--) {
            assertEquals("上传成功", upload("left_two", "用户" + i, i + ".5"));
            page1.insert(0, i > 13 ? "" : ",{\"name\":\"用户" + i + "\",\"score\":" + i + "500,\"num\":" + i + "}");
        }
        assertEquals("[" + page1.substring(1) + "]", post("/queryLimitThirteen", "table", "left_two", "page", "1"));
        assertEquals("[{\"name\":\"用户14\",\"score\":14500,\"num\":14},{\"name\":\"用户15\",\"score\":15500,\"num\":15}]",
                post("/queryLimitThirteen", "table", "left_two", "page", "2"));
        assertEquals("[]", post("/queryLimitThirteen", "table", "left_two", "page", "3"));
        assertEquals("{\"name\":\"用户14\",\"score\":\"14.500\",\"num\":14}",
                post("/queryUserListData", "table", "left_two", "name", "用户14"));
        assertEquals("14", post("/queryByRankNum", "table", "left_two", "name", "用户14"));
        // the untimed twin of the table is a list of its own
        assertEquals("[]", post("/queryLimitThirteen", "table", "nt_left_two", "page", "1"));
    }

    @Test
    public void accountsAreCheckedAndANewUploadReplacesTheOld() throws Exception {
        assertEquals("注册成功", post("/loginRegister", "name", "amy", "pass", "pw-amy"));
        assertEquals("登录成功", post("/loginRegister", "name", "amy", "pass", "pw-amy"));
        assertEquals("密码错误", post("/loginRegister", "name", "amy", "pass", "wrong"));
        assertEquals("用户名或密码错误", post("/addDataList", "table", "right_one", "name", "amy", "pass", "wrong", "score", "1"));
        assertEquals("无此榜单", upload("right_ten", "amy", "1"));
        assertEquals("[]", post("/queryLimitThirteen", "table", "right_one", "page", "1"));

        assertEquals("上传成功", upload("right_one", "amy", "3.25"));
        upload("right_one", "bob", "5");
        assertEquals("1", post("/queryByRankNum", "table", "right_one", "name", "amy"));
        // a worse time replaces amy's score as well, and she keeps a single row
        assertEquals("上传成功", upload("right_one", "amy", "7.125"));
        assertEquals("[{\"name\":\"bob\",\"score\":5000,\"num\":1},{\"name\":\"amy\",\"score\":7125,\"num\":2}]",
                post("/queryLimitThirteen", "table", "right_one", "page", "1"));
    }
}
