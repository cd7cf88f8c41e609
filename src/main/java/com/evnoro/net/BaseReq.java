package com.evnoro.net;

/**
 * Base of every request object; HttpAsyncTask sends its fields as JSON.
 */
public class BaseReq {

}
