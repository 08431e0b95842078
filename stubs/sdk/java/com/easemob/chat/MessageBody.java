package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's message body.
 */
public abstract class MessageBody {
}
