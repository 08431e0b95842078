package com.brarania.dzzs.bean.user;

/**
 * Login answer: the same key and HXUserName as a registration.
 */
public class LoginInfo extends RegisterInfo {
}
