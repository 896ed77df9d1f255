package com.teldenex.hypp.event;

/**
 * 用户信息变更或登录状态变更
 */

public class UserEvent {
}
