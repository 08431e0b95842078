/*
 * Subtype of BaseInfo with no fields or methods of its own.
 */
package com.brarania.dzzs.bean.user;

public class NoticeInfo extends BaseInfo {
}
