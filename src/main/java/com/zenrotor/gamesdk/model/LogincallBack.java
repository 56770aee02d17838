package com.zenrotor.gamesdk.model;

/** The session that the SDK server gives for a login. */
public class LogincallBack {
    public String user_token;
    public String mem_id;
    public String uuid;
}
