/*
 * Subtype of BaseInfo that adds no fields or methods of its own.
 */
package com.brarania.dzzs.bean.user;

public class BaseDetailInfo extends BaseInfo {
}
