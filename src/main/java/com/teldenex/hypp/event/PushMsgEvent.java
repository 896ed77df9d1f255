/*
 * Carries no data, so a receiver learns only that one was sent.
 */
package com.teldenex.hypp.event;

public class PushMsgEvent {
}
