/*
 * Login answer: the code and message of CodeMsgResp plus data with token, uid, id and nickname.
 * data stays null when the JSON has no such object.
 */
package com.okhttplib.network.respons;

public class LoginResp extends CodeMsgResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private int uid;
        private int id;
        private String nickname;

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
