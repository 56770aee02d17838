/*
 * Public static string pieces of a URL (scheme, host prefixes, host, suffix) that other code can
 * read or reassign.
 */
package com.unity3d.player;

public class SLMConfig {
    public static String config_1pre_url = "api";
    public static String config_pre_url = "www.";
    public static String config_rpre_url = "g1";
    public static String config_suffix_url = "/";
    public static String config_url = "game-host.example";
    public static String schema = "https://";

}
