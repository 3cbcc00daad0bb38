package com.beldaza;

/**
 * 渠道登录码（getLoginCode 的返回类型）
 */
public class LoginCode {
}
