package com.zenrotor.sdkmaster.model;

/** An order that the SDK server was asked about. */
public class QueryOrder {
}
